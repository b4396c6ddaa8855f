/*
 * Placeholder row shown in a section under any header item type, using the default empty layout
 * with a single text view. Callers may set a string and a drawable with setResources before
 * binding. bindViewHolder applies each only when its id is positive, so a zero leaves the layout's
 * own text or icon.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractHeaderItem;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractSectionableItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * The header type is generic, so the same empty row can sit under any AbstractHeaderItem.
 */
public class EmptyItem<T extends AbstractHeaderItem> extends AbstractSectionableItem<EmptyItem.ViewHolder, T> {

    @StringRes private int textResId;
    @DrawableRes private int drawableResId;

    public EmptyItem(T headerItem) {
        super(headerItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_empty_default;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // The drawable goes in the top slot of the text view. An id of zero skips the call and
        // leaves whatever the view already shows.
        if (drawableResId > 0) {
            holder.contentV.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);
        }
        if (textResId > 0) {
            holder.contentV.setText(textResId);
        }
    }

    /**
     * This only stores the ids, which take effect at the next bind. Pass 0 for either one to keep
     * what the layout shows.
     */
    public void setResources(@StringRes int textResId, @DrawableRes int drawableResId) {
        this.textResId = textResId;
        this.drawableResId = drawableResId;
    }

    static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.empty_content) TextView contentV;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

    }

}
