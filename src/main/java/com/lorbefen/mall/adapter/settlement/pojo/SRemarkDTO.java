/*
 * Order-note row for one shop: the text is kept in ShopData's notes, and when the order is built
 * it is copied into that shop's MKOrder as the user memo.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SRemarkDTO extends SettlementObject{

    private ShopData shopData;

    public SRemarkDTO(ShopData shopData) {
        this.shopData = shopData;
    }

    public String getRemark(){
        return this.shopData.getNotes();
    }

    public void setRemark(String remark){
        this.shopData.setNotes(remark);
    }

    @Override
    public void processRequest(SettlementAdapterData adapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        // A missing shop order throws; otherwise whatever note ShopData holds, null included,
        // overwrites the order's memo.
        MKOrder order = getOrder(shopData.getShopInfo().getShop_id(),request);
        if(order!=null){
            order.setUser_memo(getRemark());
        }else {
            throw new CartOrderFragment.AddOrderIllegalArgumentException("未找到对应店铺");
        }
    }

}
