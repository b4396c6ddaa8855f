/*
 * Builds one line of the settlement price breakdown. The tag picks a Chinese label once at
 * construction and a value that getValue reads from SettlementAdapterData on each call. The row
 * adds nothing to the order request.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SDiscountItemDTO extends SettlementObject {

    //余额抵现
    public final static int BALANCE = 600;
    //积分抵现
    public final static int POINT = 61;
    //商品总价
    public final static int ITEM_TOTAL_AMOUNT = 236;
    //满减
    public final static int MANJIAN = 272;
    //运费
    public final static int DELIVERY_FEE = 764;
    //优惠券
    public final static int COUPON = 727;
    //税费
    public final static int TAX_FEE = 257;

    private SettlementAdapterData data;
    private final int tag;
    /**
     * initKey sets this once in the constructor, but setKey can replace it, so a caller can
     * relabel a row while its value source stays tied to the tag.
     */
    private String key;

    public SDiscountItemDTO(SettlementAdapterData data,int tag) {
        this.data = data;
        this.tag = tag;
        this.key = initKey();
    }

    /**
     * A tag that matches no case keeps the empty label it starts with.
     */
    private String initKey() {
        String key = "";
        switch (this.tag) {
            case ITEM_TOTAL_AMOUNT:
                key = "商品金额";
                break;
            case DELIVERY_FEE:
                key = "运费";
                break;
            case TAX_FEE:
                key = "税费";
                break;
            case MANJIAN:
                key = "满减";
                break;
            case COUPON:
                key = "优惠券";
                break;
            case POINT:
                key = "积分抵现";
                break;
            case BALANCE:
                key = "余额抵现";
                break;
        }

        return key;
    }

    public int getTag() {
        return tag;
    }

    public String getKey(){
        return this.key;
    }

    public void setKey(String key){
        this.key = key;
    }

    /**
     * An unknown tag matches no case and returns 0. Values are read at call time, so edits to
     * balance, points or coupon show up the next time the row is bound.
     */
    public long getValue(){
        long value = 0;
        switch (tag){
            case ITEM_TOTAL_AMOUNT:
                value = this.data.getTotalPrice();
                break;
            case DELIVERY_FEE:
                value = this.data.getDeliveryFee();
                break;
            case TAX_FEE:
                value = this.data.getFinalTaxFee();
                break;
            case MANJIAN:
                value = this.data.getShopDiscount();
                break;
            case COUPON:
                value = this.data.getCouponDiscount();
                break;
            case POINT:
                // The POINT row passes the adapter's balance amount through toPointsAmount instead
                // of showing the stored amount directly.
                value = this.data.toPointsAmount(this.data.getBalanceAmount());
                break;
            case BALANCE:
                // The BALANCE row shows the adapter's point amount unchanged.
                value = this.data.getPointAmount();
                break;
        }

        return value;
    }


    @Override
    public void processRequest(SettlementAdapterData settlementAdapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        //do nothing
    }
}
