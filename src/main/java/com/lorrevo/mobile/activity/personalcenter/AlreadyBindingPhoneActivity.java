/*
 * Shows the phone number passed in the "phone" extra by start. When the submit button is pressed,
 * it closes itself and opens BindingPhoneActivity.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;

public class AlreadyBindingPhoneActivity extends BaseActivity {
    @BindView(R.id.already_binding_phone_number) public TextView alreadyBindingPhoneNumber;

    private String phoneNumber;

    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, AlreadyBindingPhoneActivity.class);
        intent.putExtra("phone", phone);

        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_already_binding_phone;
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
        setTitle(R.string.binding_phone_tv);

        // Null when the extra is absent, in which case the text view shows empty text.
        phoneNumber = getIntent().getStringExtra("phone");
        alreadyBindingPhoneNumber.setText(phoneNumber);
    }

    @OnClick({R.id.binding_phone_subimt})
    public void onClickMode(View v) {
        if (v.getId() == R.id.binding_phone_subimt) {
            // finish only schedules the close, so the launch on the next line still runs and uses
            // this activity as its context.
            finish();
            BindingPhoneActivity.launch(this);
        }
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }
}
