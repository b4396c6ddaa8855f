/*
 * Lets the buyer pick one of three payment types and writes it to the order as the payment id.
 * Each row's click listener sets payType and redraws all three markers, with the checked icon on
 * the picked one and the unselect background on the other two. Rows are shown or hidden once, in
 * setupViews, from the flags in CompanyConfiguration. applyToOrder refuses TYPE_WEIXIN when the
 * package it checks through AndroidUtil is not installed.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.utils.AndroidUtil;
import com.brilelia.uikit.component.IconFontTextView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.annotation.ViewInject;

@SuppressWarnings("unused")
public class CartOrderPayTypeFragment extends CartOrderFragment {

    /**
     * These values are sent unchanged as the order's payment id.
     */
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_UNION = 3;

    @ViewInject(value = R.id.alipay_select)
    IconFontTextView alipaySelect;
    @ViewInject(value = R.id.weixin_select)
    IconFontTextView weixinSelect;
    @ViewInject(value = R.id.union_select)
    IconFontTextView unionSelect;

    @ViewInject(value = R.id.alipay_layout)
    private RelativeLayout alipayLayout;
    @ViewInject(value = R.id.weixin_layout)
    private RelativeLayout weixinLayout;
    @ViewInject(value = R.id.union_pay_layout)
    private RelativeLayout unionLayout;

    /**
     * Holds TYPE_ALIPAY until a row is clicked.
     */
    int payType = TYPE_ALIPAY;

    public static CartOrderPayTypeFragment newInstance(){
        Bundle bundle = new Bundle();
        CartOrderPayTypeFragment instance = new CartOrderPayTypeFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void setupViews() {
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = TYPE_ALIPAY;
                // The checked state is the icon text on a transparent background. The unchecked
                // state clears the text and sets the unselect drawable.
                alipaySelect.setBackgroundColor(getResources().getColor(R.color.transparent));
                alipaySelect.setText(getString(R.string.iconFontChecked));
                weixinSelect.setBackgroundResource(R.drawable.unselect);
                weixinSelect.setText("");
                unionSelect.setBackgroundResource(R.drawable.unselect);
                unionSelect.setText("");
            }
        });
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = TYPE_WEIXIN;
                weixinSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
                weixinSelect.setText(getString(R.string.iconFontChecked));
                alipaySelect.setBackgroundResource(R.drawable.unselect);
                alipaySelect.setText("");
                unionSelect.setBackgroundResource(R.drawable.unselect);
                unionSelect.setText("");
            }
        });
        unionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = TYPE_UNION;
                unionSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
                unionSelect.setText(getString(R.string.iconFontChecked));
                alipaySelect.setBackgroundResource(R.drawable.unselect);
                alipaySelect.setText("");
                weixinSelect.setBackgroundResource(R.drawable.unselect);
                weixinSelect.setText("");
            }
        });

        // Each flag is read once, when the views are set up.
        int alipayVis = CompanyConfiguration.getInstance().isAipaySupported() ? View.VISIBLE : View.GONE;
        int weixinVis = CompanyConfiguration.getInstance().isWxpaySupported() ? View.VISIBLE : View.GONE;
        int unionVis = CompanyConfiguration.getInstance().isUnionpaySupported() ? View.VISIBLE : View.GONE;
        alipayLayout.setVisibility(alipayVis);
        weixinLayout.setVisibility(weixinVis);
        unionLayout.setVisibility(unionVis);
    }

    @Override
    public MKOrder applyToOrder(MKOrder originOrder) throws AddOrderIllegalArgumentException {
        // The install check runs only for TYPE_WEIXIN. Throwing stops the order, with the message
        // carried in the exception.
        if (payType == TYPE_WEIXIN && !AndroidUtil.checkApkExist(context, "com.tencent.mm")) {
            throw new AddOrderIllegalArgumentException("请先安装微信客户端");
        }
        // Example: after the union row is tapped, the id written is 3.
        originOrder.setPayment_id(payType);
        return originOrder;
    }

    public int getPayType() {
        return payType;
    }

    @Override
    public void showSettlement(MKSettlementResponse settlement) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_order_pay_type;
    }

}
