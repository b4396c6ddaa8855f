/*
 * Wraps a coupon list. The same list reference is stored and returned, with no copy and no null
 * check.
 */
package com.lorbefen.mall.adapter.shop.pojo;

import com.brilelia.lib.business.user.coupon.MKCoupon;

import java.util.List;

public class ShopCouponDTO {
    private List<MKCoupon> coupons;

    public ShopCouponDTO(List<MKCoupon> coupons) {
        this.coupons = coupons;
    }

    public List<MKCoupon> getCoupons() {
        return this.coupons;
    }

    public void setCoupons(List<MKCoupon> coupons) {
        this.coupons = coupons;
    }
}
