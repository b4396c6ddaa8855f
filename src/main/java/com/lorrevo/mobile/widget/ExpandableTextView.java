package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first COLLAPSED_LINES lines with a toggle to show all of it; the listener
 * hears each change.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public interface OnExpandListener {
        void onExpandStateChanged(boolean isExpanded);
    }

    private static final int COLLAPSED_LINES = 3;
    private static final String EXPAND_TEXT = "全文";
    private static final String COLLAPSE_TEXT = "收起";

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded;
    private OnExpandListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF333333);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(0xFF1B9E5A);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the text, expanded or collapsed; the toggle shows only when the text is longer than
     * the collapsed lines.
     */
    public void setContent(String text, boolean expand) {
        contentView.setText(text);
        apply(expand);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                boolean longer = contentView.getLayout() != null
                        && (contentView.getLineCount() > COLLAPSED_LINES
                        || contentView.getLayout().getEllipsisCount(contentView.getLineCount() - 1) > 0);
                toggleView.setVisibility(longer || expanded ? VISIBLE : GONE);
            }
        });
    }

    public void expand() {
        apply(true);
        notifyListener();
    }

    public void collapse() {
        apply(false);
        notifyListener();
    }

    private void apply(boolean expand) {
        expanded = expand;
        contentView.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        contentView.setEllipsize(expand ? null : android.text.TextUtils.TruncateAt.END);
        toggleView.setText(expand ? COLLAPSE_TEXT : EXPAND_TEXT);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onExpandStateChanged(expanded);
        }
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
