/*
 * Binds a shop-title row in the settlement list. It shows the shop name from the bound
 * SShopTitleDTO, and a tap opens the shop detail screen for that shop's id.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SShopTitleDTO;
import com.lorbefen.mall.annotation.ViewInject;

public class SShopTitleHolder extends SettlementHolder{

    @ViewInject(R.id.shopName)
    private TextView shopNameView;

    @Override
    protected void bindData(Object data) {
        showShopTitle((SShopTitleDTO) data);
    }

    @Override
    protected void onInit() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the data field when the tap happens, not when onInit installs the
                // listener, so the shop id comes from whatever the data field holds at tap time.
                ShopDetailActivity.startShopDetail(context,((SShopTitleDTO)data).getInfo().getShop_id());
            }
        });
    }

    protected void showShopTitle(SShopTitleDTO data){
        shopNameView.setText(data.getInfo().getShop_name());
    }

}
