package com.lorrevo.mobile.data.event;

/**
 * Asks the return-goods list of the given mode to refresh.
 */
public class OrderReturnGoodsEvent {

    private String mode;

    public OrderReturnGoodsEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
