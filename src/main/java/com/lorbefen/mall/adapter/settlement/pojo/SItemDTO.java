/*
 * Holds one product line of a shop in the settlement list. At order time it converts the item with
 * MKModelTransfer and appends it to that shop's MKOrder in the request. Each SItemDTO of a shop
 * adds one entry, so the order's item list follows the order in which processRequest is called.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.fragment.CartOrderFragment;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.MKModelTransfer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SItemDTO extends SettlementObject {

    private ShopData shopData;
    private MKItemMarketItem item;
    private boolean showDivider;

    public SItemDTO(ShopData shopData, MKItemMarketItem item, boolean showDivider) {
        this.shopData = shopData;
        this.item = item;
        this.showDivider = showDivider;
    }

    public MKItemMarketItem getItem() {
        return item;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public ShopData getShopData() {
        return shopData;
    }

    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        // Items flagged as ignored are only logged with their sku uid and name; they add nothing
        // and need no matching shop order.
        if(item.isIgnoredOnProcessOrder()){
            L.log(getClass(),"processRequest---ignore item--->"+item.getItem_sku_uid()+item.getItem_name());
        }else {
            MKOrder order = getOrder(shopData.getShopInfo().getShop_id(), request);
            if (order != null) {
                // Arrays have a fixed size, so the existing items are copied into a list, the new
                // one is added, and the list becomes an array again; two existing items give a
                // three-element array.
                List<MKOrder.OrderItem> itemList = new ArrayList<>();
                MKOrder.OrderItem[] orderItems = order.getOrder_item_list();
                // A null item array is treated as empty, so the first item added gives a
                // one-element array.
                if (orderItems != null) {
                    Collections.addAll(itemList, orderItems);
                }
                itemList.add(MKModelTransfer.marketItemToOrderItem(item));
                order.setOrder_item_list(itemList.toArray(new MKOrder.OrderItem[0]));
            } else {
                throw new CartOrderFragment.AddOrderIllegalArgumentException("未找到对应店铺");
            }
        }
    }
}
