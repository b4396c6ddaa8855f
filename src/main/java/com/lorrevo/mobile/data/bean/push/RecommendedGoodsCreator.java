/*
 * Builds RecommendedGoods objects from a Parcel through the protected constructor and allocates
 * typed arrays, serving as CREATOR for that class.
 */
package com.lorrevo.mobile.data.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendedGoodsCreator implements Parcelable.Creator<RecommendedGoods> {
    @Override
    public RecommendedGoods createFromParcel(Parcel in) {
        return new RecommendedGoods(in);
    }

    @Override
    public RecommendedGoods[] newArray(int size) {
        return new RecommendedGoods[size];
    }
}
