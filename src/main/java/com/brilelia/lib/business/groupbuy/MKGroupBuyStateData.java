/*
 * Payload of the group-buy status reply: the nested status object under form_group_status,
 * together with the current_time and time_interval values sent beside it, all mapped by Gson.
 */
package com.brilelia.lib.business.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MKGroupBuyStateData implements Serializable{

    @SerializedName("form_group_status")
    private MKGroupBuyState formGroupStatus;

    /**
     * Same long type as the state's timestamps, so the two compare directly without a cast.
     */
    @SerializedName("current_time")
    private long currentTime;

    /**
     * Stays 0 when the reply omits time_interval.
     */
    @SerializedName("time_interval")
    private int timeInterval;

    public MKGroupBuyState getFormGroupStatus() {
        return formGroupStatus;
    }

    public void setFormGroupStatus(MKGroupBuyState formGroupStatus) {
        this.formGroupStatus = formGroupStatus;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
