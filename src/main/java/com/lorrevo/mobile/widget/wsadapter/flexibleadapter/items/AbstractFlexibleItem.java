package com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * One row of a FlexibleAdapter: it names its layout, makes its holder from the inflated view and
 * binds itself to that holder. The layout id is also the row's view type.
 */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> {

    public abstract int getLayoutRes();

    public abstract VH createViewHolder(View view, FlexibleAdapter adapter);

    public abstract void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads);
}
