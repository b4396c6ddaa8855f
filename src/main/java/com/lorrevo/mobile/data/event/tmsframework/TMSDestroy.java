/*
 * Event carrying one final page id string, set once by the constructor.
 */
package com.lorrevo.mobile.data.event.tmsframework;

public class TMSDestroy {
    public final String pageId;

    public TMSDestroy(final String pageId){
        this.pageId = pageId;
    }
}
