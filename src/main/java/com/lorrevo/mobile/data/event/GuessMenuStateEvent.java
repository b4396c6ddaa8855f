/*
 * Event carrying one public int isDisplay, copied from the constructor argument.
 */
package com.lorrevo.mobile.data.event;

public class GuessMenuStateEvent {

    public int isDisplay;

    public GuessMenuStateEvent(int isDisplay){
        this.isDisplay = isDisplay;
    }
}
