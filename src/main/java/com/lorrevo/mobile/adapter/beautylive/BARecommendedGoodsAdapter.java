/*
 * Shows a list of recommended goods in a RecyclerView, with one padding row before the goods and
 * one after. getItemCount and getItemViewType set up this layout: position 0 and position size + 1
 * are padding, and every position between them is a goods row. onBindViewHolder subtracts one from
 * the position to get the list index. Each goods holder gets two click listeners when it is
 * created. These are kept in view tags, and every bind re-points them at the current index, so a
 * recycled row reports the item it is showing. Prices are divided by 100 and shown as a single
 * value or a min–max range.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.push.RecommendedGoods;

import java.util.List;

public class BARecommendedGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the leading and trailing spacer rows, which show no data.
     */
    private static final int VIEW_TYPE_PADDING = 1;
    private static final int VIEW_TYPE_GOODS = 2;
    /**
     * Shared by reference with the caller. Counts and item lookups read it on every call, so
     * changes to the list only show up once the adapter is told to refresh.
     */
    List<RecommendedGoods> goodsList;
    OnGoodsAddCartListener addCartListener;
    OnItemClickListener itemClickListener;

    public BARecommendedGoodsAdapter(List<RecommendedGoods> goodsList, OnGoodsAddCartListener addCartListener, OnItemClickListener itemClickListener) {
        this.goodsList = goodsList;
        this.addCartListener = addCartListener;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (VIEW_TYPE_GOODS == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_goods_item, parent, false);
            BARecommendedGoodsHolder goodsHolder = new BARecommendedGoodsHolder(view);
            viewHolder = goodsHolder;
            // The listener is created once per holder. When clicked, it reads back the index that
            // onBindViewHolder stored with setPosition, not the holder's current adapter position.
            AbstractClickListener addCartClick = new AbstractClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartListener != null) {
                        addCartListener.onAddCart(goodsList.get(getPosition()));
                    }
                }
            };
            // Storing the listener in the button's tag lets onBindViewHolder fetch the same
            // instance and update its index without allocating a new listener.
            goodsHolder.addCartBtn.setTag(addCartClick);
            goodsHolder.addCartBtn.setOnClickListener(addCartClick);
            AbstractClickListener contentClick = new AbstractClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getPosition());
                    }
                }
            };
            // The click is registered on contentLl, but its listener is stored in goodsNameTv's
            // tag. onBindViewHolder must read it back from goodsNameTv.
            goodsHolder.contentLl.setOnClickListener(contentClick);
            goodsHolder.goodsNameTv.setTag(contentClick);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_goods_padding_item, parent, false);
            viewHolder = new BAPaddingHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BARecommendedGoodsHolder) {
            // Padding row 0 shifts every goods row by one. For example, with 3 goods, adapter
            // positions 1, 2 and 3 map to list indexes 0, 1 and 2.
            RecommendedGoods goods = goodsList.get(position - 1);
            BARecommendedGoodsHolder goodsHolder = (BARecommendedGoodsHolder) holder;
            AbstractClickListener addCartClick = (AbstractClickListener) goodsHolder.addCartBtn.getTag();
            // Both listeners get the list index, not the adapter position, so callbacks receive an
            // index into goodsList.
            addCartClick.setPosition(position - 1);
            AbstractClickListener contentClick = (AbstractClickListener) goodsHolder.goodsNameTv.getTag();
            contentClick.setPosition(position - 1);
            // Resets the image to the placeholder before the loader runs, so a recycled row does
            // not keep showing the previous item's picture.
            goodsHolder.goodsImg.setImageResource(R.drawable.loading_default_img);
            QcsImageLoader.getInstance().displayImage(goods.getItem_pic_url(), goodsHolder.goodsImg,
                    QcsImageLoaderOption.createOptions(R.drawable.loading_default_img, R.drawable.loading_default_img,
                            R.drawable.loading_default_img));
            goodsHolder.goodsNameTv.setText(goods.getItem_short_name());
            // Example: min 1990 and max 2990 give the price-unit string followed by "19.90 ~
            // 29.90". If min equals max, only "19.90" follows the unit.
            StringBuilder goodPriceSB = new StringBuilder(goodsHolder.goodsPriceTv.getContext().getString(R.string.cn_price_unit))
                    .append(String.format("%.2f", (goods.getMin_price() / 100.0f)));
            if (goods.getMin_price() != goods.getMax_price()) {
                goodPriceSB.append(" ~ ").append(String.format("%.2f", (goods.getMax_price() / 100.0f)));
            }
            goodsHolder.goodsPriceTv.setText(goodPriceSB.toString());
            // Only status 4 enables the add-to-cart button. Every other status disables it and
            // switches its text, and both branches set both properties for recycled holders.
            if (4 == goods.getStatus()) {
                goodsHolder.addCartBtn.setEnabled(true);
                goodsHolder.addCartBtn.setText(R.string.video_add_cart_tips);
            } else {
                goodsHolder.addCartBtn.setEnabled(false);
                goodsHolder.addCartBtn.setText(R.string.video_cannot_add_cart_tips);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 goods, positions 0 and 4 are padding and positions 1 to 3 are goods.
        return position == 0 || position == goodsList.size() + 1 ? VIEW_TYPE_PADDING : VIEW_TYPE_GOODS;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows at all, not just the two padding rows. This also
        // means getItemViewType is never asked about a null list.
        return goodsList == null || goodsList.isEmpty() ? 0 : goodsList.size() + 2;
    }

    class BAPaddingHolder extends RecyclerView.ViewHolder {

        public BAPaddingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Its five view fields are assigned by the generated ViewBinder when ButterKnife.bind runs in
     * the constructor.
     */
    class BARecommendedGoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_content_ll)
        View contentLl;
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.add_cart_btn)
        Button addCartBtn;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;

        public BARecommendedGoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 购物车添加物品侦听器
     */
    public interface OnGoodsAddCartListener {

        /**
         * Receives the goods object itself, looked up from the list index stored in the button's
         * listener.
         */
        void onAddCart(RecommendedGoods goods);
    }

    public interface OnItemClickListener{

        /**
         * position is the index into goodsList, already shifted past the leading padding row, not
         * the adapter position.
         */
        void onItemClick(View v, int position);
    }
}
