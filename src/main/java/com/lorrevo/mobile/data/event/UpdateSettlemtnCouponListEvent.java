/*
 * Event carrying a list of MKCoupon objects; the constructor keeps the caller's list reference as
 * is.
 */
package com.lorrevo.mobile.data.event;

import com.brilelia.lib.business.user.coupon.MKCoupon;

import java.util.ArrayList;

public class UpdateSettlemtnCouponListEvent {

    public ArrayList<MKCoupon> mList;

    public UpdateSettlemtnCouponListEvent(ArrayList<MKCoupon> couponList){
        this.mList = couponList;
    }
}
