/*
 * Cart request callback that reports each outcome as a toast: a network error, a server failure,
 * or a successful add, after which the cart count is refreshed.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.ToastUtils;

class ProductDetailNewActivity$21 implements MKBusinessListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$21(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        ToastUtils.show(activity, R.string.network_error_tips);
    }

    @Override
    public void onFail(MKBaseObject baseObject) {
        // Server code 50004 shows the login-expired message and opens login, and any other failure
        // shows the server's own message. The comparison ignores case and needs getCode() to
        // return a non-null string.
        if (baseObject.getCode().equalsIgnoreCase("50004")) {
            ToastUtils.show(activity, R.string.login_expire_tips);
            LoginActivity.startLogin(activity);
        } else {
            ToastUtils.showText(activity, baseObject.getMsg());
        }
    }

    @Override
    public void onSuccess(MKBaseObject baseObject) {
        ToastUtils.show(activity, R.string.add_cart_success_tips);
        // The count refresh is a static call on CartRemindManager, not a method of this activity.
        CartRemindManager.refreshCartCount();
    }
}
