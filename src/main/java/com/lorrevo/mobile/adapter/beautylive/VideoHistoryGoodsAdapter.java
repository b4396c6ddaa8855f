/*
 * Lists the recommended goods of one video, each row showing the item image, its price and its
 * short name, and opens the product detail screen when a row is tapped. As in the history adapter,
 * onCreateViewHolder attaches one listener per holder and stores it in the price view's tag.
 * onBindViewHolder then updates that listener's position before filling the row. A tap logs an
 * analytics event with the item id and name, then starts ProductDetailNewActivity with the item id
 * as an extra.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.beautylive.VideoRecommendedGoods;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐商品
 */

public class VideoHistoryGoodsAdapter extends RecyclerView.Adapter<VideoHistoryGoodsAdapter.VideoHistoryGoodsHolder> {
    /**
     * Its fields are filled by ButterKnife.bind in the constructor, before any bind call reads
     * them.
     */
    static class VideoHistoryGoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goodsImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.price_tv)
        TextView priceTv;

        public VideoHistoryGoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read at bind time and again inside the click listener, so the tapped position must still
     * index this list.
     */
    List<VideoRecommendedGoods> goods;

    public VideoHistoryGoodsAdapter(List<VideoRecommendedGoods> goods) {
        this.goods = goods;
    }

    @Override
    public VideoHistoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_beauty_live_history_goods_item, parent, false);
        VideoHistoryGoodsHolder holder = new VideoHistoryGoodsHolder(view);
        AbstractClickListener listener = new AbstractClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one stored by the last onBindViewHolder for this holder.
                VideoRecommendedGoods product = goods.get(getPosition());

                Map<String, String> map = new HashMap<>();
                map.put("itemId", product.getItem_uid());
                map.put("name", product.getItem_short_name());
                MobclickAgent.onEvent(view.getContext(), "10059", map);

                Intent intent = new Intent(view.getContext(), ProductDetailNewActivity.class);
                intent.putExtra("product_id_key", product.getItem_uid());
                view.getContext().startActivity(intent);
            }
        };

        // The whole row is the click target, unlike history rows, where only the avatar is.
        holder.itemView.setOnClickListener(listener);
        // the listener is kept on the price view so the bound position can be updated
        holder.priceTv.setTag(listener);

        return holder;
    }

    /**
     * Static unit text, read from a resource on the first bind because that needs a Context, then
     * shared by all instances.
     */
    private static String priceUnit;

    @Override
    public void onBindViewHolder(VideoHistoryGoodsHolder holder, int position) {
        AbstractClickListener listener = (AbstractClickListener) holder.priceTv.getTag();
        listener.setPosition(position);

        VideoRecommendedGoods product = goods.get(position);
        // The placeholder is set before loading, so a recycled holder stops showing the previous
        // product's picture right away.
        holder.goodsImg.setImageResource(R.drawable.loading_default_img);
        QcsImageLoader.getInstance().displayImage(product.getItem_pic_url(), holder.goodsImg, QcsImageLoaderOption.getGrayCommodityOptions());

        if (TextUtils.isEmpty(priceUnit)) {
            priceUnit = holder.goodsImg.getContext().getString(R.string.cn_price_unit);
        }

        // The unit text is put before the minimum price by plain concatenation: a unit U and a
        // price of 99 give U99.
        holder.priceTv.setText(priceUnit + product.getMin_price());
        holder.nameTv.setText(product.getItem_short_name());
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever CollectionUtils.isEmpty judges goods empty, so size() is only called
        // otherwise.
        return CollectionUtils.isEmpty(goods) ? 0 : goods.size();
    }

}
