/*
 * Supplies the rows of one TMS layout to the page's vlayout list, one row per grid.
 * onCreateLayoutHelper picks a grid helper or a linear helper from the grid count and turns the
 * grids' rect widths into column weights. getViewType maps each grid's component type to a holder
 * index. onCreateHolder instantiates the TMSHolder class registered for that index and wraps its
 * view, and onBindViewHolder sets the row height from the rect before handing the grid to the
 * holder. When a row is recycled, a bound holder gets the chance to save its inner scroll state.
 */
package com.lorrevo.mobile.adapter.tms.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.adapter.tms.TMSBaseAdapter;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSRectInfo;

import java.util.List;

/**
 * The default layout adapter: one row per grid, shown by the holder registered for the grid's
 * component type. Grids of one layout sit side by side, as wide as their rects say.
 */
public class TMSAdapter extends TMSBaseAdapter {
    /**
     * Log tag for holder creation failures and for rejected background colors.
     */
    private static final String TAG = TMSAdapter.class.getSimpleName();

    public TMSAdapter(TMSHelper helper, TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo) {
        super(helper, pageInfo, layoutInfo);
    }

    /**
     * Rows come straight from the layout's grid list, so a grid's list index is its adapter
     * position. The list is read again on every call, not copied.
     */
    private List<TMSGridInfo> grids() {
        return getLayoutInfo().getGrids();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LayoutHelper layoutHelper;
        // Two or more grids sit together in one grid-helper row with one column per grid. Zero or
        // one grid uses a linear helper instead.
        int count = grids().size();
        if (count > 1) {
            GridLayoutHelper gridHelper = new GridLayoutHelper(count);
            float[] weights = new float[count];
            float total = 0;
            // Each grid's weight is its rect width; a grid without a rect weighs 0.
            for (int i = 0; i < count; i++) {
                TMSRectInfo rect = grids().get(i).getRect();
                weights[i] = rect != null ? rect.getWidth() : 0;
                total += weights[i];
            }
            // Weights are scaled to percentages that sum to 100: rect widths 1, 1 and 2 give a
            // total of 4 and weights 25, 25 and 50. When the total is 0, no weights are set and
            // the helper keeps its own column split.
            if (total > 0) {
                for (int i = 0; i < count; i++) {
                    weights[i] = weights[i] * 100f / total;
                }
                gridHelper.setWeights(weights);
            }
            gridHelper.setAutoExpand(false);
            layoutHelper = gridHelper;
        } else {
            layoutHelper = new LinearLayoutHelper();
        }
        // An empty color leaves the layout without a background. A string that Color.parseColor
        // rejects is logged and also leaves it without one, so the layout itself still shows.
        if (!TextUtils.isEmpty(getLayoutInfo().getBgColor())) {
            try {
                ((BaseLayoutHelper) layoutHelper).setBgColor(Color.parseColor(getLayoutInfo().getBgColor()));
            } catch (Exception e) {
                Log.error(TAG, e.toString());
            }
        }
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // A layout with no grids has no rows.
        return grids().size();
    }

    @Override
    public int getViewType(int position) {
        // Requires every grid to have a component. The helper's index for the component's type
        // must stay within 0 to 999, because the base class adds its own offset to it.
        TMSGridInfo grid = grids().get(position);
        return getHelper().indexOfHolderType(grid.getComponent().getType());
    }

    @Override
    public TMSBaseAdapterHolder onCreateHolder(ViewGroup parent, int viewType) {
        TMSHolder holder;
        try {
            // The base class has already removed its offset, so viewType is the holder index
            // again. The holder class is built through its no-argument constructor.
            holder = getHelper().getHolderClass(viewType).newInstance();
        } catch (Exception e) {
            Log.error(TAG, e.toString());
            // A class that cannot be instantiated falls back to the holder registered as
            // "unknown". If that also fails, createUnknownHolder throws and the row cannot be
            // created.
            holder = createUnknownHolder();
        }
        // initHolder runs only after the view exists and is wrapped, so a holder can rely on both
        // from initHolder on.
        View view = holder.createView(parent);
        TMSBaseAdapterHolder adapterHolder = new TMSBaseAdapterHolder(view, holder);
        holder.initHolder(parent, adapterHolder);
        return adapterHolder;
    }

    private TMSHolder createUnknownHolder() {
        try {
            return getHelper().getHolderClass(getHelper().indexOfHolderType("unknown")).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TMSGridInfo grid = grids().get(position);
        View itemView = viewHolder.itemView;
        TMSRectInfo rect = grid.getRect();
        // A fixed-height grid is as high as its rect, in percent of the list's width; an
        // auto-expanded one keeps the height its holder gave the view.
        if (rect != null && !rect.isHeightAutoExpand()) {
            // The width used here is the screen width in pixels, and rect heights are a percentage
            // of it: a height of 40 on a 1080-pixel screen gives 432 pixels. Math.max keeps the
            // row at least 1 pixel high.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // A view that has not been attached yet may have no layout params; the new ones match
            // the parent's width.
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.height = Math.max(1, Math.round(rect.getHeight() * width / 100f));
            itemView.setLayoutParams(lp);
        }
        TMSHolder holder = ((TMSBaseAdapterHolder) viewHolder).getHolder();
        if (holder != null) {
            holder.bind(getPageInfo(), getLayoutInfo(), grid);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        TMSHolder holder = ((TMSBaseAdapterHolder) viewHolder).getHolder();
        // Only a holder that has been bound to a grid saves its position.
        if (holder != null && holder.getGridInfo() != null) {
            holder.saveScrollPosition();
        }
    }
}
