/*
 * Runs the filter drawer on a product category page. It finds the brand, category and price views
 * inside the DrawerLayout and fills two CheckBoxGroupView instances from a ClassifyBrandBean,
 * showing a section only when its list has entries. Each brand or category tap comes back through
 * onItemClick and posts a BrandCategroyChanegEvent on the default EventBus with the joined ids and
 * both price bounds. OK posts only for price changes and closes the drawer, while reset clears
 * everything and posts an event built with no arguments. The pricePosted flag ties these paths
 * together so that a cleared price is still sent once.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyBrandResponse;
import com.lorrevo.mobile.data.event.BrandCategroyChanegEvent;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

/**
 * 商品分类页侧滑筛选菜单
 */
public class SlidingMenuView implements View.OnClickListener, CheckBoxGroupView.ItemClickListener {

    private Context context;
    private DrawerLayout drawerLayout;
    private TextView brandTitle;
    private ViewGroup brandContainer;
    private TextView categoryTitle;
    private ViewGroup categoryContainer;
    private EditText fromPriceEdit;
    private EditText toPriceEdit;
    private CheckBoxGroupView categoryGroup;
    private CheckBoxGroupView brandGroup;
    /**
     * Holds the last bean given to setData, which may be null; hasBrandData reports only whether
     * it is set.
     */
    private ClassifyBrandResponse.ClassifyBrandBean brandData;
    // Whether the last filter posted carried a typed price, so clearing both fields and pressing
    // OK must post again to drop it.
    private boolean pricePosted;

    /**
     * The DrawerLayout must contain every id looked up in initViews, because each findViewById
     * result is cast and used without a check.
     */
    public SlidingMenuView(Context context, DrawerLayout drawerLayout) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        initViews();
    }

    private void initViews() {
        brandTitle = (TextView) drawerLayout.findViewById(R.id.brand_title);
        brandContainer = (ViewGroup) drawerLayout.findViewById(R.id.brand_content);
        categoryTitle = (TextView) drawerLayout.findViewById(R.id.category_title);
        categoryContainer = (ViewGroup) drawerLayout.findViewById(R.id.categroy_content);
        fromPriceEdit = (EditText) drawerLayout.findViewById(R.id.from_price);
        toPriceEdit = (EditText) drawerLayout.findViewById(R.id.to_price);

        drawerLayout.findViewById(R.id.reset_btn).setOnClickListener(this);
        drawerLayout.findViewById(R.id.ok_btn).setOnClickListener(this);

        // Both groups are built once here and reused by every setData call.
        brandGroup = new CheckBoxGroupView(context);
        categoryGroup = new CheckBoxGroupView(context);
    }

    /**
     * The id lists are handed to the matching group together with its items, so each group can be
     * filled with an existing selection.
     */
    public void setData(ClassifyBrandResponse.ClassifyBrandBean data
            , ArrayList<String> brandIds, ArrayList<String> categoryIds) {
        brandData = data;

        if (Utils.isNotNull(brandData) && Utils.isNotEmpty(brandData.getBrand_list())) {
            // The container is emptied before the same group is added again, since Android throws
            // when a view that already has a parent is added to another parent.
            brandContainer.removeAllViews();
            setViewsVisible(true, brandTitle, brandContainer);
            brandGroup.setData(brandData.getBrand_list(), brandIds);
            brandGroup.setItemClickListener(this);
            brandGroup.notifyDataChanged();
            brandContainer.addView(brandGroup);
        } else {
            setViewsVisible(false, brandTitle, brandContainer);
        }

        if (Utils.isNotNull(brandData) && Utils.isNotEmpty(brandData.getCategory_list())) {
            categoryContainer.removeAllViews();
            setViewsVisible(true, categoryTitle, categoryContainer);
            categoryGroup.setData(brandData.getCategory_list(), categoryIds);
            categoryGroup.setItemClickListener(this);
            categoryGroup.notifyDataChanged();
            categoryContainer.addView(categoryGroup);
        } else {
            setViewsVisible(false, categoryTitle, categoryContainer);
        }
    }

    /**
     * GONE rather than INVISIBLE is used so that a hidden section takes no space in the drawer.
     */
    private void setViewsVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void openDrawer() {
        // All three drawer calls use Gravity.END, so the menu must be the drawer on the end side
        // of the layout.
        drawerLayout.openDrawer(Gravity.END);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.END);
    }

    private String getFromPriceText() {
        return fromPriceEdit.getText().toString().trim();
    }

    private String getToPriceText() {
        return toPriceEdit.getText().toString().trim();
    }

    public boolean hasBrandData() {
        return Utils.isNotNull(brandData);
    }

    /**
     * Returns true when either group has a selected item or either price field has non-blank text
     * after trimming.
     */
    public boolean hasActiveFilter() {
        return !Utils.isNotNull(categoryGroup) || !Utils.isEmpty(categoryGroup.getSelectedList())
                || !Utils.isNotNull(brandGroup) || !Utils.isEmpty(brandGroup.getSelectedList())
                || !Utils.isEmpty(getFromPriceText()) || !Utils.isEmpty(getToPriceText());
    }

    /**
     * Clearing pricePosted means a later OK with empty price fields posts nothing more, because
     * this reset event has already dropped the price.
     */
    public void resetFilter() {
        brandGroup.clearSelection();
        categoryGroup.clearSelection();
        fromPriceEdit.setText("");
        toPriceEdit.setText("");
        pricePosted = false;
        EventBus.getDefault().post(new BrandCategroyChanegEvent());
    }

    private void postFilterEvent() {
        String categories = OpUtils.joinCategoryIds(categoryGroup.getSelectedList());
        String brands = OpUtils.joinBrandIds(brandGroup.getSelectedList());
        // prices are sent in cents
        String fromPrice = String.valueOf(Utils.parseLong(getFromPriceText()) * 100);
        String toPrice = String.valueOf(Utils.parseLong(getToPriceText()) * 100);
        // The flag is taken from the current text. A post made with both fields blank therefore
        // sets it to false, and the next OK with blank fields skips posting.
        pricePosted = Utils.isNotEmpty(getFromPriceText()) || Utils.isNotEmpty(getToPriceText());
        EventBus.getDefault().post(new BrandCategroyChanegEvent(categories, brands, fromPrice, toPrice));
    }

    @Override
    public void onItemClick() {
        postFilterEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                resetFilter();
                break;
            case R.id.ok_btn:
                // Brand and category taps already post through onItemClick, so OK only posts when
                // a price is typed or a posted price was cleared. The drawer closes either way.
                if (pricePosted || Utils.isNotEmpty(getFromPriceText()) || Utils.isNotEmpty(getToPriceText())) {
                    postFilterEvent();
                }
                closeDrawer();
                break;
        }
    }

    /**
     * Asks each group to refresh its state and skips any group that is null.
     */
    public void refreshGroups() {
        if (Utils.isNotNull(brandGroup)) {
            brandGroup.refreshState();
        }
        if (Utils.isNotNull(categoryGroup)) {
            categoryGroup.refreshState();
        }
    }
}
