/*
 * Builds a wheel's row views from text. getItem checks the index against getItemsCount, takes the
 * subclass's text, and puts it in a TextView. That view is either the cached one passed in, if it
 * is a TextView, or a new one styled by createTextView. Observers register and unregister on one
 * DataSetObservable held by each adapter.
 */
package com.lorrevo.mobile.common.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose rows are single lines of text; subclasses give the count and the text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private static final int TEXT_SIZE_SP = 16;
    private static final int TEXT_COLOR = 0xFF333333;

    protected final Context context;
    /**
     * Holds the observers passed to registerDataSetObserver; it is private, so subclasses cannot
     * reach it.
     */
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachView, ViewGroup parent) {
        // With a count of 5, index 5 or -1 returns null and no view is built.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view of another type is dropped for a new one; a reused TextView keeps the
        // style it was created with.
        TextView textView = cachView instanceof TextView ? (TextView) cachView : createTextView();
        CharSequence text = getItemText(index);
        // A null text shows as an empty row, so a reused view never keeps the text of the index it
        // showed before.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View cachView, ViewGroup parent) {
        TextView textView = cachView instanceof TextView ? (TextView) cachView : createTextView();
        // Clears the text because a reused view may still show an item.
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // One line, not setSingleLine: its sideways-scrolled text comes into view only once attached,
        // and the wheel draws its rows unattached.
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setTextColor(TEXT_COLOR);
        // Ten dp turned into pixels for the screen's density and cut to an int. At density 2.0
        // that gives 20 px above and below the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
