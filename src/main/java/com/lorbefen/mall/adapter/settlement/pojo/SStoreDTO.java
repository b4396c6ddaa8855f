/*
 * Store picker entry for a shop in the settlement list. Construction immediately starts an
 * asynchronous nearest-store lookup from the consignee's coordinates and the shop's seller id. The
 * store it finds is written into the shared ShopData rather than into this object, so other
 * holders of that ShopData see it too. processRequest later copies the chosen store's uid into the
 * shop's order. It fails if no store has been set by then, either by the lookup or through
 * setStore.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.shop.MKStoreCenter;
import com.brilelia.lib.business.shop.MKStoreDetailResponse;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.fragment.CartOrderFragment;
import com.lorbefen.mall.utils.L;

public class SStoreDTO extends SettlementObject {
    private boolean selectable;
    ShopData shopData;

    public SStoreDTO(ShopData shopData, boolean selectable) {
        this.shopData = shopData;
        this.selectable = selectable;
        getStoreByLL();
    }

    /**
     * Looks up the nearest store by the consignee's longitude and latitude.
     */
    private void getStoreByLL() {
        // Without a consignee there are no coordinates, so nothing is requested and the store
        // stays unset until setStore is called.
        MKConsignee consignee = shopData.getAdapterData().getConsignee();
        if (consignee != null) {
            long sellerId;
            try {
                // The seller id arrives as a string. A value that is not a valid long, such as an
                // empty or non-numeric id, aborts the lookup with only a log entry.
                sellerId = Long.parseLong(shopData.getShopInfo().getSeller_id());
            } catch (NumberFormatException e) {
                L.error(getClass(), "获取sellerId失败");
                return;
            }
            // A store already in ShopData is kept, so building this entry again for the same shop
            // neither fires another request nor overwrites an earlier choice.
            if (getStore() == null) {
                MKStoreCenter.getStoreSellerDetailByLL(consignee.getLongitude(), consignee.getLatitude(), sellerId,
                        new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject object) {
                                MKStore store = ((MKStoreDetailResponse) object).getData().getStore();
                                // A successful response without a store is handled the same way as
                                // onFail and onError: a toast whose text depends on whether the
                                // delivery type is 3.
                                if (store != null) {
                                    setStore(store);
                                } else {
                                    L.error(getClass(), "获取门店onSuccess,但是store为null");
                                    if (shopData.getDeliveryType() == 3) {
                                        UIUtil.toast(BaseApplication.getInstance(), "暂不支持该地址配送！");
                                    } else {
                                        UIUtil.toast(BaseApplication.getInstance(), "很抱歉，您所在位置附近暂无自提点，请去选择自提门店");
                                    }
                                }
                            }

                            @Override
                            public void onFail(MKBaseObject object) {
                                L.error(getClass(), "暂不支持该地址配送！");
                                if (shopData.getDeliveryType() == 3) {
                                    UIUtil.toast(BaseApplication.getInstance(), "暂不支持该地址配送！");
                                } else {
                                    UIUtil.toast(BaseApplication.getInstance(), "很抱歉，您所在位置附近暂无自提点，请去选择自提门店");
                                }
                            }

                            @Override
                            public void onError() {
                                L.error(getClass(), "暂不支持该地址配送！");
                                if (shopData.getDeliveryType() == 3) {
                                    UIUtil.toast(BaseApplication.getInstance(), "暂不支持该地址配送！");
                                } else {
                                    UIUtil.toast(BaseApplication.getInstance(), "很抱歉，您所在位置附近暂无自提点，请去选择自提门店");
                                }
                            }
                        });
            } else {
                L.info(getClass(), "门店已经获取");
            }
        } else {
            L.error(getClass(), "地址为空，不获取门店");
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public ShopData getShopData() {
        return shopData;
    }

    public MKStore getStore() {
        return shopData.getStore();
    }

    public void setStore(MKStore store) {
        shopData.setStore(store);
    }

    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        MKOrder order = getOrder(shopData.getShopInfo().getShop_id(), request);
        if (order == null) throw new CartOrderFragment.AddOrderIllegalArgumentException("未找到对应店铺");
        // Only delivery id 1 is rejected here. Any other delivery id, including id 2 which
        // SSelfPickupItemDTO requires, needs a store.
        if (order.getDelivery_id() == 1) throw new CartOrderFragment.AddOrderIllegalArgumentException("未找到对应配送方式");
        // Because the lookup is asynchronous, submitting before its reply arrives also ends here,
        // with the prompt to choose a store.
        if (getStore() == null) throw new CartOrderFragment.AddOrderIllegalArgumentException("请选择门店");
        order.setStore_uid(getStore().getStore_uid());
    }
}
