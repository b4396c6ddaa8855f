/*
 * Event holding one string signal, fixed at construction and readable only through getSignal.
 */
package com.lorrevo.mobile.data.event;

public class GroupSignalCheckEvent {

    private String mSignal;
    public GroupSignalCheckEvent(String signal){
        this.mSignal=signal;
    }

    public String getSignal(){
        return mSignal;
    }

}
