/*
 * Event holding one private int count, set at construction and read through getCount.
 */
package com.lorrevo.mobile.data.event;

public class GlobalBuyerMsgUpdateEvent {

    private int mCount;
    public GlobalBuyerMsgUpdateEvent(int count){
        mCount = count;
    }

    public int getCount(){
        return mCount;
    }
}
