/*
 * Carries a single connection or login status across processes as a Parcelable. Only the status's
 * integer code goes into the Parcel, and init turns it back into an enum constant. Both the Parcel
 * constructor and readFromParcel decode through init.
 */
package com.lorrevo.mobile.ipc.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusEvent implements Parcelable {

    /**
     * Starts as UNKNOWN, but both constructors overwrite it.
     */
    private StatusEventType mType = StatusEventType.UNKNOWN;

    protected StatusEvent(Parcel in) {
        this.init(in);
    }

    public StatusEvent(StatusEventType type) {
        mType = type;
    }

    /**
     * Reads the single int written by writeToParcel.
     */
    private void init(Parcel in) {
        mType = StatusEventType.valueOf(in.readInt());
    }

    public void readFromParcel(Parcel in) {
        this.init(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType.getValue());
    }

    public static final Parcelable.Creator<StatusEvent> CREATOR = new Parcelable.Creator<StatusEvent>() {
        @Override
        public StatusEvent createFromParcel(Parcel in) {
            return new StatusEvent(in);
        }

        @Override
        public StatusEvent[] newArray(int size) {
            return new StatusEvent[size];
        }
    };

    /**
     * Codes run from 1 to 6, and UNKNOWN itself has code 6.
     */
    public enum StatusEventType {
        UNLOGIN(1), LOGINING(2), LOGINED(3), NET_BROKEN(4), UNKNOWN_ERROR(5), UNKNOWN(
                6);

        public int getValue() {
            return value;
        }

        private final int value;

        /**
         * Any code outside 1..6, for example 0 or 7, gives UNKNOWN, the same result as decoding 6.
         */
        public static StatusEventType valueOf(int value) {
            for (StatusEventType type : StatusEventType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        private StatusEventType(int value) {
            this.value = value;
        }
    }

}
