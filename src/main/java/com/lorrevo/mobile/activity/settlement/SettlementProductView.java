/*
 * Product list block of the settlement screen. refreshView rebuilds one row for each entry in
 * settlementData's item list, placing them in productLayout. Each row shows the icon, name, spec
 * text, unit price and quantity. clearData empties that item list.
 */
package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.utils.NumberUtil;

public class SettlementProductView extends SettlementBaseView {
    private ViewGroup productLayout;//将基本的商品信息添加进这个里面

    public SettlementProductView(Context context, ViewGroup group) {
        super(context, group);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.settlement_products, null);
        // productLayout is kept as the parent for the rows that refreshView builds.
        productLayout = (ViewGroup) view.findViewById(R.id.product_layout);
        container.addView(view);
    }

    @Override
    public void refreshView() {
        // With no data or an empty list, nothing is removed, so the rows from the previous refresh
        // stay on screen.
        if (Utils.isNotNull(settlementData) && Utils.hasElements(settlementData.getItem_list())) {
            productLayout.removeAllViews();

            int len = settlementData.getItem_list().size();
            for (int i=0; i<len; i++) {
                // Each entry is cast to MKItemMarketItem, so the list must hold only that type.
                MKItemMarketItem marketItem = (MKItemMarketItem) settlementData.getItem_list().get(i);

                View view = View.inflate(context, R.layout.item_settlement_product, null);
                ImageView ico = (ImageView) view.findViewById(R.id.icon_iv);//商品图标
                TextView nameTv = (TextView) view.findViewById(R.id.name_tv);//商品名称
                TextView strSku = (TextView)view.findViewById(R.id.cart_sku);//规格描述
                TextView priceTv = (TextView) view.findViewById(R.id.price_tv);//商品单价价格
                TextView numTv = (TextView) view.findViewById(R.id.num_tv);//几份商品
                numTv.setText("x" + String.valueOf(marketItem.getNumber()));

                // The placeholder is set first, so a row with an empty icon_url, or one whose
                // image is still loading, still shows a picture.
                ico.setImageResource(R.drawable.loading_default_img);
                if(Utils.isNotEmpty(marketItem.getIcon_url())){
                    QcsImageLoader.getInstance().displayImage(marketItem.getIcon_url(), ico, QcsImageLoaderOption.getGreenLoadingOptions());
                }

                nameTv.setText(marketItem.getItem_name());
                priceTv.setText("\u00A5" + NumberUtil.formatPrice(marketItem.getUnit_price()));

                // The divider is hidden only on the last row. For three items, rows 0 and 1 show
                // it and row 2 does not.
                view.findViewById(R.id.divider).setVisibility(i == (len-1) ? View.GONE : View.VISIBLE);

                //将规格描述用"|"拼接起来
                if(Utils.hasElements(marketItem.getSku_snapshot())){
                    // Each sku value is followed by "|", and the final separator is then cut off,
                    // so "Red" and "L" become "Red|L". An empty snapshot leaves the spec text as
                    // the layout set it.
                    StringBuilder builder = new StringBuilder();
                    for(MKItemMarketItem.ItemSkuDesc itemSkuDesc :marketItem.getSku_snapshot()){
                        builder.append(itemSkuDesc.getValues()).append("|");
                    }
                    if(builder.length()>0){
                        strSku.setText(builder.substring(0,builder.length()-1).toString());
                    }
                }

                productLayout.addView(view);
            }
        }
    }

    @Override
    public void clearData() {
        // Empties the item list. The next refreshView then finds no elements and leaves the
        // existing rows in place.
        if (Utils.isNotNull(settlementData) && Utils.hasElements(settlementData.getItem_list()) ) {
            settlementData.getItem_list().clear();
        }
    }
}
