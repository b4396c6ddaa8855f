/*
 * Event carrying one final page id string, set once by the constructor.
 */
package com.lorrevo.mobile.data.event.tmsframework;

public class TMSPause {
    public final String pageId;

    public TMSPause(final String pageId){
        this.pageId = pageId;
    }
}
