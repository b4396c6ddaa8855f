/*
 * Serializable snapshot of one group buy's status as parsed by Gson: the property uid and group
 * uid it belongs to, lifecycle and status codes, and start and end timestamps. It has only getters
 * and setters, no logic.
 */
package com.brilelia.lib.business.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MKGroupBuyState implements Serializable{

    @SerializedName("form_group_property_uid")
    private String formGroupPropertyUid;

    /**
     * SerializedName with an explicit value attribute maps exactly like the short form used on the
     * first field.
     */
    @SerializedName(value = "form_group_uid")
    private String formGroupUid;

    private int lifecycle;

    /**
     * Status has no SerializedName because the JSON key matches the field name; it stays 0 when
     * the key is absent.
     */
    private int status;

    /**
     * Held as long so values beyond the int range fit; no unit conversion happens in this class.
     */
    @SerializedName(value = "timestamp_start")
    private long timestampStart;

    @SerializedName(value = "timestamp_end")
    private long timestampEnd;

    public String getFormGroupPropertyUid() {
        return formGroupPropertyUid;
    }

    public void setFormGroupPropertyUid(String formGroupPropertyUid) {
        this.formGroupPropertyUid = formGroupPropertyUid;
    }

    public String getFormGroupUid() {
        return formGroupUid;
    }

    public void setFormGroupUid(String formGroupUid) {
        this.formGroupUid = formGroupUid;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestampStart() {
        return timestampStart;
    }

    public void setTimestampStart(long timestampStart) {
        this.timestampStart = timestampStart;
    }

    public long getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(long timestampEnd) {
        this.timestampEnd = timestampEnd;
    }
}
