/*
 * Wraps an instant-messaging command, a free-form command string plus an optional Bundle, so it
 * can be sent between processes as a Parcelable. writeToParcel writes the string and then the
 * Bundle, and readFromParcel, which the Parcel constructor also uses, reads them in the same
 * order.
 */
package com.lorrevo.mobile.ipc.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IMCommand implements Parcelable {
    private String mCommand;
    private Bundle mData;
    
    public IMCommand(String command, Bundle data) {
        this.mCommand = command;
        this.mData = data;
    }
    
    /**
     * Used by CREATOR to rebuild the command on the receiving side.
     */
    public IMCommand(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCommand);
        dest.writeBundle(mData);
    }
    
    /**
     * Must read in the same order writeToParcel writes (string, then Bundle).
     */
    public void readFromParcel(Parcel in) {
        mCommand = in.readString();
        mData = in.readBundle();
    }
    
    public static final Parcelable.Creator<IMCommand> CREATOR = new Parcelable.Creator<IMCommand>(){

        @Override
        public IMCommand createFromParcel(Parcel in) {
            return new IMCommand(in);
        }

        @Override
        public IMCommand[] newArray(int size) {
            return new IMCommand[size];
        }
    };

    public String getCommand() {
        return mCommand;
    }

    public void setCommand(String command) {
        this.mCommand = command;
    }

    public Bundle getData() {
        return mData;
    }

    public void setData(Bundle data) {
        this.mData = data;
    }
    
}
