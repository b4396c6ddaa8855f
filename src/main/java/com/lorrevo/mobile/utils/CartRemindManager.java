/*
 * Keeps the application's pendingCount in step with the server's cart count. After each change it
 * posts a CartRemindChangeEvent to two buses, the brilelia one and the greenrobot one from Bus, so
 * that subscribers on either bus refresh.
 */
package com.lorrevo.mobile.utils;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.data.bean.cart.CartCountResponse;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;

public class CartRemindManager {

	/**
	 * Sets the cart count back to 0 (e.g. after logout) and tells the listeners.
	 */
	public static void reset() {
		BaseApplication.getInstance().pendingCount = 0;
		EventBus.getDefault().post(new CartRemindChangeEvent());
		Bus.getBus().post(new CartRemindChangeEvent());
	}

	public static void refreshCartCount(){
		// Without an access token nothing is requested and the count stays as it was.
		if(!Utils.isEmpty(MKUserCenter.getAccessToken())){
			CartCenter.getCartCount(new MKBusinessListener() {
				@Override
				public void onSuccess(MKBaseObject mkBaseObject) {
					// A success with no data changes nothing and posts no event.
					if(Utils.isNotNull(mkBaseObject) && Utils.isNotNull(mkBaseObject.getData())){
						// The cast assumes getCartCount answers with a CartCountResponse.
						CartCountResponse response = (CartCountResponse) mkBaseObject;
						BaseApplication.getInstance().pendingCount = Utils.isNonZeroInt(response.getData().getTotal_count()) ? response.getData().getTotal_count() : 0;
						EventBus.getDefault().post(new CartRemindChangeEvent());
						Bus.getBus().post(new CartRemindChangeEvent());
					}
				}

				@Override
				public void onFail(MKBaseObject mkBaseObject) {
					// Failures and errors both set the count to zero, as reset does, and announce
					// the change.
					BaseApplication.getInstance().pendingCount = 0;
					EventBus.getDefault().post(new CartRemindChangeEvent());
					Bus.getBus().post(new CartRemindChangeEvent());
				}

				@Override
				public void onError() {
					BaseApplication.getInstance().pendingCount = 0;
					EventBus.getDefault().post(new CartRemindChangeEvent());
					Bus.getBus().post(new CartRemindChangeEvent());
				}
			});
		}
	}
}
