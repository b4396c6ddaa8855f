/*
 * Lets the user redeem a coupon code. The confirm button checks the network and the input, shows a
 * loading dialog and sends the code to MKUserCenter.exchangeCoupon with this activity as the
 * listener. If the screen was opened with an order list, a successful exchange starts a second
 * request, OrderCenter.isAvailable, to check the new coupon against those orders. The loading
 * dialog stays up across both requests. The failure and error callbacks clear the dialog, and each
 * success branch either clears it or passes it on to the availability check.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKCouponAvailableResponse;
import com.brilelia.lib.business.user.coupon.MKExchangeCouponResponse;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.order.OrderCenter;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.event.UpdateCouponListEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivationActivity extends BaseActivity implements MKBusinessListener {
    @BindView(R.id.activation_conp_et) public EditText activationConpEt;

    private List<OrderItemBean> orderItems = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The list is stored as a serializable extra under "orderItemList" and cast to ArrayList, so a
     * caller must pass an ArrayList or the cast throws ClassCastException. initData reads the list
     * back under the same key.
     */
    public static void startWithOrders(Activity activity, List<OrderItemBean> orderItemBeens) {
        Intent intent = new Intent(activity, ActivationActivity.class);
        intent.putExtra("orderItemList", (ArrayList<OrderItemBean>) orderItemBeens);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_activation;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.coupon_activation_tv);

        // Stays null when the screen was opened through start(). That null later makes onSuccess
        // finish straight after the exchange instead of running the availability check.
        orderItems = (ArrayList<OrderItemBean>) getIntent().getSerializableExtra("orderItemList");
    }

    private void onActivationTimeOut(){
    }

    @Override
    protected void loadData() {
        finish();
    }

    @OnClick({R.id.activation_conp_btn})
    public void onClickMode(View v) {
        if (v.getId() == R.id.activation_conp_btn) {
            String couponCode = activationConpEt.getText().toString();

            // The network is checked before the input, so with no connection the network error
            // toast appears even when the code is empty.
            if (NetworkUtils.isNetworkAvailable(this)) {
                if(TextUtils.isEmpty(couponCode)) {
                    showShortToast(R.string.coupon_correct_activation_hint);
                } else {
                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                    MKUserCenter.exchangeCoupon(couponCode, this);
                }
            } else {
                showShortToast(R.string.network_error);
            }
        }
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        if(mkBaseObject instanceof MKExchangeCouponResponse) {
            MKExchangeCouponResponse exchangeCouponResponse = (MKExchangeCouponResponse)mkBaseObject;

            // A response with no data or with an empty coupon uid is treated as a rejected code,
            // and the server's message is shown.
            if(exchangeCouponResponse.getData() != null && !TextUtils.isEmpty(exchangeCouponResponse.getData().getCoupon_uid())) {
                if(orderItems == null) {
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                    showShortToast(R.string.coupon_correct_success_toast);
                    Bus.getBus().post(new UpdateCouponListEvent("coupon_not_used"));
                    Bus.getBus().post(new UpdatePersonalCenterEvent("getcouponlist"));
                    finish();
                } else {
                    // The loading dialog is left up here; the MKCouponAvailableResponse branch
                    // below clears it when the check returns.
                    OrderCenter.isAvailable(exchangeCouponResponse.getData().getCoupon_uid(), orderItems, this);
                }
            } else {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLongToast(exchangeCouponResponse.getMsg());
            }
        }

        // This is a separate if rather than an else, but the two response types are distinct, so
        // at most one branch runs per call.
        if(mkBaseObject instanceof MKCouponAvailableResponse) {
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            MKCouponAvailableResponse couponAvailableResponse = (MKCouponAvailableResponse)mkBaseObject;

            // The coupon counts as usable for these orders only when discount info comes back.
            // Otherwise a different toast is shown and the screen stays open.
            if(couponAvailableResponse.getData() != null && couponAvailableResponse.getData().getDiscount_info() != null) {
                showShortToast(R.string.coupon_correct_success_toast);
                Bus.getBus().post(new UpdateCouponListEvent("coupon_not_used"));
                finish();
            } else {
                showShortToast(R.string.coupon_correct_success_toast_not_available);
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        // On error only the loading dialog is removed; no message is shown.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }
}
