package com.brilelia.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for icon glyphs (a check mark, a heart, a trash can...). The app ships no icon font
 * and names none, so the glyphs are characters of the default typeface.
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
