/*
 * Holds one shop's share of a settlement and turns it into the rows the settlement list shows.
 * loadSettlement copies the server result into fields, adds bundle, exchange and gift items to the
 * item list, counts items and picks a default coupon. It then calls recalculate, which sets the
 * pay amount and final amount and has the shared SettlementAdapterData recalculate too. The
 * setters for delivery type, store and coupon post SettlementRefreshEvent messages on the default
 * EventBus. buildSettlementItems reads the current state to build an ordered list of row objects,
 * and the list getters return null until loadSettlement has run.
 */
package com.lorbefen.mall.adapter.settlement;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.item.get.MKItemShopInfo;
import com.brilelia.lib.business.shared.HigoExtraInfo;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.trade.settlement.MKSettlement;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.multiple.settlement.MKShopSettlementInfo;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.adapter.settlement.pojo.SCouponDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDeliveryFeeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDeliveryTypeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDividerDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SItemDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SRemarkDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SSelfPickupItemDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SShopTitleDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SStoreDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SSubtotalDTO;

import java.util.ArrayList;
import java.util.List;

public class ShopData {
    /**
     * Container shared by this shop; recalculate forwards to it every time the shop totals change.
     */
    private final SettlementAdapterData adapterData;
    private MKItemShopInfo shopInfo;
    private List<MKItemMarketItem> itemList;
    private List<MKCoupon> couponList;
    /**
     * Support flags as sent by the server; only the value 1 counts as supported.
     */
    private int supportDelivery;
    private int supportPickUp;

    /**
     * 1 is the default. buildSettlementItems treats 2 as self pickup, which recalculate also uses
     * to drop the delivery fee, and passes 3 as a flag to the delivery fee row.
     */
    private @MKStore.StoreDeliveryType int deliveryType = 1;
    private long deliveryFee;
    private long taxFee;
    private int itemCount;
    private long payAmount;
    private long totalPrice;
    private long discountAmount;
    /**
     * Sum of the unit prices of SuitTool bundle items, which are hidden rows; it is taken out of
     * totalPrice and added back into finalAmount.
     */
    private long bundlePrice;

    private MKStore store;
    private String deliveryTime;
    private String remark;
    private String invoiceInfo;
    private float taxRate;
    private MKCoupon selectedCoupon;
    /**
     * payAmount clamped at 0, plus bundlePrice; it never goes below 0.
     */
    private long finalAmount;
    private String notes;

    ShopData(SettlementAdapterData adapterData) {
        this.adapterData = adapterData;
    }

