/*
 * Wraps an audio/video event (an event type plus an optional Bundle payload) so it can cross
 * process boundaries as a Parcelable. writeToParcel sends the Bundle and then the type's integer
 * code, and init reads them back in that same order. Both the Parcel constructor and
 * readFromParcel go through init, so a rebuilt object and a refilled one are decoded the same way.
 * Codes the enum does not list decode to UNKNOWN.
 */
package com.lorrevo.mobile.ipc.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AVEvent implements Parcelable {
    private AVEventType mType;
    private Bundle data;

    /**
     * The field order here (Bundle, then int) must match init.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.data);
        dest.writeInt(this.mType.getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AVEvent> CREATOR = new Parcelable.Creator<AVEvent>() {
        @Override
        public AVEvent createFromParcel(Parcel in) {
            return new AVEvent(in);
        }

        @Override
        public AVEvent[] newArray(int size) {
            return new AVEvent[size];
        }
    };

    public AVEventType getEventType() {
        return mType;
    }

    public Bundle getData() {
        return data;
    }

    public AVEvent(AVEventType type, Bundle data) {
        this.mType = type;
        this.data = data;
    }

    protected AVEvent(Parcel in) {
        this.init(in);
    }

    /**
     * Shared decoding step for the Parcel constructor and readFromParcel.
     */
    private void init(Parcel in) {
        this.data = in.readBundle();
        this.mType = AVEventType.valueOf(in.readInt());
    }

    public void readFromParcel(Parcel in) {
        this.init(in);
    }

    /**
     * Codes are not contiguous: 6, 13 and 15 are not assigned, so they decode to UNKNOWN.
     */
    public enum AVEventType {
        INIT_SUCCESS(0),
        LOGIN_SUCCESS(1),
        LOGIN_FAIL(2),
        CALL_TIMEOUT(7),
        CALL_SUCCESS(16),
        CALL_FAIL(17),
        CALL_REQUEST_BACK(3),
        START_VIDEO(4),
        RECOMMENDED_GOODS(5),
        HANDUP_SELF(10),
        HANDUP_OTHER(11),
        UNKNOWN_ERROR(12),
        NETWORK_ERROR(14),
        SELF_CAMERA_OPEN(8),
        SELF_CAMERA_CLOSE(9),
        UNKNOWN(-1);

        public int getValue() {
            return value;
        }

        private final int value;

        /**
         * Scans every constant for a matching code; for example 16 gives CALL_SUCCESS, and 13
         * falls through to UNKNOWN.
         */
        public static AVEventType valueOf(int value) {
            AVEventType[] types = values();
            int length = types.length;

            for (int index = 0; index < length; ++index) {
                AVEventType type = types[index];
                if (type.getValue() == value) {
                    return type;
                }
            }

            return UNKNOWN;
        }

        private AVEventType(int value) {
            this.value = value;
        }
    }
}
