/*
 * Coupon row for one shop: at order time it finds that shop's MKOrder in the request and attaches
 * the coupon selected in ShopData.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SCouponDTO extends SettlementObject {

    private ShopData shopData;

    public SCouponDTO(ShopData shopData) {
        this.shopData = shopData;
    }

    public ShopData getShopData() {
        return shopData;
    }

    @Override
    public void processRequest(SettlementAdapterData adapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        // The shop's order must already be in the request; if getOrder returns null, processing
        // stops with an AddOrderIllegalArgumentException whose message says the shop was not
        // found.
        MKOrder order = getOrder(shopData.getShopInfo().getShop_id(),request);
        if(order!=null){
            MKCoupon coupon = shopData.getSelectedCoupon();
            // With no coupon selected the order's coupon list stays as it was; otherwise it is
            // replaced by a one-element array, so one coupon per shop is sent.
            if(coupon!=null){
                order.setCoupon_list(new MKCoupon[]{coupon});
            }
        }else {
            throw new CartOrderFragment.AddOrderIllegalArgumentException("未找到对应店铺");
        }
    }
}
