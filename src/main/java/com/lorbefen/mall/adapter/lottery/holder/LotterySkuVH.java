/*
 * Shows one SKU property as its name and value joined by a full-width colon, so colour and red
 * give colour：red; a null part prints as "null".
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemSkuProperty;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.annotation.ViewInject;

public class LotterySkuVH extends ViewHolder2 {

    @ViewInject(R.id.sku)
    private TextView skuView;

    @Override
    protected void onBind(Object data) {
        bindSku((MKItemSkuProperty)data);
    }

    protected void bindSku(MKItemSkuProperty skuProperty){
        String skuKey = skuProperty.getName();
        String skuValue = skuProperty.getValue();
        skuView.setText(skuKey + "：" + skuValue);
    }
}
