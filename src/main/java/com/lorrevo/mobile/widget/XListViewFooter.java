/*
 * Builds a footer row for a list: it inflates the footer layout once, then switches between a hint
 * text and a progress indicator and adjusts the inner content view's bottom margin and height. A
 * caller drives it by picking one of the three state constants with setState, or with showHint and
 * showProgress. It grows or collapses the content through the margin and height methods. All these
 * methods read the views found in initView, so they rely on each constructor having run it.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class XListViewFooter extends LinearLayout {
    /**
     * 初始状态
     */
    public final static int STATE_NORMAL = 0;
    /**
     * 准备刷新
     */
    public final static int STATE_READY = 1;
    /**
     * 刷新中
     */
    public final static int STATE_LOADING = 2;

    private Context context;
    private TextView hintTextView;
    private View progressBar;
    private View contentView;


    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * set footer view state
     */
    public void setState(int state) {
        // Both indicators are hidden first so that only the one chosen by the branch below ends up
        // visible.
        hintTextView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintTextView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Any state other than ready or loading, including unknown values, falls back to the
            // normal hint text.
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and the previous margin stays in place; zero is accepted
        // and removes the margin.
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * normal status
     */
    public void showHint() {
        hintTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * loading status
     */
    public void showProgress() {
        hintTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        // A height of zero collapses the content while the footer itself stays attached;
        // showContent restores it to wrap its children.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void showContent() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout's root params are not applied; the match-parent
        // width and wrap-content height are set explicitly after adding it.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView
                .findViewById(R.id.xlistview_footer_content);
        progressBar = moreView
                .findViewById(R.id.xlistview_footer_progressbar);
        hintTextView = (TextView) moreView
                .findViewById(R.id.xlistview_footer_hint_textview);
    }


}
