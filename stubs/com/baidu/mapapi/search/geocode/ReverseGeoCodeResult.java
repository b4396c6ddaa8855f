// Stand-in for the Baidu map SDK's reverse-geocoding result (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): only its address parts.
package com.baidu.mapapi.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds no result data here; the SDK's class extends SearchResult and offers getAddress(),
 * getLocation() and getAddressDetail().
 */
public class ReverseGeoCodeResult {

    /**
     * The SDK's AddressComponent also has streetNumber.
     */
    public static class AddressComponent implements Parcelable {
        public String province;
        public String city;
        public String district;
        public String street;

        public AddressComponent() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(street);
        }

        public static final Creator<AddressComponent> CREATOR = new Creator<AddressComponent>() {
            @Override
            public AddressComponent createFromParcel(Parcel in) {
                AddressComponent component = new AddressComponent();
                component.province = in.readString();
                component.city = in.readString();
                component.district = in.readString();
                component.street = in.readString();
                return component;
            }

            @Override
            public AddressComponent[] newArray(int size) {
                return new AddressComponent[size];
            }
        };
    }
}
