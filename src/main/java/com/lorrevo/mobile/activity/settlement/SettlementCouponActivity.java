/*
 * Lets the user pick a coupon for the current settlement or redeem a code, and returns the choice
 * to the launching page. Two fragments, one for usable and one for unusable coupons, sit in
 * fragmentArray under keys 0 and 1, and showFragment swaps them when the tab helper reports a
 * selected tab. A redeem click calls exchangeCoupon, and a returned coupon uid is then checked
 * against cartProductItems with isAvailable. Both replies arrive in onSuccess, which tells them
 * apart by type. Back or loadData sets an OK result holding the usable fragment's selected coupon,
 * if any.
 */
package com.lorrevo.mobile.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKCouponAvailableResponse;
import com.brilelia.lib.business.user.coupon.MKExchangeCouponResponse;
import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.order.OrderCenter;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.event.UpdateCouponListEvent;
import com.lorrevo.mobile.data.event.UpdateSettlemtnCouponListEvent;
import com.lorrevo.mobile.fragment.settlement.SettlementUnusableCouponFrament;
import com.lorrevo.mobile.fragment.settlement.SettlementUsableCouponFragment;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.InputEditText;
import com.lorrevo.mobile.widget.TabHelper;
import com.lorrevo.mobile.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SettlementCouponActivity extends BaseActivity implements MKBusinessListener, TabHelper.OnTabChangeListener, TitleBar.OnRightClickControlListener{


    /**
     * These match the fragmentArray keys: 0 for usable coupons, 1 for unusable ones.
     */
    public static final  String TAB_USABLE = "0";

    public static final  String TAB_UNUSABLE = "1";

    @BindView(R.id.activation_conp_et)
    public InputEditText activationConpEt;

    TabHelper<View> tabHelper = null;

    FragmentManager fragmentManager = null;

    SettlementUnusableCouponFrament unusableFragment = null;

    SettlementUsableCouponFragment  usableFragment = null;

    /**
     * Maps tab index to fragment; onInviteClick fills it and onDestroy empties it.
     */
    SparseArray<BaseFragment> fragmentArray = new SparseArray<BaseFragment>();

    private List<MKItemMarketItem> productItems = null;

    /**
     * Items sent along when checking whether a redeemed coupon applies; null if the launch intent
     * lacked them.
     */
    public List<OrderItemBean> cartProductItems = null;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_settlement_coupon;
    }

    @Override
    protected String getPageName() {
        return "SettlementCoupon";
    }

    /**
     * Started for result with request code 0. The coupon id and each coupon list are put only when
     * non-empty, so a receiver sees a missing extra rather than an empty value.
     */
    public static void start(Activity activity,String selectedCouponId,
                               ArrayList<ItemMarketItem> cartProductItems,
                               ArrayList<OrderItemBean> cart_product_items,
                               ArrayList<MKCoupon> coupon_dataList,
                               ArrayList<MKCoupon> unusable_coupon_dataList ) {

        Intent intent = new Intent(activity, SettlementCouponActivity.class);
        if(Utils.isNotEmpty(selectedCouponId)) {
            intent.putExtra("coupon_id", selectedCouponId);
        }
        intent.putExtra("settlement_product_items", cartProductItems);
        intent.putExtra("settlement_cart_product_items", cart_product_items);
        if(Utils.hasElements(coupon_dataList)) {
            intent.putExtra("settlement_coupon", coupon_dataList);
        }

        if(Utils.hasElements(unusable_coupon_dataList)){
            intent.putExtra("settlement_unusable_coupon",unusable_coupon_dataList);
        }
        activity.startActivityForResult(intent,0);
    }

    @Override
    protected void initViews() {
        // The fragments and fragmentManager must exist before any tab selection reaches
        // showFragment, so they are set up first.
        onInviteClick();
        tabHelper = TabHelper.create(findViewById(R.id.coupon_tab), R.id.usable_layout, this, R.id.usable_layout, R.id.unusable_layout);
        try{
            // Registration lets onEventMainThread receive coupon list updates; onDestroy
            // unregisters.
            EventBus.getDefault().register(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBar titleBar = getTitleBar();
        setTitle(R.string.choose_coupon_tv);
        if(Utils.isNotNull(getIntent().getSerializableExtra("settlement_product_items"))) {
            productItems = (ArrayList<MKItemMarketItem>) getIntent().getSerializableExtra("settlement_product_items");
        }
        if(Utils.isNotNull(getIntent().getSerializableExtra("settlement_cart_product_items"))) {
            cartProductItems = (List<OrderItemBean>) getIntent().getSerializableExtra("settlement_cart_product_items");
        }
        titleBar.setOnRightControlClickListener(this);
        titleBar.setRightControlImage(R.drawable.coupon_help_icon);
    }

    public void onEventMainThread(UpdateSettlemtnCouponListEvent event){
        // Replaces the usable fragment's coupons with the list carried by the event.
        usableFragment.setCoupons(event.mList);
    }

    private void onInviteClick(){
        fragmentManager = getSupportFragmentManager();
        // Fragments are created only if absent, so a repeat call reuses them and just rewrites the
        // same two keys.
        if(unusableFragment == null){
            unusableFragment = new SettlementUnusableCouponFrament();
        }
        if (usableFragment == null) {
            usableFragment = new SettlementUsableCouponFragment();
        }
        fragmentArray.put(0,usableFragment);
        fragmentArray.put(1,unusableFragment);
    }


    private void showFragment(int index) {
        // Example: for index 1 the unusable fragment is added if needed and shown, while the
        // usable one is hidden, all in one transaction.
        if(Utils.isNotNull(fragmentArray) && fragmentArray.size()>0) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentArray.size(); i++) {
                int key = fragmentArray.keyAt(i);
                BaseFragment tempFragment = fragmentArray.valueAt(i);

                if (key == index) {
                    // Adding only when not yet added keeps a fragment from being attached to the
                    // container twice on later tab switches.
                    if (!tempFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_container, tempFragment);
                    }
                    fragmentTransaction.show(tempFragment);
                } else {
                    fragmentTransaction.hide(tempFragment);
                }
            }
            // commitAllowingStateLoss does not throw when state has already been saved, at the
            // cost that this change may be lost if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    @Override
    protected void loadData() {
        // With no coupon selected the result is still RESULT_OK but carries no "settlement_coupon"
        // extra.
        MKCoupon selectedCoupon = usableFragment.getSelectedCoupon();
        Intent intent = new Intent();
        if(Utils.isNotNull(selectedCoupon)) {
            intent.putExtra("settlement_coupon", selectedCoupon);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onRightControlClick() {
        // Opens the coupon help page in a WebViewActivity, titled with the localized
        // coupon_explain string.
        WebViewActivity.start(this, "http://asset.shop.example/m/couponexp.html", "" + getResources().getText(R.string.coupon_explain),false);
    }

    @Override
    public void onTabChanged(Object vTab, int index, int layoutId, boolean select, boolean bClick) {
        // Each tab layout must hold its label at child 0 and its underline at child 1.
        ViewGroup vp = (ViewGroup)findViewById(layoutId);
        TextView vtext = (TextView)vp.getChildAt(0);
        View vline = vp.getChildAt(1);
        // Only the selected tab switches fragments; the deselected one just turns its text back to
        // black and hides its underline.
        if ( select ){
            vtext.setTextColor(ResourcesCompat.getColor(getResources(),R.color.pagerTabStrip_textColor, null));
            vline.setVisibility(View.VISIBLE);
            showFragment(index);
        } else {
            vtext.setTextColor(ResourcesCompat.getColor(getResources(),R.color.app_text_black, null));
            vline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the current selection and finishes. The key is
        // still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadData();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.activation_conp_btn})
    public void onModeClick(View view) {
        switch (view.getId()) {
            case R.id.activation_conp_btn:
                // The code is trimmed, so input made only of spaces counts as empty and gets the
                // hint toast.
                String couponCode = activationConpEt.getText().toString().trim();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (!TextUtils.isEmpty(couponCode)) {
                        // The dialog shown here is cleared by whichever of onSuccess, onFail or
                        // onError ends the exchange chain.
                        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                        MKUserCenter.exchangeCoupon(couponCode, this);
                    } else {
                        showShortToast(R.string.coupon_correct_activation_hint);
                    }
                } else {
                    showShortToast(R.string.network_error);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment references held by the array.
        fragmentArray.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(MKBaseObject response) {
        if(response instanceof MKExchangeCouponResponse){
            MKExchangeCouponResponse tempResponse = (MKExchangeCouponResponse) response;
            // After an exchange with a coupon id, the loading dialog is cleared by the availability
            // branch, by onFail or by onError; without one it is cleared here.
            if (tempResponse.getData() != null && !TextUtils.isEmpty(tempResponse.getData().getCoupon_uid())) {
                activationConpEt.setText("");
                // Uses this activity as the listener again, so the availability reply comes back
                // into onSuccess through the second branch.
                OrderCenter.isAvailable(tempResponse.getData().getCoupon_uid(),cartProductItems,this);
            } else {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        }
        // Reached after the availability check that follows a successful exchange.
        if(response instanceof MKCouponAvailableResponse){
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            MKCouponAvailableResponse tempResponse = (MKCouponAvailableResponse) response;

            // If discount info is present, the coupon applies to these items: show the success
            // toast and post UpdateCouponListEvent on Bus. Otherwise show the not-available toast.
            if(tempResponse.getData() != null && tempResponse.getData().getDiscount_info()!=null){
                showShortToast(R.string.coupon_correct_success_toast);
                Bus.getBus().post(new UpdateCouponListEvent("coupon_not_used"));
            }else{
                showShortToast(R.string.coupon_correct_success_toast_not_available);
            }
        }
    }

    @Override
    public void onFail(MKBaseObject response) {
        if(Utils.isNotNull(response)) {
            // The server message is shown only when a response object is present; the dialog is
            // cleared either way.
            ToastUtils.showToast(SettlementCouponActivity.this, response.getMsg());
        }
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }
}