    /**
     * Must run before the getters and buildSettlementItems are used; it appends items to the list
     * obtained from getItem_list.
     */
    void loadSettlement(MKShopSettlementInfo shopSettlementInfo) {
        MKSettlement settlementInfo = shopSettlementInfo.getSettlement_info();

        shopInfo = shopSettlementInfo.getShop_info();
        itemList = settlementInfo.getItem_list();

        // Reset so that a repeat call does not add the bundle prices twice.
        bundlePrice = 0;
        for (MKItemDiscountInfo discountInfo : settlementInfo.getDirect_discount_list()) {
            MKItemMarketActivity marktActivity = discountInfo.getMarket_activity();
            if (marktActivity != null
                    && ("BarterTool".equals(marktActivity.getTool_code())
                    || "SuitTool".equals(marktActivity.getTool_code()))) {
                // Only SuitTool gets past this check. Its bundle items are priced into
                // bundlePrice, hidden from the item rows and left out of itemCount.
                if (!"BarterTool".equals(marktActivity.getTool_code())) {
                    List<MKItemMarketItem> itemMarketItemList = marktActivity.getItem_list();
                    if (itemMarketItemList != null && itemMarketItemList.size() > 0) {
                        for (MKItemMarketItem itemMarketItem : itemMarketItemList) {
                            bundlePrice += itemMarketItem.getUnit_price();
                            itemMarketItem.setShowInSettlement(false);
                            itemList.add(itemMarketItem);
                        }
                    }
                }

                List<MKItemMarketItem> itemMarketItemList = marktActivity.getTarget_item_list();
                if (itemMarketItemList != null && itemMarketItemList.size() > 0) {
                    for (MKItemMarketItem itemMarketItem : itemMarketItemList) {
                        // Target items of a SuitTool are flagged to be ignored when the order is
                        // processed; BarterTool targets take the discount amount as their unit
                        // price.
                        itemMarketItem.setIgnoredOnProcessOrder("SuitTool".equals(marktActivity.getTool_code()));
                        if ("BarterTool".equals(marktActivity.getTool_code())) {
                            itemMarketItem.setUnit_price(discountInfo.getDiscount_amount());
                        }
                        itemList.add(itemMarketItem);
                    }
                }
            }
        }

        List<MKItemMarketItem> giftItemList = settlementInfo.getGift_list();

        if (giftItemList != null && giftItemList.size() > 0) {
            for (MKItemMarketItem giftItem :
                    giftItemList) {
                // Gifts are listed at price 0.
                giftItem.setUnit_price(0);
                itemList.add(giftItem);
            }
        }

        itemCount = 0;
        // Only visible items count, and a quantity of 0 or less counts as 1: visible quantities 2
        // and 0 plus one hidden item give 3.
        for (MKItemMarketItem marketItem : itemList) {
            itemCount += marketItem.isShowInSettlement() ? (marketItem.getNumber() > 0 ? marketItem.getNumber() : 1) : 0;
        }
        couponList = new ArrayList<>();
        supportDelivery = shopSettlementInfo.getSupport_delivery();
        supportPickUp = shopSettlementInfo.getSupport_pick_up();
        deliveryFee = settlementInfo.getDelivery_fee();
        // Bundle items are taken out here and added back when recalculate computes finalAmount.
        totalPrice = settlementInfo.getTotal_price() - bundlePrice;
        payAmount = totalPrice;
        discountAmount = settlementInfo.getDiscount_amount();

        MKItemDiscountInfo[] discounts = settlementInfo.getDiscount_info_list();

        // Each discount entry adds the first coupon in its available list.
        for (MKItemDiscountInfo discount : discounts) {
            MKCoupon coupon = discount.getAvailable_coupon_list()[0];
            couponList.add(coupon);
        }

        // The first coupon becomes the default only when none is selected yet, so a reload keeps
        // the user's choice. Its amount is taken off discountAmount, so while it stays selected
        // the coupon subtraction in recalculate cancels out and the server's discount is used as
        // sent.
        if (couponList.size() > 0) {
            MKCoupon coupon = couponList.get(0);
            if (selectedCoupon == null) {
                selectedCoupon = coupon;
                coupon.setSelect(1);
            }
            discountAmount -= coupon.getDiscount_amount();
        }

        store = shopSettlementInfo.getStore_info();

        HigoExtraInfo extraInfo = settlementInfo.getHigo_extra_info();
        // Without extra info, taxRate and taxFee keep their previous values, which are 0 on the
        // first load.
        if (extraInfo != null) {
            taxRate = extraInfo.getTax_rate();
            taxFee = extraInfo.getFinal_tax_fee();
        }

        recalculate();
    }

    private void recalculate() {
        // Example: total 10000, delivery fee 800 with type not 2, tax 0, discount 500 and coupon
        // 1000 give 8300; with type 2 the fee is dropped and the result is 7500.
        payAmount = totalPrice + (deliveryType == 2 ? 0 : deliveryFee) + taxFee - discountAmount - (selectedCoupon == null ? 0 : selectedCoupon.getDiscount_amount());
        // A negative payAmount stays in the field, where SCouponHolder reads it to show a capped
        // coupon amount; only the clamped value goes into finalAmount.
        long finalPrice = payAmount > 0 ? payAmount : 0;
        finalAmount = finalPrice + bundlePrice;
        if (finalAmount < 0) {
            finalAmount = 0;
        }
        adapterData.recalculate();
    }

    public long getBundlePrice() {
        return bundlePrice;
    }

