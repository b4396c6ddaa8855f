/*
 * Lists product items in a RecyclerView and opens a product detail screen when a row is tapped.
 * onBindViewHolder writes each item's images, promotions, trade type, name, description and price
 * into a ViewHolderList and tags the row with its position. onClick, which the adapter itself
 * serves for every row, reads that tag back to find the item. setSourcePage picks which launch
 * call is used, and updateItems appends to or replaces the list and refreshes the whole view.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyProductItem;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.GradientTextView;
import com.lorrevo.mobile.widget.ProductReductionView;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

public class ClassifyCommodityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater = null;

    private Activity activity = null;

    /**
     * Stored without copying, so updateItems changes the list the caller passed in.
     */
    private List<ClassifyProductItem> items = null;
    private String                   sourcePage   = null;

    int dividerSize;
    int padding;

    public ClassifyCommodityListAdapter(Activity activity, List<ClassifyProductItem> items) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
        this.dividerSize = activity.getResources().getDimensionPixelOffset(R.dimen.home_item_product_divider);
        this.padding = activity.getResources().getDimensionPixelOffset(R.dimen.app_content_padding);
    }

    /**
     * 来源页面，打开商品详情时一并传递
     */
    public void setSourcePage(String sourcePage) {
        // Only stored; it takes effect on the next row tap, including rows already bound.
        this.sourcePage = sourcePage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_classify_commodit_list_adapter, parent, false);
        return new ViewHolderList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolderList = (ViewHolderList) holder;
            // The listener and the position tag are reset on every bind, because a recycled holder
            // still carries the tag of the row it showed before.
            viewHolderList.itemClassifyCommoditLl.setOnClickListener(this);
            viewHolderList.itemClassifyCommoditLl.setTag(Integer.valueOf(position));
            ClassifyProductItem classifyProductItem = items.get(position);

            // The corner image is hidden when its URL is empty; without the else branch a recycled
            // row would keep a previous item's corner image visible.
            if (Utils.isNotEmpty(classifyProductItem.getCorner_icon_url())) {
                viewHolderList.itemClassifyCommoditCornerImage.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(classifyProductItem.getCorner_icon_url(), viewHolderList.itemClassifyCommoditCornerImage,
                        4, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                viewHolderList.itemClassifyCommoditCornerImage.setVisibility(View.GONE);
            }
            QcsImageLoader.getInstance().displayImage(classifyProductItem.getOver_image_url(), viewHolderList.itemClassifyCommoditImage, 3,
                    QcsImageLoaderOption.getGreenLoadingOptions());
            // A null or empty promotion list leaves promotions null, so setPromotions gets null
            // rather than a zero-length array.
            List<String> promotionUrls = classifyProductItem.getPromotions();
            String[] promotions = null;
            if (promotionUrls != null && promotionUrls.size() > 0) {
                promotions = new String[promotionUrls.size()];
                promotionUrls.toArray(promotions);
            }
            viewHolderList.productReduction.setPromotions(promotions, classifyProductItem.getGift_brief());
            viewHolderList.gtvTradeType.setGradientText(classifyProductItem.getTrade_type_name());
            viewHolderList.itemClassifyCommoditName.setText(classifyProductItem.getSale_point());

            // Example: with empty radix content only the short name is shown; otherwise both
            // values fill the desc_with_radix string, radix content first and short name second.
            String description = TextUtils.isEmpty(classifyProductItem.getRadix_content()) ? classifyProductItem.getItem_short_name() :
                    inflater.getContext().getString(R.string.desc_with_radix, classifyProductItem.getRadix_content(), classifyProductItem.getItem_short_name());
            viewHolderList.itemClassifyCommoditDes.setText(description);

            // Only a non-zero minimum price is formatted and written to the price text. Otherwise
            // the price text is cleared.
            if (Utils.isNotZeroFloat((float) classifyProductItem.getMin_price())) {
               viewHolderList.itemClassifyCommoditPrice.setText(OpUtils.formatAmount(activity,String.valueOf(classifyProductItem.getMin_price())));
            } else {
                viewHolderList.itemClassifyCommoditPrice.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read here without
        // a check.
        return this.items.size();
    }

    @SuppressWarnings({ "unused", "WeakerAccess" })
    public static class ViewHolderList extends RecyclerView.ViewHolder {

        @BindView(R.id.item_classify_commodit_ll)
        public LinearLayout itemClassifyCommoditLl;
        @BindView(R.id.item_classify_commodit_image)
        public WSImageView itemClassifyCommoditImage;
        @BindView(R.id.item_classify_commodit_corner_image)
        public WSImageView itemClassifyCommoditCornerImage;
        @BindView(R.id.item_classify_commodit_name)
        public TextView itemClassifyCommoditName;
        @BindView(R.id.item_classify_commodit_des)
        public TextView itemClassifyCommoditDes;
        @BindView(R.id.item_classify_commodit_price)
        public TextView itemClassifyCommoditPrice;
        @BindView(R.id.product_reduction)
        ProductReductionView productReduction;
        @BindView(R.id.gtv_trade_type)
        GradientTextView gtvTradeType;

        public ViewHolderList(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View view) {
        // Only taps on the row layout are handled; the tag read here is the position stored at the
        // row's last bind.
        switch (view.getId()) {
            case R.id.item_classify_commodit_ll:
                int position = (Integer) view.getTag();
                ClassifyProductItem productItem = items.get(position);
                // Without a source page only the item id is passed; otherwise the source page goes
                // to the detail screen along with it.
                if (TextUtils.isEmpty(sourcePage)) {
                    ProductDetailNewActivity.launchById(activity, productItem.getItem_uid());
                } else {
                    ProductDetailNewActivity.launchByIdAndStore(activity, productItem.getItem_uid(), sourcePage);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 更新Items
     * @param moreData 更新的集合数据
     * @param isClearAllData 是否清除全部数据
     * @return 更新后的数据总数
     */
    public int updateItems(List<ClassifyProductItem> moreData, boolean isClearAllData) {
       // Null or empty moreData leaves the list untouched, even when isClearAllData is true, and
       // skips the refresh. Example: with 10 items, adding 5 returns 15, or 5 when clearing first;
       // adding none returns 10 either way.
       int  totalCount;
        if (moreData != null && moreData.size() != 0) {
            if (isClearAllData) {
                items.clear();
            }
            items.addAll(moreData);
            // A full refresh is sent because clearing and appending can change every position.
            super.notifyDataSetChanged();
            totalCount = items.size();
        } else {
            totalCount = items.size();
        }
        return totalCount;
    }
}
