package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The free-text field of a form (a return's description): a plain multi-line EditText.
 */
public class ExpressionEditText extends EditText {

    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
