/*
 * Stacks an EditText over a counter text. A length filter caps the text at MAX_LENGTH characters,
 * and a text watcher refreshes the counter after every edit, so it reads like "12/500". getText
 * and setText go straight to the inner field.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text box that takes at most MAX_LENGTH characters and shows how many are used
 * ("12/500") below it.
 */
public class LimitEditText extends LinearLayout {

    private static final int MAX_LENGTH = 500;

    private final EditText editText;
    private final TextView countView;

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The filter cuts typed or pasted text that would pass 500 characters, so the counter
        // never reads above 500/500.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setTextColor(0xFF999999);
        LayoutParams countLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right-aligns the counter under the box.
        countLp.gravity = Gravity.END;
        addView(countView, countLp);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Fills the counter at creation, so it shows 0/500 before any edit.
        updateCount();
    }

    private void updateCount() {
        // Counts UTF-16 chars, so an emoji may count as two.
        countView.setText(editText.length() + "/" + MAX_LENGTH);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character so typing continues the text that was set.
        editText.setSelection(editText.length());
    }
}
