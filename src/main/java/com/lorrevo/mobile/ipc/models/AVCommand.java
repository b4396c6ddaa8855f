/*
 * Wraps an audio/video command (a type code plus an optional Bundle payload) so it can be sent
 * across process boundaries as a Parcelable. The type is sent as its integer code, and
 * readFromParcel reads fields back in the same order writeToParcel writes them: Bundle first, then
 * int. Codes the enum does not know come back as UNKNOWN.
 */
package com.lorrevo.mobile.ipc.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AVCommand implements Parcelable {
    private CommandType mType;
    private Bundle data;

    public AVCommand(CommandType type, Bundle data) {
        this.mType = type;
        this.data = data;
    }

    public CommandType getType() {
        return mType;
    }

    public void setmType(CommandType mType) {
        this.mType = mType;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    protected AVCommand(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * The read order must mirror writeToParcel; swapping the two reads would misalign the Parcel
     * stream.
     */
    public void readFromParcel(Parcel in) {
        this.data = in.readBundle();
        this.mType = CommandType.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.data);
        dest.writeInt(this.mType.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances on the receiving side, going through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<AVCommand> CREATOR = new Parcelable.Creator<AVCommand>() {
        @Override
        public AVCommand createFromParcel(Parcel in) {
            return new AVCommand(in);
        }

        @Override
        public AVCommand[] newArray(int size) {
            return new AVCommand[size];
        }
    };


    /**
     * Lookup goes by the numeric code, not the declaration order, so HANDUP(5) coming after the
     * camera entries is harmless.
     */
    public enum CommandType {
        LOGIN(1),
        CALL(2),
        AUTO_ACCEPT(3),
        AUTO_HANDUP(4),
        LOGOUT(6),
        OPEN_SELF_CAMERA(7),
        CLOSE_SELF_CAMERA(8),
        HANDUP(5),
        UNKNOWN(-1);
        private final int value;

        CommandType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over all constants; for example 5 returns HANDUP, while 9 or 0 match nothing
         * and return UNKNOWN instead of throwing.
         */
        public static CommandType valueOf(int value) {
            for (CommandType type : CommandType.values()) {
                if (type.value == value) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

}
