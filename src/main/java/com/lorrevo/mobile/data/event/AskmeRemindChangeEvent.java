/*
 * Event carrying one int count, copied from the constructor argument.
 */
package com.lorrevo.mobile.data.event;

public class AskmeRemindChangeEvent {

    public int count;

    public AskmeRemindChangeEvent(int unreadCount){
        this.count = unreadCount;
    }
}
