/*
 * Icon-font text view that toggles between a checked look (transparent background and the checked
 * glyph) and an unchecked look (the unselect drawable and no text), with its initial state read
 * from XML.
 */
package com.lorbefen.mall.custom.needinflate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.brilelia.uikit.component.IconFontTextView;
import com.lorrevo.mobile.R;

/**
 * 自定义CheckButton
 *
 */
public class CheckButton extends IconFontTextView {

    private boolean checked = false;

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckButton);
        // Index 0 is the first attribute of the CheckButton styleable; it defaults to false when
        // absent.
        checked = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // Applied even when false, so the unchecked background is set at inflation.
        setChecked(checked);
    }

    /**
     * Changes only state and appearance; no listener is notified.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            setBackgroundColor(getResources().getColor(R.color.transparent));
            setText(getResources().getString(R.string.iconFontChecked));
        } else {
            setBackgroundResource(R.drawable.unselect);
            setText("");
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
