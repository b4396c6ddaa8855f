/*
 * A form with two fields for the flash sale address. The confirm button is the only trigger:
 * onClick validates both fields, shows a blocking loading dialog and passes this activity as the
 * listener to FlashStoreCenter.getStoreByAddr. Each of the three listener callbacks clears that
 * dialog. Only onSuccess ends the screen. onFail and onError leave it open with a toast, so the
 * user can edit the fields and confirm again.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.FlashStore;
import com.lorrevo.mobile.data.bean.FlashStoreCenter;
import com.lorrevo.mobile.data.bean.FlashStoreResponse;

/**
 * Sets the delivery address of the flash sale: the city and street typed in are sent to the
 * store lookup, and the address with the store serving it goes back to the caller under
 * "address" and "store" (RESULT_OK). Leaving without confirming returns RESULT_CANCELED.
 */
public class AddressSettingActivity extends BaseActivity implements View.OnClickListener, MKBusinessListener {

    private EditText cityEt;
    private EditText addressEt;
    /**
     * Holds the trimmed street from the latest confirm click. onSuccess reads it back, so the
     * returned address is the exact text that was sent to the lookup.
     */
    private String address;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_address_setting;
    }

    @Override
    protected String getPageName() {
        return "AddressSetting";
    }

    @Override
    protected void initViews() {
        cityEt = (EditText) findViewById(R.id.address_setting_city_et);
        addressEt = (EditText) findViewById(R.id.address_setting_address_et);
        findViewById(R.id.address_setting_confirm_btn).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.address_setting_title);
    }

    @Override
    public void onClick(View v) {
        address = addressEt.getText().toString().trim();
        String city = cityEt.getText().toString().trim();
        // Both fields are trimmed first, so an input of only blanks counts as empty, and nothing
        // is sent.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(address)) {
            showShortToast(R.string.address_setting_empty_tips);
            return;
        }
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        // The city is trimmed like the address but is not kept, so it does not go back to the
        // caller.
        FlashStoreCenter.getStoreByAddr(address, city, this);
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // A reply that is not a FlashStoreResponse, or one whose data is missing, still finishes
        // with RESULT_OK, with a null "store" extra.
        FlashStore store = object instanceof FlashStoreResponse ? ((FlashStoreResponse) object).getData() : null;
        Intent data = new Intent();
        data.putExtra("address", address);
        data.putExtra("store", store);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onFail(MKBaseObject object) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // A failure that carries no object falls back to the generic system error text.
        showShortToast(object != null ? object.getMsg() : getString(R.string.system_error_tips));
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(R.string.network_error);
    }

    /**
     * The three empty hooks mean nothing reloads on resume or retry: a request starts only from
     * the confirm button.
     */
    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void reloadData() {
    }
}
