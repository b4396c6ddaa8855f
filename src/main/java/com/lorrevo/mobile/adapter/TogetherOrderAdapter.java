/*
 * Shows products as cards in a RecyclerView and passes taps on a card or its cart button to a
 * listener as the product's item uid. Each bind stores the row position in the tag of both
 * clickable views and registers the adapter itself as their click handler. onClick reads that tag
 * back to look the product up, so the list must only change through refreshProducts, which
 * notifies. The adapter keeps the caller's list object and edits it in place.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.togetherorder.TogetherOrderProduct;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.GradientTextView;
import com.lorrevo.mobile.widget.ProductReductionView;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

public class TogetherOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<TogetherOrderProduct> products;
    private LayoutInflater inflater;
    /**
     * Pixel sizes read once in the constructor; onBindViewHolder uses them to size the square
     * product picture.
     */
    int dividerWidth;
    int contentPadding;
    /**
     * Must be set before any row can be clicked, because onClick calls it directly.
     */
    private OnTogetherOrderChangedListener changeListener;
    private Context context;

    public void setChangeListener(OnTogetherOrderChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public TogetherOrderAdapter(Context context, List<TogetherOrderProduct> products) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.products = products;
        dividerWidth = context.getResources().getDimensionPixelOffset(R.dimen.home_item_product_divider);
        contentPadding = context.getResources().getDimensionPixelOffset(R.dimen.app_content_padding);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, whatever viewType is.
        View view = inflater.inflate(R.layout.item_gv_classify_product, parent, false);
        return new ViewHolderList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ViewHolderList, so this branch handles every row.
        if (holder instanceof ViewHolderList) {

            ViewHolderList item = (ViewHolderList) holder;
            item.llItem.setOnClickListener(this);
            // The position is boxed into the tag, and onClick casts it back to int.
            item.llItem.setTag(position);

            item.itemGvShoppingCart.setOnClickListener(this);
            item.itemGvShoppingCart.setTag(position);

            // The icon is hidden when there is no corner icon URL, so a recycled row does not keep
            // the previous product's icon.
            if (Utils.isNotEmpty(products.get(position).getCorner_icon_url())) {
                item.ivIcon.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(products.get(position).getCorner_icon_url(), item.ivIcon, 4, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                item.ivIcon.setVisibility(View.GONE);
            }

            // The text is cleared in the else branch so a recycled row shows no stale sale point.
            if (Utils.isNotEmpty(products.get(position).getSale_point()) && Utils.isNotEmptyList(products) && Utils.isNotNull(products.get(position))) {
                item.tvSalePoint.setText(products.get(position).getSale_point());
            } else {
                item.tvSalePoint.setText("");
            }
            // With non-empty radix content, the title is the desc_with_radix string formatted with
            // the radix content and then the short name. With empty or null radix content, the
            // title is the short name alone.
            String title = TextUtils.isEmpty(products.get(position).getRadix_content()) ? products.get(position).getItem_short_name() :
                    inflater.getContext().getString(R.string.desc_with_radix,products.get(position).getRadix_content(),products.get(position).getItem_short_name());
            item.tvTitle.setText(title);
            // The price text is written only when min price is non-zero, and cleared otherwise.
            if (Utils.isNotZeroFloat((float)products.get(position).getMin_price())) {
                item.tvPrice.setText("¥" + NumberUtil.formatFenTrimmed(products.get(position).getMin_price()));
            } else {
                item.tvPrice.setText("");
            }
            // The activity brief is wrapped as a single-element array. The gift brief is passed
            // separately.
            item.reductionView.setPromotions(new String[]{products.get(position).getActivity_brief()},
                    products.get(position).getGift_brief());

            item.gtvTradeType.setGradientText(products.get(position).getTrade_type_name());
            QcsImageLoader.getInstance().displayImage(products.get(position).getOver_image_url(), item.ivPic, 3,
                    QcsImageLoaderOption.getGreenLoadingOptions());
            // Square picture side is half the screen width, minus one divider, minus two content
            // paddings. Example: a 1080 px screen, a 10 px divider and 30 px padding give 540 - 10
            // - 60 = 470, so 470 x 470.
            int itemWidth = BaseApplication.getInstance().screenWidth / 2 - dividerWidth - contentPadding * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            // New params replace any set by the row layout, so only the width and height are kept.
            item.ivPic.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    public static class ViewHolderList extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        public LinearLayout llItem;
        @BindView(R.id.image)
        public WSImageView ivPic;
        @BindView(R.id.corner_image)
        public WSImageView ivIcon;
        @BindView(R.id.product_reduction)
        ProductReductionView reductionView;
        @BindView(R.id.name_tv)
        public TextView tvSalePoint;
        @BindView(R.id.des_tv)
        public TextView tvTitle;
        @BindView(R.id.price_tv)
        public TextView tvPrice;
        @BindView(R.id.item_gv_shopping_cart)
        public TextView itemGvShoppingCart;
        @BindView(R.id.gtv_trade_type)
        GradientTextView gtvTradeType;

        public ViewHolderList(View rootView) {
            super(rootView);
            // Fills the @BindView fields through the generated ViewBinder; any missing id fails
            // here.
            ButterKnife.bind(this, rootView);
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the row position in their tag from onBindViewHolder. The view
        // id selects opening the item or adding it to the cart.
        if (v.getId() == R.id.ll_item) {
            int position = (int) v.getTag();
            TogetherOrderProduct product = products.get(position);
            changeListener.onItemClick(product.getItem_uid());
        } else if (v.getId() == R.id.item_gv_shopping_cart) {
            int position = (int) v.getTag();
            TogetherOrderProduct product = products.get(position);
            changeListener.onAddToCart(product.getItem_uid());
        }
    }

    public interface OnTogetherOrderChangedListener {
        void onItemClick(String itemUID);

        void onAddToCart(String itemUID);
    }

    /**
     * Returns the list size after the call. A null or empty input changes nothing and skips the
     * notify, even when isClearData is true, so it cannot empty the list. Example: starting with
     * 10 items and passing 5, the result is 15 when appending and 5 when clearing.
     */
    public int refreshProducts(List<TogetherOrderProduct> products, boolean isClearData) {
        if (products == null || products.size() == 0) {
            return this.products.size();
        } else {
            if (isClearData) {
                this.products.clear();
            }
            this.products.addAll(products);
            this.notifyDataSetChanged();

            return this.products.size();
        }
    }
}
