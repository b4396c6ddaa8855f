/*
 * Shows brand groups in an outer list, reusing the category row layout with its second title and
 * grid hidden, and fills each row's first grid with a nested adapter over that group's brands. The
 * nested adapter is an inner class that uses the outer inflater and activity, and reuses
 * ClassifyListBrandAdapter's holder with the item_business_adapter layout for each brand cell.
 * Groups are owned from construction and grow or reset through setData.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.classification.BrandItemBean;
import com.lorrevo.mobile.data.bean.classification.BrandItemChild;

import java.util.ArrayList;
import java.util.List;

/**
 * The brand page: one row per brand group, with the group name and the grid of its brands. A tap
 * on a brand opens its detail page by its id.
 */
public class ClassifyBrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GRID_COLUMNS = 3;

    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * Same list object as passed to the constructor when non-null, so clearing it also empties the
     * caller's list.
     */
    private final List<BrandItemBean> groups;

    public ClassifyBrandListAdapter(Activity activity, List<BrandItemBean> groups) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.groups = groups != null ? groups : new ArrayList<BrandItemBean>();
    }

    /**
     * @param clear true drops the groups shown so far, false appends
     */
    public void setData(List<BrandItemBean> items, boolean clear) {
        if (clear) {
            groups.clear();
        }
        if (items != null) {
            groups.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_classify_category, parent, false);
        // The grid's layout manager is set once per holder here, while its adapter is replaced on
        // every bind.
        GroupHolder holder = new GroupHolder(view);
        holder.grid.setLayoutManager(new GridLayoutManager(activity, GRID_COLUMNS));
        holder.grid.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupHolder groupHolder = (GroupHolder) holder;
        BrandItemBean group = groups.get(position);
        groupHolder.nameView.setText(group.getCategory_class());
        List<BrandItemChild> brands = group.getChild();
        // A null child list becomes an empty grid rather than failing in BrandGridAdapter's
        // getItemCount.
        groupHolder.grid.setAdapter(new BrandGridAdapter(brands != null ? brands : new ArrayList<BrandItemChild>()));
    }

    static class GroupHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final RecyclerView grid;

        GroupHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_classify_category_name);
            grid = (RecyclerView) view.findViewById(R.id.item_classify_category_grid);
            // The shared layout also holds a brand title and brand grid that this page never
            // fills, so they are hidden once per holder.
            view.findViewById(R.id.item_classify_brand_title).setVisibility(View.GONE);
            view.findViewById(R.id.item_classify_brand_grid).setVisibility(View.GONE);
        }
    }

    /**
     * Not static because it reads the outer inflater and activity.
     */
    private class BrandGridAdapter extends RecyclerView.Adapter<ClassifyListBrandAdapter.ViewHolderList> {

        private final List<BrandItemChild> brands;

        BrandGridAdapter(List<BrandItemChild> brands) {
            this.brands = brands;
        }

        @Override
        public ClassifyListBrandAdapter.ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ClassifyListBrandAdapter.ViewHolderList(inflater.inflate(R.layout.item_business_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(ClassifyListBrandAdapter.ViewHolderList holder, int position) {
            // Final so the click listener below can capture it; each bind sets a new listener, so
            // a reused cell opens the brand it now shows.
            final BrandItemChild brand = brands.get(position);
            holder.itemBusinessName.setText(brand.getBrand_name());
            QcsImageLoader.getInstance().displayImage(brand.getLogo(), holder.itemBusinessIv, 3,
                    QcsImageLoaderOption.getGrayCommodityOptions());
            holder.itemBusinessRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric id is passed as its decimal string; for example, id 42 becomes
                    // "42".
                    BrandDetailActivity.startWithId(activity, String.valueOf(brand.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Never null, because onBindViewHolder substitutes an empty list.
            return brands.size();
        }
    }
}