    public SettlementAdapterData getAdapterData() {
        return adapterData;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public MKItemShopInfo getShopInfo() {
        return shopInfo;
    }

    public List<MKItemMarketItem> getItemList() {
        return itemList;
    }

    public List<MKCoupon> getCouponList() {
        return couponList;
    }

    public boolean isDeliverySupported() {
        return supportDelivery == 1;
    }

    public boolean isPickUpSupported() {
        return supportPickUp == 1;
    }

    public @MKStore.StoreDeliveryType int getDeliveryType() {
        return deliveryType;
    }

    /**
     * Posts only on a real change, NET_DATA_SET before REFRESH.
     */
    public void setDeliveryType(@MKStore.StoreDeliveryType int type) {
        if (deliveryType != type) {
            deliveryType = type;
            EventBus.getDefault().post(new SettlementActivity.SettlementRefreshEvent("NET_DATA_SET"));
            EventBus.getDefault().post(new SettlementActivity.SettlementRefreshEvent("REFRESH"));
        }
    }

    public float getTaxRate() {
        return taxRate;
    }

    public MKStore getStore() {
        return store;
    }

    public void setStore(MKStore store) {
        // A store with the same store uid as the current one is ignored and posts no event; if
        // either side is null, the store is replaced and NOTIFY is posted.
        if (getStore() != null && store != null && getStore().getStore_uid().equals(store.getStore_uid())) {
            return;
        }
        this.store = store;
        EventBus.getDefault().post(new SettlementActivity.SettlementRefreshEvent("NOTIFY"));
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(String invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public MKCoupon getSelectedCoupon() {
        return selectedCoupon;
    }

    /**
     * Replaces the coupon list with the one passed in and marks only the coupon whose uid matches
     * as selected; a null coupon clears every mark. Totals are recomputed before NOTIFY is posted
     * so the rows show the new amounts.
     */
    public void selectCoupon(MKCoupon coupon, ArrayList<MKCoupon> couponList) {
        this.couponList = couponList;
        this.selectedCoupon = coupon;
        for (MKCoupon cp : this.couponList) {
            cp.setSelect(coupon != null && coupon.getCoupon_uid().equals(cp.getCoupon_uid()) ? 1 : 0);
        }
        recalculate();
        EventBus.getDefault().post(new SettlementActivity.SettlementRefreshEvent("NOTIFY"));
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public long getTaxFee() {
        return taxFee;
    }

    public int getItemCount() {
        return itemCount;
    }

    public long getFinalAmount() {
        return finalAmount;
    }

    /**
     * Row order: top divider, shop title, one row per item, divider, delivery type, then store and
     * pickup rows when the type is not 1, the delivery fee unless the type is self pickup, tax
     * only when above 0, then coupon, remark and subtotal.
     */
    public List<SettlementObject> buildSettlementItems() {
        List<SettlementObject> settlementList = new ArrayList<>();
        settlementList.add(new SDividerDTO());  // 整体包裹的上分割线分隔
        settlementList.add(new SShopTitleDTO(getShopInfo()));
        // Counts the hidden rows seen so far so that the divider flag skips the first visible
        // item: with hidden H then visible A, A has i 1 and hidden 1, so it gets no divider.
        int hidden = 0;
        for (int i = 0; i < itemList.size(); i++) {
            MKItemMarketItem item = itemList.get(i);
            if (item.isShowInSettlement()) {
                settlementList.add(new SItemDTO(this, item, i > hidden)); // 第一个不显示分割线
            } else {
                settlementList.add(new SItemDTO(this, item, false));
                hidden++;
            }
        }
        settlementList.add(new SDividerDTO());
        settlementList.add(new SDeliveryTypeDTO(this));
        if (deliveryType != 1) {
            boolean isPickUp = deliveryType == 2;
            // Type 3 gets a store row but no pickup detail rows.
            settlementList.add(new SStoreDTO(this, isPickUp));
            if (isPickUp) {
                settlementList.add(new SSelfPickupItemDTO(this, SSelfPickupItemDTO.NAME));
                settlementList.add(new SSelfPickupItemDTO(this, SSelfPickupItemDTO.PHONE));
                settlementList.add(new SSelfPickupItemDTO(this, SSelfPickupItemDTO.TIME));
            }
        }
        if (deliveryType != 2) {
            settlementList.add(new SDeliveryFeeDTO(this, SDeliveryFeeDTO.DELIVERY, deliveryType == 3));
        }
        // 无关税则不显示关税项
        if (taxFee > 0 ) {
            settlementList.add(new SDeliveryFeeDTO(this, SDeliveryFeeDTO.TAX));
        }
        settlementList.add(new SCouponDTO(this));
        settlementList.add(new SRemarkDTO(this));
        settlementList.add(new SSubtotalDTO(this));
        return settlementList;
    }

}
