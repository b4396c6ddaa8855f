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

    /**
     * Hears the text open and close (onExpanded/onCollapsed, or onExpandStateChanged with the new
     * state) and, once new content is laid out, whether it is longer than the collapsed lines
     * (onExpandChanged; hideExpander when it is not). A text that fits can't be collapsed
     * (onCollapseRejected). Override the ones needed.
     */
    public abstract static class OnExpandListener {
        public void onExpanded() {
        }

        public void onCollapsed() {
        }

        public void onExpandStateChanged(boolean isExpanded) {
        }

        public void onExpandChanged(boolean expandable) {
        }

        public void hideExpander() {
        }

        public void onCollapseRejected() {
        }
    }

    private static final int COLLAPSED_LINES = 3;
    private static final String EXPAND_TEXT = "全文";
    private static final String COLLAPSE_TEXT = "收起";

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded;
    private boolean expandable = true;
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
                expandable = longer;
                toggleView.setVisibility(longer || expanded ? VISIBLE : GONE);
                if (listener != null) {
                    if (!longer) {
                        listener.hideExpander();
                    }
                    listener.onExpandChanged(longer);
                }
            }
        });
    }

    public void expand() {
        apply(true);
        notifyListener();
    }

    public void collapse() {
        if (!expandable) {
            if (listener != null) {
                listener.onCollapseRejected();
            }
            return;
        }
        apply(false);
        notifyListener();
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    private void apply(boolean expand) {
        expanded = expand;
        contentView.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        contentView.setEllipsize(expand ? null : android.text.TextUtils.TruncateAt.END);
        toggleView.setText(expand ? COLLAPSE_TEXT : EXPAND_TEXT);
    }

    private void notifyListener() {
        if (listener != null) {
            if (expanded) {
                listener.onExpanded();
            } else {
                listener.onCollapsed();
            }
            listener.onExpandStateChanged(expanded);
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }
}
