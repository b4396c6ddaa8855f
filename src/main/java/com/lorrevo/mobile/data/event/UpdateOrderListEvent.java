package com.lorrevo.mobile.data.event;

/**
 * Asks the order list of the given mode to refresh; orderUid names the order that changed.
 */
public class UpdateOrderListEvent {

    private String orderUid;
    private String mode;

    public UpdateOrderListEvent(String mode) {
        this.mode = mode;
    }

    public UpdateOrderListEvent(String orderUid, String mode) {
        this.orderUid = orderUid;
        this.mode = mode;
    }

    public String getOrderUid() {
        return orderUid;
    }

    public String getMode() {
        return mode;
    }
}
