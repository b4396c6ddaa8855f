/*
 * Adds a centred text header to the pull-to-refresh frame and switches its text between pull,
 * release and refreshing whenever the frame reports a new offset.
 */
package com.brilelia.uikit.component.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brilelia.uikit.R;

/**
 * {@link PtrFrameLayout} with a plain text header: pull down, release, refreshing.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final TextView header;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(getResources().getColor(R.color.uikit_ptr_text));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uikit_ptr_text_size));
        header.setText(R.string.uikit_ptr_pull_down);
        // Installing the header makes the frame place it just above the content and report the
        // current offset at once, which sets the first text.
        setHeaderView(header);
    }

    @Override
    protected void onOffsetChanged(int offset, boolean armed, boolean refreshing) {
        if (header == null) {
            return;
        }
        // Refreshing takes precedence over armed, and armed means the offset has reached the
        // header's height.
        header.setText(refreshing ? R.string.uikit_ptr_refreshing
                : armed ? R.string.uikit_ptr_release_refresh : R.string.uikit_ptr_pull_down);
    }
}
