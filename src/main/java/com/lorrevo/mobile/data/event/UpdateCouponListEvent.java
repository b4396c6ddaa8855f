package com.lorrevo.mobile.data.event;

/**
 * Asks the coupon list of the given mode to refresh.
 */
public class UpdateCouponListEvent {

    private String mode;

    public UpdateCouponListEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
