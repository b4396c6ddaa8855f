/*
 * Click handler that asks the service center for the seller's customer-service settings, then
 * either opens the online service web page or dials the service phone. The seller id is parsed
 * once in the constructor. A click shows a loading indicator, which onSuccess hides on success and
 * the BusinessListener base hides on failure or error. The service type decides which query key
 * carries the uid in the web URL.
 */
package com.lorbefen.mall.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.service.MKServiceCenter;
import com.brilelia.lib.business.service.MKServiceInfo;
import com.brilelia.lib.business.service.MKServiceInfoResponse;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.BaseFragmentActivity;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.L;

/**
 * 功能描述 ：客服查询并作相应事务
 */
public class OnServiceListener implements View.OnClickListener {

    private static final String TAG = "OnServiceListener";

    @ServiceTypeDef
    private int serviceType;

    private String uid;

    private long sellerId;

    BaseFragmentActivity activity;

    public OnServiceListener( BaseFragmentActivity activity, @ServiceTypeDef int serviceType, String uid ) {
        this.activity = activity;
        this.serviceType = serviceType;
        this.uid = uid;
        try {
            // Takes the part before the first underscore, so uid "1024_88" gives sellerId 1024. If
            // that prefix is not a number, the error is logged, sellerId stays 0, and 0 is what
            // the click later sends.
            sellerId = Long.parseLong(uid.split("_")[0]);
        } catch ( NumberFormatException e ) {
            L.error( TAG, "格式化seller_id出错" );
        }
    }

    @Override
    public void onClick( View v ) {
        activity.showLoading( false );
        // 根据客服类型, 打开在线客服页面或拨打客服电话
        MKServiceCenter.getServiceInfo( sellerId, new BusinessListener( activity ) {
            @Override
            public void onSuccess( MKBaseObject mkBaseObject ) {
                activity.hideLoading();
                MKServiceInfo info = ( ( MKServiceInfoResponse ) mkBaseObject ).getData().getCustom_service();
                // Custom type 1 selects the web page; every other value falls through to dialing.
                if( info.getCustom_type() == 1 ){
                    openServiceWeb();
                } else {
                    dialPhone( info.getPhone() );
                }

            }
        } );
    }

    final void dialPhone( String phone ) {
        // A null or empty phone falls back to the custom_service string resource, so the dialer
        // always gets a tel: URI.
        String message = "tel:" + ( TextUtils.isEmpty( phone ) ? activity.getString( R.string.custom_service ) : phone );
        Intent i = new Intent( Intent.ACTION_DIAL, Uri.parse( message ) );
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call by
        // itself.
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        activity.startActivity( i );
    }

    final void openServiceWeb(){
        String url = "http://" + activity.getString( R.string.host ) + "/service-transfers.html?" + buildQuery();
        Nav.from( activity ).toUrl( url );
    }

    private String buildQuery(){
        // Any type other than ITEM_SERVICE_TYPE, ORDER_SERVICE_TYPE included, uses order_uid; for
        // example, an item with uid "1024_88" yields "item_uid=1024_88".
        String name = ITEM_SERVICE_TYPE == serviceType ? "item_uid" : "order_uid";
        return name + "=" + uid;
    }

    public static final int ITEM_SERVICE_TYPE = 326;
    public static final int ORDER_SERVICE_TYPE = 629;

    @IntDef( { ITEM_SERVICE_TYPE, ORDER_SERVICE_TYPE } )
    public @interface ServiceTypeDef {
    }

}
