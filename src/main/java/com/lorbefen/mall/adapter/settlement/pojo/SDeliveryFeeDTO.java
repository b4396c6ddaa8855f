/*
 * Shows one shop's delivery fee or tax fee, chosen by the tag, and adds nothing to the order
 * request.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SDeliveryFeeDTO extends SettlementObject {

    /**
     * Tags are compared with ==; any other value makes getValue return 0.
     */
    public final static int DELIVERY = 690;
    public final static int TAX = 180;

    private ShopData shopData;
    private final int tag;
    private boolean showDivider;

    public SDeliveryFeeDTO(ShopData shopData,int tag) {
        this(shopData, tag,true);
    }

    public SDeliveryFeeDTO(ShopData shopData,int tag,boolean showDivider) {
        this.shopData = shopData;
        this.tag = tag;
        this.showDivider = showDivider;
    }

    public int getTag() {
        return tag;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    /**
     * Reads the fee from ShopData on every call instead of caching it, so changes made to ShopData
     * after construction appear at the next read.
     */
    public long getValue(){
        if(tag==DELIVERY){
            return shopData.getDeliveryFee();
        }else if(tag == TAX){
            return shopData.getTaxFee();
        }
        return 0;
    }

    @Override
    public void processRequest(SettlementAdapterData adapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {

    }
}
