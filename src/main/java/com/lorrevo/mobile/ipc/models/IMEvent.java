/*
 * Wraps an instant-messaging event, a free-form event string plus an optional Bundle, so it can be
 * sent between processes as a Parcelable. writeToParcel sends the string followed by the Bundle,
 * and readFromParcel, which the Parcel constructor calls, reads them back in that order.
 */
package com.lorrevo.mobile.ipc.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IMEvent implements Parcelable {

    private String mEvent;
    private Bundle mData;
    
    
    
    public IMEvent(String event, Bundle data) {
        this.mEvent = event;
        this.mData = data;
    }
    
    /**
     * Used by CREATOR to rebuild the event from a received Parcel.
     */
    public IMEvent(Parcel in) {
        this.readFromParcel(in);
    }
    
   

    /**
     * The order (string, then Bundle) must match writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.mEvent = in.readString();
        this.mData = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEvent);
        dest.writeBundle(this.mData);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Parcelable.Creator<IMEvent> CREATOR = new Parcelable.Creator<IMEvent>() {

        @Override
        public IMEvent createFromParcel(Parcel in) {
            return new IMEvent(in);
        }

        @Override
        public IMEvent[] newArray(int size) {
            return new IMEvent[size];
        }
    };

    public String getEvent() {
        return mEvent;
    }

    public void setEvent(String event) {
        this.mEvent = event;
    }

    public Bundle getData() {
        return mData;
    }

    public void setData(Bundle data) {
        this.mData = data;
    }
}
