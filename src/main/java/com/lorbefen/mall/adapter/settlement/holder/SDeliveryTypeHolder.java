/*
 * Shows a shop's chosen delivery method in the settlement list and lets the user change it.
 * bindType maps the shop's delivery type code to a label. A click checks which methods the shop
 * supports, then either shows a toast or opens a selection dialog. The dialog's callback stores
 * the choice in the DTO and runs bindType again.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.adapter.settlement.pojo.SDeliveryTypeDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.fragment.SelectDeliveryTypeDialog;

public class SDeliveryTypeHolder extends SettlementHolder {

    @ViewInject(R.id.deliveryType)
    private TextView deliveryTypeText;

    @Override
    protected void bindData(Object data) {
        bindType((SDeliveryTypeDTO) data);
    }

    @Override
    protected void onInit() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the holder's data field when the click happens, so the dialog acts on
                // whichever item is bound to this row at that moment.
                ShopData shopData = ((SDeliveryTypeDTO) data).getShopData();
                boolean deliverySupported = shopData.isDeliverySupported();
                boolean pickUpSupported = shopData.isPickUpSupported();
                if (!deliverySupported && !pickUpSupported) {
                    UIUtil.toast(context, "当前只支持快递配送哦~~~");
                } else {
                    SelectDeliveryTypeDialog dialog = SelectDeliveryTypeDialog.newInstance(deliverySupported, pickUpSupported);
                    dialog.setListener(new SelectDeliveryTypeDialog.Listener() {
                        @Override
                        public void onTypeSelected(int type) {
                            ((SDeliveryTypeDTO) data).setDeliveryType(type);
                            bindType((SDeliveryTypeDTO) data);
                        }
                    });
                    // The context must be a FragmentActivity for this cast to succeed; the dialog
                    // is added with an empty tag.
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                }
            }
        });
    }

    protected void bindType(SDeliveryTypeDTO data) {
        // Code 1 is express, 2 is pickup at the store and 3 is store delivery; any other code
        // leaves the text untouched.
        switch (data.getShopData().getDeliveryType()) {
            case 1:
                deliveryTypeText.setText("快递");
                break;
            case 2:
                deliveryTypeText.setText("到店自提");
                break;
            case 3:
                deliveryTypeText.setText("门店配送");
                break;
        }
    }
}
