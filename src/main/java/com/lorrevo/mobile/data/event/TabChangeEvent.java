/*
 * Event carrying one int tab index, copied from the constructor argument.
 */
package com.lorrevo.mobile.data.event;

public class TabChangeEvent {

    public int tabIndex;

    public TabChangeEvent(int index){
        tabIndex = index;
    }
}
