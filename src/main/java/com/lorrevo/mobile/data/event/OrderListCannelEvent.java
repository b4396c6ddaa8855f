/*
 * Serializable event holding an order uid and a mode string. The constructor sets both, and
 * setters can change them afterwards. Neither value is checked, so either may be null.
 */
package com.lorrevo.mobile.data.event;

import java.io.Serializable;

public class OrderListCannelEvent implements Serializable{
    private String order_uid;
    private String mode;

    public OrderListCannelEvent(String order_uid,String mode){
        this.order_uid=order_uid;
        this.mode=mode;
    }

    public String getOrder_uid() {
        return order_uid;
    }

    public void setOrder_uid(String order_uid) {
        this.order_uid = order_uid;
    }

    public String getMode(){
        return mode;
    }

    public void setMode(String mode){
        this.mode=mode;
    }
}
