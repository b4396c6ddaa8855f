/*
 * Renders one outer list whose first row is always a banner slot and whose other rows each hold a
 * category name with two nested three-column grids, one for sub-categories and one for brands. The
 * category list is owned from construction and grows or resets through setData. The banner data
 * comes from an OperationResponse replaced by setOperationResponse, and both calls trigger a full
 * refresh. Positions after 0 map to categories by subtracting one.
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
import com.lorrevo.mobile.data.bean.classification.CatgoryItemData;
import com.lorrevo.mobile.data.bean.classification.SubCategorysItemData;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The category page: row 0 is the top banner (empty while there is no banner), then one row per
 * category with its sub-categories grid and its brands grid.
 */
public class ClassifyBrandItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BANNER = 0;
    private static final int TYPE_CATEGORY = 1;
    private static final int GRID_COLUMNS = 3;

    private final LayoutInflater inflater;
    private final Activity activity;
    private OperationResponse operationResponse;
    /**
     * When the constructor gets a non-null list it keeps that same list, so setData's clear and
     * addAll also change the caller's list.
     */
    private final List<CatgoryItemData> categories;

    public ClassifyBrandItemAdapter(Activity activity, OperationResponse operationResponse, List<CatgoryItemData> categories) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.operationResponse = operationResponse;
        this.categories = categories != null ? categories : new ArrayList<CatgoryItemData>();
    }

    /**
     * @param clear true drops the categories shown so far, false appends
     */
    public void setData(List<CatgoryItemData> items, boolean clear) {
        if (clear) {
            categories.clear();
        }
        if (items != null) {
            categories.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOperationResponse(OperationResponse operationResponse) {
        this.operationResponse = operationResponse;
        notifyDataSetChanged();
    }

    /**
     * True only when the response, its data and a non-empty datas list are all present; every
     * banner decision uses this one test.
     */
    private boolean hasBanner() {
        return operationResponse != null && operationResponse.getData() != null
                && !CollectionUtils.isEmpty(operationResponse.getData().getDatas());
    }

    @Override
    public int getItemCount() {
        // The banner row is counted even when absent, so category positions stay offset by one.
        // For example, no banner and two categories gives 3 rows, with row 0 hidden and rows 1 and
        // 2 showing categories 0 and 1. Only when both are empty does the list show nothing.
        if (!hasBanner() && categories.isEmpty()) {
            return 0;
        }
        return 1 + categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_BANNER : TYPE_CATEGORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            return new ClassifyBrandTmsAdapter.ViewHolderBanner(
                    inflater.inflate(R.layout.item_classify_list_recyclerview_banner, parent, false));
        }
        return new CategoryHolder(inflater.inflate(R.layout.item_classify_category, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassifyBrandTmsAdapter.ViewHolderBanner) {
            ClassifyBrandTmsAdapter.ViewHolderBanner banner = (ClassifyBrandTmsAdapter.ViewHolderBanner) holder;
            if (hasBanner()) {
                banner.itemView.setVisibility(View.VISIBLE);
                banner.classifyListBannerView.setContext(activity);
                // The banner view gets a copy of the datas list rather than the response's own
                // list.
                banner.classifyListBannerView.setData(new ArrayList<>(operationResponse.getData().getDatas()));
            } else {
                // A row count of at least one with no banner still binds this holder, so it is
                // collapsed instead.
                banner.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof CategoryHolder) {
            ((CategoryHolder) holder).bind(categories.get(position - 1));
        }
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final RecyclerView subCategoryGrid;
        final View brandTitle;
        final RecyclerView brandGrid;
        final Activity activity;

        CategoryHolder(View view, Activity activity) {
            super(view);
            this.activity = activity;
            nameView = (TextView) view.findViewById(R.id.item_classify_category_name);
            subCategoryGrid = (RecyclerView) view.findViewById(R.id.item_classify_category_grid);
            brandTitle = view.findViewById(R.id.item_classify_brand_title);
            brandGrid = (RecyclerView) view.findViewById(R.id.item_classify_brand_grid);
            // Layout managers are set once here because a holder is reused across categories; only
            // the adapters change per bind.
            subCategoryGrid.setLayoutManager(new GridLayoutManager(activity, GRID_COLUMNS));
            // Turning nested scrolling off lets the grids move with the outer list instead of
            // scrolling on their own.
            subCategoryGrid.setNestedScrollingEnabled(false);
            brandGrid.setLayoutManager(new GridLayoutManager(activity, GRID_COLUMNS));
            brandGrid.setNestedScrollingEnabled(false);
        }

        void bind(CatgoryItemData category) {
            nameView.setText(category.getCate_name());
            List<SubCategorysItemData> subs = category.getSub_categorys();
            // A new adapter is built on every bind, and a null sub-category list becomes an empty
            // grid.
            subCategoryGrid.setAdapter(new ClassifyListAdapter(activity,
                    subs != null ? subs : new ArrayList<SubCategorysItemData>()));
            List<SubCategorysItemData> brands = category.getBrands();
            boolean hasBrands = !CollectionUtils.isEmpty(brands);
            brandTitle.setVisibility(hasBrands ? View.VISIBLE : View.GONE);
            brandGrid.setVisibility(hasBrands ? View.VISIBLE : View.GONE);
            // When hidden, the brand grid still gets an empty adapter, so a reused holder drops
            // the brands of the category it showed before.
            brandGrid.setAdapter(new ClassifyListBrandAdapter(activity,
                    hasBrands ? brands : new ArrayList<SubCategorysItemData>()));
        }
    }
}
