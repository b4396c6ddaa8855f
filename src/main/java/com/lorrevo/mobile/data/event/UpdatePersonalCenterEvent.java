package com.lorrevo.mobile.data.event;

/**
 * Asks the personal centre to refresh the part named by mode ("getuserinfo", "getordernumber",
 * "membership_card"...); noNeedRequest says the data is already there.
 */
public class UpdatePersonalCenterEvent {

    private String mode;
    private boolean noNeedRequest;

    public UpdatePersonalCenterEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public boolean isNoNeedRequest() {
        return noNeedRequest;
    }

    public void setNoNeedRequest(boolean noNeedRequest) {
        this.noNeedRequest = noNeedRequest;
    }
}
