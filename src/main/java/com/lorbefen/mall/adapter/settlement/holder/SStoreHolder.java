/*
 * Binds a store row: it fills name, phone and address from the DTO's MKStore and shows the right
 * arrow only when the store choice is selectable. Tapping a selectable row opens the store list
 * for the shop's seller, and tapping any other row does nothing.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.shop.MKStore;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.StoreListActivity;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SStoreDTO;
import com.lorbefen.mall.annotation.ViewInject;

public class SStoreHolder extends SettlementHolder{

    @ViewInject(R.id.shopStoreName)
    private TextView storeNameView;
    @ViewInject(R.id.shopStorePhone)
    private TextView storePhoneView;
    @ViewInject(R.id.shopStoreAddress)
    private TextView storeAddressView;
    @ViewInject(R.id.rightArrow)
    private ImageView arrowView;

    @Override
    protected void bindData(Object data) {
        showStore((SStoreDTO) data);
    }

    @Override
    protected void onInit() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard follows the same isSelectable rule that showStore uses for the arrow,
                // so only rows showing the arrow react to taps.
                if(((SStoreDTO)data).isSelectable()){
                    // Context is cast to Activity, so this holder must be created with an Activity
                    // context or the tap throws ClassCastException.
                    StoreListActivity.start((Activity)context, Long.valueOf(((SStoreDTO)data).getShopData().getShopInfo().getSeller_id()),((SStoreDTO)data).isSelectable());
                }
            }
        });
    }

    protected void showStore(SStoreDTO data){
        arrowView.setVisibility(data.isSelectable() ? View.VISIBLE : View.GONE);
        MKStore store = data.getStore();
        if(store != null){
            storeNameView.setText(store.getStore_name());
            storePhoneView.setText(store.getPhone());
            storeAddressView.setText(store.getAddress());
        } else{
            storeNameView.setText("");
            storePhoneView.setText("");
            storeAddressView.setText("");
        }
    }
}
