/*
 * Shows a settings screen with a list of feedback, messages and an optional about entry, plus an
 * update-check row and a logout action. onCreate builds the views and list, wires the click
 * listeners, and then prebuilds the logout confirmation dialog, so a later logout click only has
 * to show it. Each list row opens a URL taken from CompanyConfiguration through Nav. Confirming
 * logout sends an asynchronous logout request, clears the local session data straight away and
 * starts MainActivity.
 */
package com.lorbefen.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorbefen.mall.adapter.SettingAdapter;
import com.lorbefen.mall.fragment.home.HomeFragment;
import com.lorbefen.mall.jpush.JPushUtil;
import com.lorbefen.mall.model.Setting;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.DataUtil;
import com.lorbefen.mall.utils.UpdateVersion;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseFragmentActivity {
    private TextView logoutView;
    private RelativeLayout updateLayout;
    private ListView settingList;
    private List<Setting> settingItems = new ArrayList<Setting>();
    /**
     * Stays null until showLogoutDialog builds it, which is why the logout click listener checks
     * for null before showing it.
     */
    Dialog logoutDialog;
    private SettingAdapter adapter;
    long[] clickHits = new long[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        setListeners();
        // Despite its name, this only builds the dialog; it is shown later, when the logout view
        // is clicked.
        showLogoutDialog();
    }

    private void initViews() {
        updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
        logoutView = (TextView) findViewById(R.id.logout);
        settingList = (ListView)findViewById(R.id.setting_list);

        // The order of adds fixes the list positions that the item click switch in setListeners
        // relies on.
        settingItems.add(new Setting("意见反馈", R.drawable.feedback));
        settingItems.add(new Setting("我的消息", R.drawable.message));
        // The about row is added only when an about URL is configured, so the list has either two
        // or three rows.
        if (!TextUtils.isEmpty(CompanyConfiguration.getInstance().getAboutUrl())) {
            settingItems.add(new Setting("关于",R.drawable.about));
        }
        adapter = new SettingAdapter(SettingActivity.this,settingItems);
        settingList.setAdapter(adapter);
    }

    private void setListeners() {
        findViewById(R.id.setting_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateVersion update = new UpdateVersion(SettingActivity.this);
                update.checkUpdate();
            }
        });
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutDialog != null) {
                    logoutDialog.show();
                }
            }
        });

        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow settingItems: 0 is feedback, 1 is messages and 2 is about.
                    // Position 2 exists only when the about row was added, so its URL is non-empty
                    // whenever that case runs.
                    switch (position) {
                        case 0:
                            Nav.from(SettingActivity.this).toUri(CompanyConfiguration.getInstance().getFeedbackUrl());
                            break;
                        case 1:
                            Nav.from(SettingActivity.this).toUri(CompanyConfiguration.getInstance().getMessageUrl());
                            break;
                        case 2:
                            Nav.from(SettingActivity.this).toUri(CompanyConfiguration.getInstance().getAboutUrl());
                            break;
                        default:
                            break;
                    }
            }
        });

    }

    private void showLogoutDialog() {
        // Builds the dialog only once, even if this method is called again.
        if (logoutDialog == null) {
            logoutDialog = new Dialog(this, R.style.dialog_loaing);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_choose, null);
            ((TextView) view.findViewById(R.id.pay_type_label)).setText("确定退出吗？");
            logoutDialog.setContentView(view);
            logoutDialog.setCancelable(true);
            logoutDialog.setCanceledOnTouchOutside(true);
            // method_one only closes the dialog; method_two below confirms the logout.
            Button oneMethod = ((Button) logoutDialog.findViewById(R.id.method_one));
            oneMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                }
            });
            Button twoMethod = ((Button) logoutDialog.findViewById(R.id.method_two));
            twoMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logout request is asynchronous. Only its success callback does any work,
                    // resetting the cart reminder; failure and error are ignored.
                    MKUserCenter.logout(new MKBusinessListener() {

                        @Override
                        public void onSuccess(MKBaseObject mkBaseObject) {
                            CartRemindManager.reset();
                        }
                        @Override
                        public void onFail(MKBaseObject mkBaseObject) {
                        }
                        @Override
                        public void onError() {
                        }
                    });
                    // These steps run as soon as the request is sent, without waiting for its
                    // callback, so local session data is cleared whatever the server answers. The
                    // stored user name and self code are overwritten with a single space.
                    MKUserCenter.clearToken();
                    MKStorage.setStringValue("user_name", " ");
                    MKStorage.setStringValue("selfCode", " ");
                    // Sets the cached cart count to zero and passes a null alias to the push
                    // service.
                    DataUtil.setCartNum(SettingActivity.this,0);
                    JPushUtil.setAlias(SettingActivity.this, null);
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                    // Passes HomeFragment.TAG under the "tag" extra for MainActivity to read.
                    intent.putExtra("tag", HomeFragment.TAG);
                    startActivity(intent);
                }
            });
        }
    }
}
