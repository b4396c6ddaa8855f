/*
 * Shows the settings entries of the signed-in user and sends each tap to its own screen, or runs
 * the log-out. onClick decides by view id, and for the phone entry by whether a phone number is
 * stored locally. logout sends the server request and, without waiting for its answer, clears the
 * stored session data, notifies subscribers and returns to the main screen.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.jpush.JPushUtil;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.DataUtil;

/**
 * Settings of the signed-in user: change the log-in password, bind or change the phone, check for
 * a new version, and log out.
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MySettingActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    protected String getPageName() {
        return "Setting";
    }

    @Override
    protected void initViews() {
        // All four rows share this activity as listener, so onClick must tell them apart by view
        // id.
        findViewById(R.id.setting_password_rl).setOnClickListener(this);
        findViewById(R.id.setting_binding_phone_rl).setOnClickListener(this);
        findViewById(R.id.setting_version_rl).setOnClickListener(this);
        findViewById(R.id.setting_logout_btn).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.setting_tv);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.setting_password_rl) {
            UpdataLoginPasswordActivity.launch(this);
        } else if (id == R.id.setting_binding_phone_rl) {
            // The stored phone decides the target screen: empty or whitespace-only opens binding,
            // anything else opens the screen for an already bound phone with that number.
            String phone = MKStorage.getStringValue("phone", "");
            if (TextUtils.isEmpty(phone.trim())) {
                BindingPhoneActivity.launch(this);
            } else {
                AlreadyBindingPhoneActivity.start(this, phone);
            }
        } else if (id == R.id.setting_version_rl) {
            VersionUpdateActivity.launch(this);
        } else if (id == R.id.setting_logout_btn) {
            logout();
        }
    }

    /**
     * The server is told, but the local session ends whatever it answers: tokens, the cached
     * profile name and phone, the cart count and the push alias are cleared, LogoutEvent is
     * posted and the main screen comes back.
     */
    private void logout() {
        // The callbacks are empty, so the request's outcome changes nothing locally, and the
        // clearing below runs at once instead of waiting for the reply.
        MKUserCenter.logout(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {
            }
        });
        MKUserCenter.clearToken();
        RuntimeCache.saveAccessToken("");
        // The user name is stored as a single space, while name and phone are stored as empty
        // strings.
        MKStorage.setStringValue("user_name", " ");
        MKStorage.setStringValue("name", "");
        MKStorage.setStringValue("phone", "");
        DataUtil.setCartNum(this, 0);
        CartRemindManager.reset();
        JPushUtil.setAlias(this, "");
        // Posted after the stored values are cleared, so subscribers reading storage on this event
        // see the logged-out state.
        Bus.getBus().post(new LogoutEvent());
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the settings screen off the back stack once the main screen has been
        // started.
        finish();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
    }
}
