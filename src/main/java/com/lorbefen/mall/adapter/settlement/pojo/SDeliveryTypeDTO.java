/*
 * Delivery-type row for one shop. It keeps its own copy of the type and mirrors each change made
 * through setDeliveryType into ShopData. At order time it writes the type into that shop's
 * MKOrder, and for any type other than 2 it also writes the consignee.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SDeliveryTypeDTO extends SettlementObject {

    private ShopData shopData;
    private int deliveryType;


    public SDeliveryTypeDTO(ShopData shopData) {
        this.shopData = shopData;
        // The copy is taken once here, so changes made to ShopData's type without going through
        // setDeliveryType are not seen by processRequest.
        this.deliveryType = this.shopData.getDeliveryType();
    }


    public ShopData getShopData() {
        return shopData;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
        this.shopData.setDeliveryType(deliveryType);
    }

    @Override
    public void processRequest(SettlementAdapterData adapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        // A missing shop order throws before the address is checked.
        MKOrder order = getOrder(shopData.getShopInfo().getShop_id(),request);
        if(order!=null){
            // delivery type 2 needs no consignee address
            if(deliveryType!=2 && adapterData.getConsignee()==null){
                throw new CartOrderFragment.AddOrderIllegalArgumentException("请填写地址");
            }
            // The delivery id is set only after the address check passes, so a failed check leaves
            // this order unchanged.
            order.setDelivery_id(deliveryType);
            if(deliveryType!=2){
                // Both the full consignee and its uid are copied; the earlier check makes sure
                // getConsignee is not null on this path.
                order.setConsignee(adapterData.getConsignee());
                order.setConsignee_uid(adapterData.getConsignee().getConsignee_uid());
            }

        }else {
            throw new CartOrderFragment.AddOrderIllegalArgumentException("未找到对应店铺");
        }
    }
}
