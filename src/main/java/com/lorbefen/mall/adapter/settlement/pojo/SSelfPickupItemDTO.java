/*
 * Represents one self-pickup field in the settlement list: pickup person, contact phone or pickup
 * time, chosen by the tag constant passed in. The entry keeps no value of its own. setValue and
 * getValue go through the shared ShopData, one field per tag, so the text lives as long as that
 * ShopData. At submission, processRequest copies the value into the shop's MKOrder and rejects an
 * empty value.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import android.text.TextUtils;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.fragment.CartOrderFragment;

/**
 * 自提提货人
 */
public class SSelfPickupItemDTO extends SettlementObject {
    public final static int NAME = 195;
    public final static int PHONE = 340;
    public final static int TIME = 855;
    private ShopData shopData;
    private String key;
    private final int tag;

    public SSelfPickupItemDTO(ShopData shopData, int tag) {
        this.shopData = shopData;
        this.tag = tag;
        this.key = initKey();
    }

    /**
     * Any tag other than the three constants yields an empty label, and getValue then returns an
     * empty string.
     */
    private String initKey() {
        return tag == NAME ? "提货人：    " : tag == PHONE ? "联系电话：" : tag == TIME ? "提货时间：" : "";
    }

    public int getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String v) {
        if (tag == NAME) shopData.setDeliveryTime(v);
        if (tag == PHONE) shopData.setRemark(v);
        if (tag == TIME) shopData.setInvoiceInfo(v);
    }

    public String getValue() {
        return tag == NAME ? shopData.getDeliveryTime() : tag == PHONE ? shopData.getRemark() :
                tag == TIME ? shopData.getInvoiceInfo() : "";
    }

    /**
     * Requires the shop's order to already be in the request with delivery id 2. A missing
     * consignee is created first so the name and phone setters have a target.
     */
    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        MKOrder order = getOrder(shopData.getShopInfo().getShop_id(), request);
        if (order == null) throw new CartOrderFragment.AddOrderIllegalArgumentException("未找到对应订单");
        if (order.getDelivery_id() != 2) throw new CartOrderFragment.AddOrderIllegalArgumentException("配送方式不是到店自提");
        if (order.getConsignee() == null) order.setConsignee(new MKConsignee());
        String value = getValue();
        // TextUtils.isEmpty is true for both null and the empty string, so an unset field throws
        // the prompt for its tag. An unknown tag with an empty value passes without error.
        if (!TextUtils.isEmpty(value)) {
            if (tag == NAME) order.getConsignee().setConsignee(value);
            if (tag == PHONE) order.getConsignee().setMobile(value);
            if (tag == TIME) order.setPickup_time(value);
        } else {
            if (tag == NAME) throw new CartOrderFragment.AddOrderIllegalArgumentException("请输入提货人姓名");
            if (tag == PHONE) throw new CartOrderFragment.AddOrderIllegalArgumentException("请输入提货人联系方式");
            if (tag == TIME) throw new CartOrderFragment.AddOrderIllegalArgumentException("请输入提货时间");
        }
    }
}
