/*
 * Event carrying one final page id string, set once by the constructor.
 */
package com.lorrevo.mobile.data.event.tmsframework;

public class TMSResume {

    public final String pageId;

    public TMSResume(final String pageId){
        this.pageId = pageId;
    }
}
