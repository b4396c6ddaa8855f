/*
 * Handles the reverse-geocode result for a location fix. On success it trims the returned city
 * code; if a code remains, it stops location updates and loads stores. Otherwise, and on failure
 * or error, it shows the background loading state.
 */
package com.lorrevo.mobile.activity;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.delivery.MKLatLongToAddressResponse;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.utils.Utils;

class StoreActivity$2$1 implements MKBusinessListener {
    final StoreActivity$2 locationListener;

    public void onSuccess(MKBaseObject mkbaseobject) {
        mkbaseobject = (MKLatLongToAddressResponse) mkbaseobject;
        // Keeps at most the first four characters: "310115" becomes "3101", a shorter code such as
        // "31" is kept whole, and a null code stays null.
        String code = ((MKLatLongToAddressResponse) (mkbaseobject)).getData().getAddress_info().getCity_code();
        locationListener.activity.cityCode = code == null ? null : code.substring(0, Math.min(4, code.length()));
        if (Utils.isNotEmpty(locationListener.activity.cityCode)) {
            // Stopping the client here means later fixes no longer start lookups once a usable
            // city code exists.
            locationListener.activity.locationClient.stop();
            locationListener.activity.loadStores(locationListener.activity.longitude, locationListener.activity.latitude, locationListener.activity.cityCode);
            return;
        } else {
            // An empty code leaves the client running, so a later fix can try again.
            locationListener.activity.showLoading(LoadingUiType.BACKGROUND);
            return;
        }
    }

    public void onFail(MKBaseObject mkbaseobject) {
        locationListener.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        locationListener.activity.showLoading(LoadingUiType.BACKGROUND);
    }

    public void onError() {
        locationListener.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        locationListener.activity.showLoading(LoadingUiType.BACKGROUND);
    }

    StoreActivity$2$1(StoreActivity$2 listener) {
        locationListener = listener;
    }
}
