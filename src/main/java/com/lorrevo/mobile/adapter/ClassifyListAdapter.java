/*
 * Shows sub-categories as rows with a name and an image and opens a product list for the tapped
 * one. Each bound row is tagged with its position and uses the adapter itself as click listener.
 * onClick reads the tag back, records an analytics event and starts ClassifyProductActivity with
 * the sub-category's id and name. A null entry in the list is left unfilled when bound and ignored
 * when tapped.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.classification.SubCategorysItemData;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

public class ClassifyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater            inflater          = null;

    private Activity                  activity          = null;

    private List<SubCategorysItemData> subCategories = null;

    public ClassifyListAdapter(Activity activity, List<SubCategorysItemData> subCategories) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.subCategories = subCategories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_classify_business_adapter, parent, false);
        ViewHolderList viewHolderList = new ViewHolderList(view);
        // Set once when the holder is created, since the setting does not depend on the item bound
        // later.
        viewHolderList.itemBusinessIv.setFocusable(false);
        return viewHolderList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolderList = (ViewHolderList) holder;
            // Tag and listener are set before the null check, so even a null entry's row is
            // tappable; onClick then stops at its own null check.
            viewHolderList.itemClassifyCommodityRl.setTag(Integer.valueOf(position));
            viewHolderList.itemClassifyCommodityRl.setOnClickListener(this);

            SubCategorysItemData subCategoryInfo = subCategories.get(position);
            // For a null entry neither text nor image is written, so a recycled holder keeps
            // whatever the previous row showed.
            if (subCategoryInfo != null) {
                viewHolderList.itemBusinessName.setText(subCategoryInfo.getCate_name());
                QcsImageLoader.getInstance().displayImage(subCategoryInfo.getImage_url(), viewHolderList.itemBusinessIv, 3, QcsImageLoaderOption.getGrayCommodityOptions());
            }
        }
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    @SuppressWarnings({ "unused", "WeakerAccess" })
    public static class ViewHolderList extends RecyclerView.ViewHolder {

        @BindView(R.id.item_classify_commodity_rl)
        public RelativeLayout itemClassifyCommodityRl;
        @BindView(R.id.item_business_iv)
        public WSImageView    itemBusinessIv;
        @BindView(R.id.item_business_name)
        public TextView       itemBusinessName;

        public ViewHolderList(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_classify_commodity_rl:
                MobclickAgent.onEvent(activity, "10113");
                // The tag holds the position from the last bind, boxed as an Integer, and is
                // unboxed here to index the list.
                int position = (Integer) view.getTag();
                SubCategorysItemData subCategoryInfo = subCategories.get(position);
                if (subCategoryInfo == null) {
                    break;
                }
                // The numeric id is turned into a string for the launch call.
                ClassifyProductActivity.startById(activity, String.valueOf(subCategoryInfo.getId()),
                        subCategoryInfo.getCate_name(), "classify_product", false);
                break;
            default:
                break;
        }
    }

}
