/*
 * Uses the same layout and per-position caching as ClassifyProductAdapter, but binds from
 * ClassifyProductItem. The tip comes from each item's first promotion instead of one shared text,
 * and the sack marker comes from getStatus. Items live in the list handed to the constructor;
 * addItem appends to it without redrawing, so the caller triggers notifyDataSetChanged. Tapping a
 * row opens ProductDetailActivity for the item at that position when the tap happens.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyProductItem;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyProductAdapter1 extends BaseAdapter {
    Context context;
    List<ClassifyProductItem> items;
    /**
     * Separate from ClassifyProductAdapter's cache. It belongs to this adapter instance and is
     * keyed only by position.
     */
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();
    /**
     * Read once in the constructor and used only to size the square product image.
     */
    int dividerWidth;
    int padding;

    public ClassifyProductAdapter1(Context context, List<ClassifyProductItem> items) {
        this.context = context;
        this.items = items;
        dividerWidth = context.getResources().getDimensionPixelOffset(R.dimen.home_item_product_divider);
        padding = context.getResources().getDimensionPixelOffset(R.dimen.app_content_padding);
    }

    @Override
    public int getCount() {
        if (items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0; only the views carry item
        // data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClassifyProductViewHolder classifyProductViewHolder;
        // A view is inflated once per position and kept, later calls rebind that same view, and
        // convertView is never used.
        View view = viewCache.get(position);
        if (view == null) {
            view = View.inflate(context,R.layout.item_gv_classify_product, null);
            classifyProductViewHolder = new ClassifyProductViewHolder();
            classifyProductViewHolder.cornerImage = (ImageView) view.findViewById(R.id.corner_image);
            classifyProductViewHolder.image = (ImageView) view.findViewById(R.id.image);
            classifyProductViewHolder.sackImage = (ImageView) view.findViewById(R.id.iv_classify_product_sack);
            classifyProductViewHolder.reductionTips = (TextView) view.findViewById(R.id.reduction_tips);
            classifyProductViewHolder.nameText = (TextView) view.findViewById(R.id.name_tv);
            classifyProductViewHolder.desText = (TextView) view.findViewById(R.id.des_tv);
            classifyProductViewHolder.priceText = (TextView) view.findViewById(R.id.price_tv);
            classifyProductViewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            classifyProductViewHolder.bottomView = view.findViewById(R.id.item_gv_bottom);
            view.setTag(classifyProductViewHolder);
        } else {
            classifyProductViewHolder = (ClassifyProductViewHolder) view.getTag();
        }
        //超过4个商品时隐藏底边
        if (items.size() > 4) {
            // List size decides this for all rows at once: 5 items hide every bottom view, and 4
            // or fewer show it.
            classifyProductViewHolder.bottomView.setVisibility(View.GONE);
        } else {
            classifyProductViewHolder.bottomView.setVisibility(View.VISIBLE);
        }
        //角标图片url
        if (Utils.isNotEmpty(items.get(position).getCorner_icon_url())) {
            classifyProductViewHolder.cornerImage.setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().displayImage(items.get(position).getCorner_icon_url(), classifyProductViewHolder.cornerImage, QcsImageLoaderOption.productOptions());
        } else {
            classifyProductViewHolder.cornerImage.setVisibility(View.GONE);
        }
        // With no image URL, the default gray drawable replaces any image left from an earlier
        // bind of this view.
        if (Utils.isNotEmpty(items.get(position).getOver_image_url())) {
            QcsImageLoader.getInstance().displayImage(items.get(position).getOver_image_url(), classifyProductViewHolder.image,
                    QcsImageLoaderOption.productOptions());
        } else {
            classifyProductViewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.default_gray_commodity));
        }
        // Any status except 4 shows the sack image.
        if (items.get(position).getStatus()!=4){
            classifyProductViewHolder.sackImage.setVisibility(View.VISIBLE);
        } else {
            classifyProductViewHolder.sackImage.setVisibility(View.GONE);
        }
        // Only the first promotion is shown, cast to CharSequence, so that entry must be a
        // CharSequence or this throws ClassCastException; when hasItems is false the tip is hidden
        // but keeps its space.
        if (Utils.hasItems(items.get(position).getPromotions())) {
            classifyProductViewHolder.reductionTips.setVisibility(View.VISIBLE);
            classifyProductViewHolder.reductionTips.setText((CharSequence) items.get(position).getPromotions().get(0));
        }else{
            classifyProductViewHolder.reductionTips.setVisibility(View.INVISIBLE);
        }

        //设置商品名字
        if (Utils.isNotEmpty(items.get(position).getSale_point())) {
            // For example, sale point abc is shown as 「 abc 」, and an empty sale point clears the
            // name.
            classifyProductViewHolder.nameText.setText("「 "+ items.get(position).getSale_point()+" 」");
        } else {
            classifyProductViewHolder.nameText.setText("");
        }

        //商品描述
        if (Utils.isNotEmpty(items.get(position).getItem_short_name())) {
            classifyProductViewHolder.desText.setText(items.get(position).getItem_short_name());
        } else {
            classifyProductViewHolder.desText.setText("");
        }

        //设置商品价格
        if (Utils.isPositive(items.get(position).getMin_price())) {
            // A zero or negative minimum price leaves the text blank; otherwise the
            // NumberUtil.formatCentsFixed result is shown after a ¥ sign.
            classifyProductViewHolder.priceText.setText("¥" + NumberUtil.formatCentsFixed(items.get(position).getMin_price()));
        } else {
            classifyProductViewHolder.priceText.setText("");
        }

        // Storing the view again does no harm for a cached position, because the map already holds
        // this same view.
        viewCache.put(position, view);

        // 设置商品图片为正方形
        int imageWidth = BaseApplication.getInstance().screenWidth / 2 - dividerWidth - 2 * padding;
        // Width equals height; for example, a 1080 px screen with a 10 px divider and 20 px
        // padding gives 540 − 10 − 40 = 490 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        classifyProductViewHolder.image.setLayoutParams(layoutParams);
        // Each getView replaces the listener. items.get(position) runs at click time, so the
        // current list contents decide which product opens.
        classifyProductViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(context,items.get(position).getItem_uid());
            }
        });
        return view;
    }

    /**
     * Positions past the cached ones get freshly inflated views on their first getView.
     */
    public void addItem(ClassifyProductItem item) {
        this.items.add(item);
    }

}
