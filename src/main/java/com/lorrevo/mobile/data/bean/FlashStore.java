package com.lorrevo.mobile.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The store nearest to the user that flash delivery ships from. Parcelable, as the address page
 * hands it back to the flash-buy page in an Intent.
 */
public class FlashStore implements Parcelable {

    private long store_id;

    public long getStore_id() {
        return store_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(store_id);
    }

    public static final Creator<FlashStore> CREATOR = new Creator<FlashStore>() {
        @Override
        public FlashStore createFromParcel(Parcel source) {
            FlashStore store = new FlashStore();
            store.store_id = source.readLong();
            return store;
        }

        @Override
        public FlashStore[] newArray(int size) {
            return new FlashStore[size];
        }
    };
}
