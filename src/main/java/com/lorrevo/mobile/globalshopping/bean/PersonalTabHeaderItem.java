/*
 * A header item showing two image tabs, graph and detail, whose clicks go to the listener given at
 * construction. Binding attaches that listener to both tabs, stores both image views on the item,
 * and reapplies the remembered selectedTab, so a rebound or recycled view shows the same
 * selection. selectTab swaps the selected and unselected drawables and records the position. It
 * relies on graphView and detailView, so it must run only after bindHeaderHolder has run at least
 * once.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractHeaderItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

public class PersonalTabHeaderItem extends AbstractHeaderItem {
    /**
     * One listener serves both tabs, so it has to tell them apart, for example by view id.
     */
    private View.OnClickListener clickListener;
    private ImageView graphView;
    private ImageView detailView;

    /**
     * Starts at 0, so the graph tab is selected until selectTab is called with another value.
     */
    private int selectedTab;

    public PersonalTabHeaderItem(View.OnClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    // Layout resource of this item
    @Override
    public int getLayoutRes() {
        return R.layout.layout_ba_buyer_personal_tab;
    }

    public TabViewHolder createHeaderHolder(View view, FlexibleAdapter adapter) {
        return new TabViewHolder(view, adapter);
    }

    public void bindHeaderHolder(FlexibleAdapter adapter, TabViewHolder holder, int position, List payloads) {
        holder.graphTab.setOnClickListener(clickListener);
        holder.detailTab.setOnClickListener(clickListener);
        // The views are kept on the item so that selectTab can restyle them outside binding.
        graphView = holder.graphTab;
        detailView = holder.detailTab;
        selectTab(selectedTab);
    }

    // Binds the item to its tab view holder
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHeaderHolder(adapter, (TabViewHolder) holder, position, payloads);
    }

    // Creates the tab view holder for the inflated view
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return createHeaderHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    /**
     * Position 0 selects the graph tab, and any other value, such as 1 or 5, selects the detail
     * tab; before the first bind both views are null and this throws.
     */
    public void selectTab(int position) {
        selectedTab = position;
        if (position == 0) {
            graphView.setImageResource(R.drawable.ic_global_personal_graph_selected);
            detailView.setImageResource(R.drawable.ic_global_personal_detail_unselected);
        } else {
            graphView.setImageResource(R.drawable.ic_global_personal_graph_unselected);
            detailView.setImageResource(R.drawable.ic_global_personal_detail_selected);
        }
    }

    static class TabViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ba_buyer_tab_graph)
        ImageView graphTab;
        @BindView(R.id.ba_buyer_tab_detail)
        ImageView detailTab;

        /**
         * Full span makes the tab bar cover every column of a staggered grid, not just one.
         */
        public TabViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, view);
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        }
    }
}
