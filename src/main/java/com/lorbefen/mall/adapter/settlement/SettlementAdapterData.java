/*
 * Holds the settlement state behind the adapter: the consignee, one ShopData per shop, the user's
 * balance and point accounts, and the price totals. updateFromResponse() loads a server settlement
 * response. It either reloads the existing ShopData objects in place or replaces them, then calls
 * recalculate(). recalculate() derives the items total and the payable amount from each shop's
 * final amount and the chosen point and balance deductions. buildItems() turns this state into the
 * ordered row objects the adapter shows. Changes are announced to the activity by posting
 * SettlementRefreshEvent objects through EventBus.
 */
package com.lorbefen.mall.adapter.settlement;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.wealth.MKWealth;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.multiple.settlement.MKMultipleSettlementResponse;
import com.brilelia.lib.multiple.settlement.MKShopSettlementInfo;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.adapter.settlement.pojo.SBalanceDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SChoosePayTypeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SConsigneeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDiscountItemDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDividerDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SPayTypeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SPointDTO;
import com.lorbefen.mall.utils.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementAdapterData {
    private MKConsignee consignee;
    private List<ShopData> shopDatas;
    private MKWealth balanceWealth; // 用户余额账户
    private MKWealth pointWealth; // 用户积分账户
    private long pointAmount; // 抵扣积分
    private long balanceAmount; // 抵扣余额
    private long totalPrice;//商品总价
    private long deliveryFee; //配送(物流)费
    private long finalTaxFee; //最终税费
    private long shopDiscount; // 应用店铺活动总优惠金额
    private long couponDiscount; // 应用优惠券金额
    private long payable; // 应付金额
    /**
     * Sum of every shop's final amount, recomputed by recalculate(). It is the base for payable
     * and for the point upper limit.
     */
    private long itemsTotal;

    private int deliveryType = 1; // 默认配送方式
    /**
     * Lookup from shop id to ShopData. matchesShops() refills it before the in-place update path
     * reads it.
     */
    private Map<String, ShopData> shopDataById;

    public void updateFromResponse(MKMultipleSettlementResponse response) {
        MKMultipleSettlementResponse.Data data = response.getData();
        List<MKShopSettlementInfo> shopSettlementInfos = data.getSettlement_info_list();
        // When the response lists the same shop ids as the current shops, the existing ShopData
        // objects are reused and reloaded. Otherwise new ones replace them.
        if (matchesShops(shopSettlementInfos)) {
            for (MKShopSettlementInfo shopSettlementInfo : shopSettlementInfos) {
                String shopId = shopSettlementInfo.getShop_info().getShop_id();
                // matchesShops() has just filled shopDataById from the current shops, so each
                // response id finds its ShopData here.
                ShopData shopData = shopDataById.get(shopId);
                shopData.loadSettlement(shopSettlementInfo);
            }
        } else {
            shopDatas = new ArrayList<>();
            // The new map is left empty on this path. It is filled only on the next matchesShops()
            // call.
            shopDataById = new HashMap<>();
            for (MKShopSettlementInfo shopSettlementInfo : shopSettlementInfos) {
                ShopData shopData = new ShopData(this);
                shopData.loadSettlement(shopSettlementInfo);
                shopDatas.add(shopData);
            }
        }
        if (data.getWealth_account_list() != null) {
            for (MKWealth wealth : data.getWealth_account_list()) {
                // Wealth type 1 is the balance account and type 2 is the point account. Each is
                // stored as a clone of the response entry.
                if (wealth.getWealth_type() == 1) {
                    balanceWealth = wealth.clone();
                }
                if (wealth.getWealth_type() == 2) {
                    pointWealth = wealth.clone();
                }
            }
        }

        // Summed from each shop's selected coupon. Shops with no selected coupon add nothing.
        couponDiscount = 0;
        for (ShopData shopData : shopDatas) {
            MKCoupon coupon = shopData.getSelectedCoupon();
            if (coupon != null){
                couponDiscount += coupon.getDiscount_amount();
            }
        }

        totalPrice = data.getTotal_price();
        deliveryFee = data.getDelivery_fee();
        finalTaxFee = data.getFinal_tax_fee();

        // The shop activity discount is the sum of every shop's discount amount.
        shopDiscount = 0;
        for (ShopData shopData : shopDatas) {
            shopDiscount += shopData.getDiscountAmount();
        }
        recalculate();
    }

    /**
     * Returns true only when the current shops and the response have the same count and every
     * response shop id is among the current ones. As a side effect it fills shopDataById from the
     * current shops, which the in-place path relies on. Example: current shops A,B and response
     * B,A match; current A,B and response A,C do not.
     */
    private boolean matchesShops(List<MKShopSettlementInfo> respShops) {
        if (shopDatas == null) {
            return false;
        }
        if (shopDatas.size() != respShops.size()) {
            return false;
        }
        List<String> shopIds = new ArrayList<>();
        for (ShopData shopData : shopDatas) {
            String shopId = shopData.getShopInfo().getShop_id();
            shopIds.add(shopId);
            shopDataById.put(shopId, shopData);
        }
        for (MKShopSettlementInfo shopSettlementInfo : respShops) {
            String shopId = shopSettlementInfo.getShop_info().getShop_id();
            if (!shopIds.contains(shopId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重新计算最终价格信息
     */
    public void recalculate() {
        // shopDatas must be non-null here. payable is itemsTotal minus the balance deduction
        // converted through toPointsAmount, minus the point deduction, and is floored at 0.
        // Example: shop final amounts 6000 and 4000 give itemsTotal 10000. With balanceAmount
        // 1000, an exchange rate of 2 and pointAmount 500, payable is 10000 - 2000 - 500 = 7500.
        couponDiscount = 0;
        itemsTotal = 0;
        for (ShopData shopData : shopDatas) {
            MKCoupon coupon = shopData.getSelectedCoupon();
            if (coupon != null){
                couponDiscount += coupon.getDiscount_amount();
            }
            long finalAmount = shopData.getFinalAmount();
            itemsTotal += finalAmount;
        }
        payable = itemsTotal - toPointsAmount(balanceAmount) - pointAmount;
        if (payable < 0) {
            payable = 0;
        }
    }

    /**
     * Multiplies by the point account's exchange rate and rounds to 2 decimals, then longValue()
     * drops the fraction. Returns 0 while no point account is set. Example: 1000 at rate 2 gives
     * 2000.
     */
    public long toPointsAmount(long balanceAmount) {
        return pointWealth == null ? 0 : (new BigDecimal(balanceAmount).multiply(new BigDecimal(pointWealth.getExchange_rate ()))).setScale(2, BigDecimal.ROUND_HALF_DOWN).longValue();
    }

    /**
     * Divides by the exchange rate to 2 decimals, then truncates to a whole number. Example: 250
     * at rate 100 gives 2.50, which is returned as 2. A zero rate makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public long toCurrencyAmount(long pointAmount) {
        return pointWealth == null ? 0 : (new BigDecimal(pointAmount).divide(new BigDecimal(pointWealth.getExchange_rate ()), 2, BigDecimal.ROUND_HALF_DOWN)).setScale(2, BigDecimal.ROUND_HALF_DOWN).longValue();
    }

    public long getPointUpperLimit() {
        // upper_limit is taken as a percentage of itemsTotal, and the long cast truncates the
        // product. Example: an upper limit of 50 with itemsTotal 10001 gives 0.50 * 10001 =
        // 5000.5, which is returned as 5000. Returns 0 while no point account is set.
        return pointWealth == null ? 0 : (long)((new BigDecimal(pointWealth.getUpper_limit() / 100D)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * itemsTotal);
    }

    public long getItemsTotal() {
        return itemsTotal;
    }


    public long getFinalTaxFee() {
        return finalTaxFee;
    }

    public void setFinalTaxFee(long finalTaxFee) {
        this.finalTaxFee = finalTaxFee;
    }

    public long getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(long couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public long getPayable() {
        return payable;
    }

    public void setPayable(long payable) {
        this.payable = payable;
    }

    public MKConsignee getConsignee() {
        return consignee;
    }

    public void setConsignee(MKConsignee consignee) {
        this.consignee = consignee;
        // A consignee change triggers the full REFRESH event as well as NOTIFY.
        refreshAll();
    }

    public List<ShopData> getShopDatas() {
        return shopDatas;
    }

    public void setShopDatas(List<ShopData> shopDatas) {
        this.shopDatas = shopDatas;
    }

    public MKWealth getBalanceWealth() {
        return balanceWealth;
    }

    public void setBalanceWealth(MKWealth balanceWealth) {
        this.balanceWealth = balanceWealth;
    }

    public MKWealth getPointWealth() {
        return pointWealth;
    }

    public void setPointWealth(MKWealth pointWealth) {
        this.pointWealth = pointWealth;
    }

    public long getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(long pointAmount) {
        this.pointAmount = pointAmount;
        // Totals are recalculated before the event is posted, so listeners read the new payable.
        recalculate();
        notifyChanged();
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
        recalculate();
        notifyChanged();
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public long getShopDiscount() {
        return shopDiscount;
    }

    public void setShopDiscount(long shopDiscount) {
        this.shopDiscount = shopDiscount;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
        // A delivery type change only notifies. The totals are not recalculated here.
        notifyChanged();
    }

    public void refreshAll() {
        // Posts NOTIFY first and then REFRESH.
        notifyChanged();
        EventBus.getDefault().post(new SettlementActivity.SettlementRefreshEvent("REFRESH"));
    }

    public void notifyChanged() {
        EventBus.getDefault().post(new SettlementActivity.SettlementRefreshEvent("NOTIFY"));
    }

    public void setStore(long shopId, MKStore store) {
        ShopData shopData = findShopData(shopId);
        if (shopData != null) {
            shopData.setStore(store);
        }
    }

    public void setCoupon(long shopId, MKCoupon coupon, ArrayList<MKCoupon> coupons) {
        ShopData shopData = findShopData(shopId);
        if (shopData != null) {
            shopData.selectCoupon(coupon, coupons);
        }
    }

    private ShopData findShopData(long shopId) {
        if (shopDatas == null || shopDatas.size() == 0) {
            return null;
        }
        // Matches the shop's seller id, compared as a decimal string, not its shop id. The first
        // match wins, and the method logs and returns null when no shop matches.
        for (ShopData shopData : shopDatas) {
            if (shopData.getShopInfo().getSeller_id().equals(String.valueOf(shopId))) {
                return shopData;
            }
        }
        L.error(getClass(), "选择门店未找到对应店铺------->" + shopId);
        return null;
    }

    public int getDeliveryTypeOf(String shopId) {
        try {
            // Falls back to delivery type 1 when the id is not a number or no shop matches.
            ShopData shopData = findShopData(Long.valueOf(shopId));
            return shopData != null ? shopData.getDeliveryType() : 1;
        } catch (NumberFormatException e) {
            L.error(getClass(), "获取店铺配送方式失败 sellerId =" + shopId);
            return 1;
        }
    }

    public List<SettlementObject> buildItems() {
        List<SettlementObject> list = new ArrayList<>();
        // The order added here is the on-screen order: consignee, each shop's rows, point and
        // balance rows, the price breakdown, then the payment choices, with dividers between
        // sections.
        list.add(new SConsigneeDTO(this));
        if (shopDatas != null && shopDatas.size() > 0) {
            for (ShopData shopData : shopDatas) {
                list.addAll(shopData.buildSettlementItems());
            }
        }
        list.add(new SDividerDTO());
        // Placeholder accounts with only a wealth type set give the point and balance rows an
        // account object. Once they are set, toPointsAmount and the other converters no longer
        // take their null branch.
        if (pointWealth == null) {
            pointWealth = new MKWealth();
            pointWealth.setWealth_type(2);
        }
        list.add(new SPointDTO(this, false));
        if (balanceWealth == null) {
            balanceWealth = new MKWealth();
            balanceWealth.setWealth_type(1);
        }
        list.add(new SBalanceDTO(this));
        if (pointWealth != null && balanceWealth != null) {
            list.add(new SDividerDTO());
        }

        // Seven breakdown rows, each choosing which total it shows by its constant.
        list.add(new SDiscountItemDTO(this, SDiscountItemDTO.ITEM_TOTAL_AMOUNT));
        list.add(new SDiscountItemDTO(this, SDiscountItemDTO.DELIVERY_FEE));
        list.add(new SDiscountItemDTO(this, SDiscountItemDTO.TAX_FEE));
        list.add(new SDiscountItemDTO(this, SDiscountItemDTO.POINT));
        list.add(new SDiscountItemDTO(this, SDiscountItemDTO.BALANCE));
        list.add(new SDiscountItemDTO(this, SDiscountItemDTO.MANJIAN));
        list.add(new SDiscountItemDTO(this, SDiscountItemDTO.COUPON));

        list.add(new SDividerDTO());
        list.add(new SChoosePayTypeDTO());

        // Payment rows are added only for the methods the company configuration enables, with
        // codes 1, 2 and 3 in that order.
        if (CompanyConfiguration.getInstance().isAipaySupported()) {
            list.add(new SPayTypeDTO(this, 1));
        }

        if (CompanyConfiguration.getInstance().isWxpaySupported()) {
            list.add(new SPayTypeDTO(this, 2));
        }

        if (CompanyConfiguration.getInstance().isUnionpaySupported()) {
            list.add(new SPayTypeDTO(this, 3));
        }
        list.add(new SDividerDTO());
        return list;
    }

}
