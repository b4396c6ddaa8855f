/*
 * Binds the delivery address row. With no consignee it shows only the empty prompt; otherwise it
 * shows the area line, the street address, and the name with phone. Both views open the address
 * editor: the prompt passes no consignee, and the filled layout passes the current one, read from
 * the bound DTO at click time.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SConsigneeDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.factory.IntentFactory;

/**
 * 收货信息
 */
public class SConsigneeHolder extends SettlementHolder {

    @ViewInject(value = R.id.addressLayout)
    private RelativeLayout addressLayout;
    @ViewInject(value = R.id.consigneeNamePhone)
    private TextView namePhoneView;
    @ViewInject(value = R.id.addressArea)
    private TextView areaView;
    @ViewInject(value = R.id.addressDetail)
    private TextView detailView;
    @ViewInject(value = R.id.emptyAddress)
    private TextView emptyAddressView;

    @Override
    protected void bindData(Object data) {
        bindConsignee((SConsigneeDTO) data);
    }

    @Override
    protected void onInit() {
        emptyAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentFactory.startAddressEdit((Activity) context, null, 0);
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads data at click time so that a holder bound to a new row edits the address
                // it now shows.
                IntentFactory.startAddressEdit((Activity) context, ((SConsigneeDTO) data).getConsignee(), 0);
            }
        });
    }

    protected void bindConsignee(SConsigneeDTO consigneeDTO) {
        MKConsignee consignee = consigneeDTO.getConsignee();
        if (null == consignee) {
            emptyAddressView.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            emptyAddressView.setVisibility(View.GONE);
            String province = consignee.getProvince();
            String city = consignee.getCity();
            String area = consignee.getArea() == null ? "" : consignee.getArea();
            String town = consignee.getTown();
            // The town part is added only when it is not empty: province P, city C and area A give
            // P-C-A, town T gives P-C-A-T, and a null area prints as P-C-.
            if (TextUtils.isEmpty(town))
                areaView.setText(province + "-" + city + "-" + area);
            else
                areaView.setText(province + "-" + city + "-" + area + "-" + town);
            detailView.setText(consignee.getAddress());
            namePhoneView.setText(consignee.getConsignee() + "  " + consignee.getMobile());
        }
    }

}
