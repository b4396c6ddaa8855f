/*
 * A popup with two choices. Both dismiss it, and the online choice first hands the stored user
 * details to the Udesk SDK and then opens its chat screen.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;

import java.util.HashMap;
import java.util.Map;

import cn.udesk.UdeskSDKManager;

/**
 * The personal center's customer service choice: the online chat (Udesk, signed in as the
 * current user) or cancel.
 */
public class CustomerServicePopupWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;

    public CustomerServicePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_customer_service, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform releases.
        setBackgroundDrawable(new BitmapDrawable());
        getContentView().findViewById(R.id.customer_service_online).setOnClickListener(this);
        getContentView().findViewById(R.id.customer_service_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.customer_service_online) {
            // Missing stored values come back as empty strings. The access token serves both as
            // the SDK token in the info map and as the user key passed to setUserInfo.
            String token = MKStorage.getStringValue("access_token", "");
            Map<String, String> info = new HashMap<String, String>();
            info.put("sdk_token", token);
            info.put("nick_name", MKStorage.getStringValue("name", ""));
            info.put("cellphone", MKStorage.getStringValue("phone", ""));
            // The user info is set before the launch so the chat opens under this user.
            UdeskSDKManager.getInstance().setUserInfo(activity, token, info);
            UdeskSDKManager.getInstance().toLanuchChatAcitvity(activity);
        }
    }
}
