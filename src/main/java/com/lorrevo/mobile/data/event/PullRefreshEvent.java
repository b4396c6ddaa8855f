/*
 * Event carrying one int tab id, copied from the constructor argument.
 */
package com.lorrevo.mobile.data.event;

public class PullRefreshEvent {

    public int tabId;

    public PullRefreshEvent(int id){
        tabId = id;
    }
}
