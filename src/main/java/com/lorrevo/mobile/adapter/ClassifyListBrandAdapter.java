/*
 * Lists brand entries as rows with a name and an image and opens a brand detail screen for the
 * tapped row. The adapter keeps the given list by reference, tags each row with its position while
 * binding and serves as click listener for every row. onClick maps the tag back to the entry and
 * passes its id, as a string, to BrandDetailActivity.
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

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.classification.SubCategorysItemData;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

public class ClassifyListBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater            inflater          = null;

    private Activity                  activity          = null;

    private List<SubCategorysItemData> subCategories = null;

    public ClassifyListBrandAdapter(Activity activity, List<SubCategorysItemData> subCategories) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.subCategories = subCategories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_business_adapter, parent, false);
        ViewHolderList viewHolderList = new ViewHolderList(view);
        return viewHolderList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolderList = (ViewHolderList) holder;
            // The entry is fetched before the tag is set, and the tag and listener are set even
            // when the entry is null.
            SubCategorysItemData subCategoryInfo= subCategories.get(position);
            viewHolderList.itemBusinessRl.setTag(Integer.valueOf(position));
            viewHolderList.itemBusinessRl.setOnClickListener(this);

            // A null entry leaves the name and image untouched, so a recycled row keeps the
            // previous row's content.
            if (subCategoryInfo != null) {
                viewHolderList.itemBusinessName.setText(subCategoryInfo.getCate_name());
                QcsImageLoader.getInstance().displayImage(subCategoryInfo.getImage_url(), viewHolderList.itemBusinessIv, 3,
                        QcsImageLoaderOption.getGrayCommodityOptions());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read here without
        // a check.
        return (subCategories.size());
    }

    @SuppressWarnings({ "unused", "WeakerAccess" })
    public static class ViewHolderList extends RecyclerView.ViewHolder {

        @BindView(R.id.item_business_rl)
        public RelativeLayout itemBusinessRl;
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
            case R.id.item_business_rl:
                // The tag is the position from the most recent bind of this row; a null entry at
                // that position opens nothing.
                int position = (Integer) view.getTag();
                SubCategorysItemData subCategoryInfo = subCategories.get(position);
                if (subCategoryInfo != null) {
                    // String concatenation turns the id into text for the launch call.
                    BrandDetailActivity.startWithId(activity, subCategoryInfo.getId() + "");
                }
                break;
            default:
                break;
        }
    }

}
