/*
 * Event carrying one final page id string, set once by the constructor.
 */
package com.lorrevo.mobile.data.event.tmsframework;

public class TMSStop {
    public final String pageId;

    public TMSStop(final String pageId){
        this.pageId = pageId;
    }
}
