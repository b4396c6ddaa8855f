/*
 * One payment-method row. The tag, 1, 2 or 3, picks the icon, name and description once at
 * construction. The selection is stored in the shared SettlementAdapterData's delivery-type field,
 * so the row whose tag equals that field reads as selected, and processRequest sends that field as
 * the payment id.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SPayTypeDTO extends SettlementObject {

    private SettlementAdapterData data;
    private int tag;
    private int iconRes;
    private String name;
    private String desc;

    public SPayTypeDTO(SettlementAdapterData data, int tag) {
        this.data = data;
        this.tag = tag;
        this.iconRes = initIconRes();
        this.name = initName();
        this.desc = initDesc();
    }

    /**
     * Tag 1 is Alipay, 2 WeChat Pay and 3 UnionPay card payment; any other tag leaves the
     * description empty.
     */
    private String initDesc() {
        String text = "";
        switch (tag) {
            case 1:
                text = "推荐支付宝用户使用";
                break;
            case 2:
                text = "推荐微信用户使用";
                break;
            case 3:
                text = "支持信用卡/储蓄卡，无需开通网银";
                break;
        }
        return text;
    }

    private String initName() {
        String name = "";
        switch (tag) {
            case 1:
                name = "支付宝支付";
                break;
            case 2:
                name = "微信支付";
                break;
            case 3:
                name = "银联支付";
                break;
        }
        return name;
    }

    private int initIconRes() {
        // An unknown tag falls back to the launcher icon.
        int rid = R.drawable.ic_launcher;
        switch (tag) {
            case 1:
                rid = R.drawable.icon_alipay;
                break;
            case 2:
                rid = R.drawable.icon_weixin;
                break;
            case 3:
                rid = R.drawable.icon_unionpay;
                break;
        }
        return rid;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getName() {
        return this.name;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Compares the tag with the adapter's delivery type, which is the same field setPaymentId
     * writes.
     */
    public boolean isSelected() {
        return data.getDeliveryType() == tag;
    }

    /**
     * Takes no argument and writes this row's own tag, which makes this row the selected one.
     */
    public void setPaymentId() {
        data.setDeliveryType(this.tag);
    }

    @Override
    public void processRequest(SettlementAdapterData adapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        // Reads the field from adapterData, not this row's tag, so whichever SPayTypeDTO is
        // processed, the request gets the currently selected id.
        request.setPaymentId(adapterData.getDeliveryType());
    }
}
