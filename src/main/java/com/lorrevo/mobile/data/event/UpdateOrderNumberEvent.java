package com.lorrevo.mobile.data.event;

/**
 * The number of orders in the list of the given mode, for the tab badges.
 */
public class UpdateOrderNumberEvent {

    private String mode;
    private int number;

    public UpdateOrderNumberEvent(String mode, int number) {
        this.mode = mode;
        this.number = number;
    }

    public String getMode() {
        return mode;
    }

    public int getNumber() {
        return number;
    }
}
