/*
 * Row shown when no delivery address exists; binding changes nothing, and a tap on the prompt
 * opens the address editor.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SConsigneeEmptyDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.factory.IntentFactory;

/**
 * Deprecated
 */
@Deprecated
public class SConsigneeEmptyHolder extends SettlementHolder {

    @ViewInject(value = R.id.emptyAddress)
    private TextView emptyAddressView;

    @Override
    protected void bindData(Object data) {
        bindEmptyConsignee((SConsigneeEmptyDTO) data);
    }

    @Override
    protected void onInit() {
        emptyAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address editor with a null consignee and 0; the cast requires context
                // to be an Activity.
                IntentFactory.startAddressEdit((Activity) context, null, 0);
            }
        });
    }

    protected void bindEmptyConsignee(SConsigneeEmptyDTO objectEmptyConsignee) {

    }

}
