/*
 * Heads one shop's group in the settlement list. While the request is built, it opens that shop's
 * order by appending a new MKOrder carrying the shop id. The pickup and store entries fetch their
 * order by shop id and throw when none is found, so this entry must be processed before them.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.item.get.MKItemShopInfo;
import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SShopTitleDTO extends SettlementObject {

    private MKItemShopInfo info;

    public SShopTitleDTO(MKItemShopInfo shopInfo) {
        this.info = shopInfo;
    }

    public MKItemShopInfo getInfo() {
        return info;
    }

    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        if (info == null) throw new CartOrderFragment.AddOrderIllegalArgumentException("商品处于无店铺状态");
        MKOrder order = new MKOrder();
        order.setShop_id(info.getShop_id());
        request.getOrders().add(order);
    }

}
