/*
 * Location callback that records the longitude and latitude of each non-null fix on the activity
 * and shows the fix's city as the title subtitle. It then starts a reverse-geocode lookup, whose
 * result StoreActivity$2$1 handles.
 */
package com.lorrevo.mobile.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brilelia.lib.business.delivery.MKDeliveryCenter;
import com.lorrevo.mobile.utils.Utils;

class StoreActivity$2 implements BDLocationListener {
    final StoreActivity activity;

    public void onReceiveLocation(BDLocation bdlocation) {
        if (Utils.isNotNull(bdlocation)) {
            activity.longitude = bdlocation.getLongitude();
            activity.latitude = bdlocation.getLatitude();
            activity.titleStore.setSubTitle(bdlocation.getCity());
            // Coordinates are sent in their default decimal string form; for example, 121.47
            // becomes "121.47".
            MKDeliveryCenter.latLongToAddress((new StringBuilder()).append(activity.longitude).append("").toString(), (new StringBuilder()).append(activity.latitude).append("").toString(), new StoreActivity$2$1(this));
        }
    }

    StoreActivity$2(StoreActivity storeactivity) {
        activity = storeactivity;
    }
}
