/*
 * Wraps an MKItem with a time value and a store-pickup flag that is stored as a "1" or "0" string
 * but exposed as a boolean.
 */
package com.brilelia.lib.business.item.get;

import android.text.TextUtils;

import java.io.Serializable;

public class MKItemData implements Serializable {
    private long time;
    private String support_store; //是否支持自提
    private MKItem item;


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Only the exact string "1" yields true; null, empty, "0" or other text such as " 1" yields
     * false.
     */
    public boolean isSupport_store() {
        if (TextUtils.isEmpty(support_store)){
            return false;
        } else if("1".equals(support_store)){
            return true;
        } else {
            return false;
        }
    }

    public void setSupport_store(boolean support_store) {
        this.support_store = support_store?"1":"0";
    }

    public MKItem getItem() {
        return item;
    }

    public void setItem(MKItem item) {
        this.item = item;
    }
}
