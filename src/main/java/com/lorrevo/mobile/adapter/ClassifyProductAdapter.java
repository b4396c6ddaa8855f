/*
 * Feeds an adapter view of products, building one cached view per position and binding the corner
 * badge, image, sale point, short name, price, sack marker and a shared tip text from each
 * TogetherOrderProduct. The product list is the one passed to the constructor, so addProduct and
 * clearProducts change the caller's list directly. Neither method triggers a redraw, so callers
 * call notifyDataSetChanged themselves. Tapping a row opens ProductDetailActivity for the product
 * at that position when the tap happens.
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
import com.lorrevo.mobile.data.bean.togetherorder.TogetherOrderProduct;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyProductAdapter extends BaseAdapter {
    Context context;
    List<TogetherOrderProduct> products;
    /**
     * Cached views of this adapter instance, keyed only by position. convertView is
     * not used.
     */
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();
    /**
     * Both values are read once in the constructor and are used only to size the square image in
     * getView.
     */
    int dividerWidth;
    int padding;
    /**
     * The same tip is shown on every row; a null or empty tip hides the tip view.
     */
    private String tipText;

    public ClassifyProductAdapter(Context context, List<TogetherOrderProduct> products,String tipText) {
        this.context = context;
        this.products = products;
        this.tipText = tipText;
        dividerWidth = context.getResources().getDimensionPixelOffset(R.dimen.home_item_product_divider);
        padding = context.getResources().getDimensionPixelOffset(R.dimen.app_content_padding);
    }

    @Override
    public int getCount() {
        if (products.size() > 0) {
            return products.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers get nothing by
        // position beyond the view itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClassifyProductViewHolder classifyProductViewHolder;
        // Each position gets its own view, inflated on the first request and rebound on every
        // later one. Views are never shared between positions, so memory grows with the number of
        // positions shown.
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
        if (products.size() > 4) {
            // This depends on the list size, not on the row, so the bottom view is hidden on all
            // rows or shown on all of them; for example, 5 products hide it everywhere and 4 show
            // it.
            classifyProductViewHolder.bottomView.setVisibility(View.GONE);
        } else {
            classifyProductViewHolder.bottomView.setVisibility(View.VISIBLE);
        }
        //角标图片url
        if (Utils.isNotEmpty(products.get(position).getCorner_icon_url())) {
            classifyProductViewHolder.cornerImage.setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().displayImage(products.get(position).getCorner_icon_url(), classifyProductViewHolder.cornerImage, QcsImageLoaderOption.productOptions());
        } else {
            classifyProductViewHolder.cornerImage.setVisibility(View.GONE);
        }
        //设置商品名字
        if (Utils.isNotEmpty(products.get(position).getSale_point())) {
            // A set sale point is wrapped in corner brackets; for example, sale point abc is shown
            // as 「 abc 」.
            if (Utils.hasItems(products) && Utils.isNotNull(products.get(position))){
                classifyProductViewHolder.nameText.setText("「 "+ products.get(position).getSale_point()+" 」");
            }


        } else {
            classifyProductViewHolder.nameText.setText("");
        }

        //商品描述
        if (Utils.isNotEmpty(products.get(position).getItem_short_name())) {
            classifyProductViewHolder.desText.setText(products.get(position).getItem_short_name());
        } else {
            classifyProductViewHolder.desText.setText("");
        }

        //设置商品价格
        if (Utils.isPositive(products.get(position).getMin_price())) {
            // Only a positive minimum price is shown, as ¥ followed by the
            // NumberUtil.formatCentsFixed result; a zero or negative price leaves the text blank.
            classifyProductViewHolder.priceText.setText("¥" + NumberUtil.formatCentsFixed(products.get(position).getMin_price()));
        } else {
            classifyProductViewHolder.priceText.setText("");
        }
        //设置麻袋的缩略图
        if (products.get(position).getItem_status()!=4){
            // Every status other than 4 shows the sack image.
            classifyProductViewHolder.sackImage.setVisibility(View.VISIBLE);
        } else {
            classifyProductViewHolder.sackImage.setVisibility(View.GONE);
        }
        if (Utils.isNotEmpty(tipText)) {
            classifyProductViewHolder.reductionTips.setVisibility(View.VISIBLE);
            classifyProductViewHolder.reductionTips.setText(tipText);
        }else{
            // INVISIBLE keeps the tip's layout space.
            classifyProductViewHolder.reductionTips.setVisibility(View.INVISIBLE);
        }

        // With no image URL, the default gray drawable replaces any image left from an earlier
        // bind of this view.
        if (Utils.isNotEmpty(products.get(position).getOver_image_url())) {
            QcsImageLoader.getInstance().displayImage(products.get(position).getOver_image_url(), classifyProductViewHolder.image,
                    QcsImageLoaderOption.productOptions());
        } else {
            classifyProductViewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.default_gray_commodity));
        }

        // 设置商品图片为正方形
        int imageWidth = BaseApplication.getInstance().screenWidth / 2 - dividerWidth - 2 * padding;
        // The side is half the screen width minus one divider and both paddings, used for both
        // width and height; for example, a 1080 px screen with a 10 px divider and 20 px padding
        // gives 540 − 10 − 40 = 490 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        classifyProductViewHolder.image.setLayoutParams(layoutParams);
        viewCache.put(position, view);

        // Each getView replaces the old listener. The listener reads products at click time, so it
        // opens whatever product sits at this position then.
        classifyProductViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(context,products.get(position).getItem_uid());
            }
        });
        return view;
    }
    /**
     * This only appends to the shared list. getView reuses the cached views for existing positions
     * and inflates new ones for the added positions.
     */
    public void addProduct(TogetherOrderProduct togetherOrderProduct) {
        this.products.add(togetherOrderProduct);
    }

    /**
     * viewCache is not cleared, so if products are added again, the old views for those positions
     * are reused and rebound.
     */
    public void clearProducts() {
        if (Utils.hasItems(products)) {
            products.clear();
        }
    }
}
