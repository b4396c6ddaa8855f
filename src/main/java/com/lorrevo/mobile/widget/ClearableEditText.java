/*
 * Builds a text input from a plain EditText followed by a clear icon in a horizontal LinearLayout,
 * with its look configured from styleable attributes. The view listens to its own EditText for
 * text and focus changes and to the icon for clicks. A text change shows the icon when there is
 * text and forwards the change to an optional EditInputChecker. Losing focus hides the icon, and a
 * click on it empties the field, which in turn hides the icon through the text listener. getText
 * returns the trimmed content.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;

import java.lang.reflect.Field;

public class ClearableEditText extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private EditText editText;
    private ImageView clearIcon;
    private EditInputChecker checker;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearableEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initView(context, attrs);
    }

    /**
     * Trims the content before testing it, so "  ab " gives "ab" and a field holding only spaces
     * gives an empty string.
     */
    public String getText() {
        return TextUtils.isEmpty(editText.getText().toString().trim()) ? "" : editText.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The icon tracks the raw text, so a field of spaces still shows it.
        if (TextUtils.isEmpty(charSequence))
            clearIcon.setVisibility(GONE);
        else
            clearIcon.setVisibility(VISIBLE);
        // The checker gets the inner EditText and the same start, before and count values that the
        // text listener received.
        if (null != checker) {
            checker.onInputChanged(editText, charSequence, i, i1, i2);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        // Clearing fires onTextChanged with empty text, which hides the icon.
        editText.setText("");
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // True when the field holds text; the icon shows only when there is text and the field has
        // focus.
        boolean isEmptyText = !TextUtils.isEmpty(editText.getText());

        if (isEmptyText && focused) {
            clearIcon.setVisibility(VISIBLE);
        } else {
            clearIcon.setVisibility(GONE);
        }
    }

    public void setChecker(EditInputChecker c) {
        this.checker = c;
    }


    /**
     * Each attribute is applied only when it is set in XML, so unset ones keep the EditText
     * defaults. By index: 0 clear icon, 1 hint, 2 hint color, 3 text color, 4 text size, 5 maximum
     * length, 6 input type, 7 left drawable, 8 drawable padding, 9 cursor drawable.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        editText = new EditText(context);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        // Removes the EditText's own background so only the container's background shows.
        editText.setBackgroundDrawable(null);


        clearIcon = new ImageView(context);
        clearIcon.setOnClickListener(this);
        clearIcon.setVisibility(GONE);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);

        if (attributes.hasValue(4)) {
            float textSize = attributes.getDimension(
                    4,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, editText.getTextSize(), getResources().getDisplayMetrics())
            );
            // The dimension is already in pixels, so it is applied with the pixel unit to avoid
            // scaling it twice.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (attributes.hasValue(2)) {
            int hintColor = attributes.getColor(2, Color.GRAY);
            editText.setHintTextColor(hintColor);
        }

        if (attributes.hasValue(1)) {
            String hint = attributes.getString(1);
            editText.setHint(hint);
        }

        if (attributes.hasValue(3)) {
            int textColor = attributes.getColor(3, editText.getCurrentTextColor());
            editText.setTextColor(textColor);
        }

        if (attributes.hasValue(5)) {
            int maxLength = attributes.getInt(5, Integer.MAX_VALUE);
            // Replaces any filters the EditText had with a single length limit.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (attributes.hasValue(6)) {
            int inputType = attributes.getInt(6, EditorInfo.TYPE_NULL);
            editText.setInputType(inputType);
        }

        if (attributes.hasValue(7)) {
            Drawable left = attributes.getDrawable(7);

            editText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }

        if (attributes.hasValue(8)) {
            int drawablePadding = attributes.getDimensionPixelSize(8, editText.getCompoundDrawablePadding());

            editText.setCompoundDrawablePadding(drawablePadding);
        }


        if (attributes.hasValue(9)) {
            int cursorDrawableId = attributes.getResourceId(9, 0);

            // The cursor drawable has no public setter, so it is set through reflection
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");

                // Any failure, such as the field not existing on the running platform, is
                // swallowed and the default cursor stays.
                field.setAccessible(true);
                field.set(editText, cursorDrawableId);
            } catch (Exception ignored) {

            }

        }


        if (attributes.hasValue(0)) {
            Drawable clearIconDraw = attributes.getDrawable(0);

            clearIcon.setImageDrawable(clearIconDraw);
        }

        // Recycled only after every value has been read.
        attributes.recycle();


        // Zero width with weight 1 lets the text field take all the width the icon does not use.
        LayoutParams editParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.gravity = Gravity.CENTER_VERTICAL;
        editParams.weight = 1f;

        addView(editText, editParams);


        LayoutParams clearParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearParams.gravity = Gravity.CENTER_VERTICAL;
        addView(clearIcon, clearParams);

    }


    /**
     * Optional hook, set through setChecker, called on every text change after the icon visibility
     * has been updated.
     */
    public static abstract class EditInputChecker {
        public abstract void onInputChanged(EditText editText,
                                            CharSequence charSequence,
                                            int i, int i1, int i2);
    }
}
