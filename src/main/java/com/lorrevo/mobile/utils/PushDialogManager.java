/*
 * Shows a prompt asking the user to turn on notifications, and once a button is pressed it stays
 * hidden until the app version name changes. showPushDialog reads the notification permission and
 * compares the stored version name with the running one. Each dialog button dismisses the dialog
 * and records the current version through saveAppVersionName, so later checks return false. The
 * left button then posts an OperationDialogEvent, while the right button opens the system
 * settings.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.event.OperationDialogEvent;

import java.lang.ref.WeakReference;

public class PushDialogManager {
    /**
     * Storage key for the version name saved when the user answers the dialog; while no value is
     * stored, the next check shows the dialog.
     */
    public static final String VERSION_NAME_KEY = "app_version_name_key";


    /**
     * Package-private and called from both button handlers, so the stored name matches the running
     * version and later calls to showPushDialog return false.
     */
    static void saveAppVersionName() {
        MKStorage.setStringValue(VERSION_NAME_KEY, AndroidUtils.getVersionName());
    }


    /**
     * 打开推送dialog
     *
     * @param weakContext 维护的当前Activity
     * @return 是否可以打开推送
     */
    public static boolean showPushDialog(WeakReference<Activity> weakContext) {
        // Stays false when the activity is gone, notifications are already on, or this version was
        // already recorded; it becomes true only after the dialog is shown.
        boolean showPushDialog = false;
        // Goes on only while the weak reference still yields an activity, as judged by
        // Utils.isNull; otherwise nothing is shown.
        if (!Utils.isNull(weakContext.get())) {
            final Context _this = weakContext.get();
            //通知类
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(_this);
            //获取权限状态
            boolean isOpened = managerCompat.areNotificationsEnabled();
            //获取存储版本值
            String appNameKey = MKStorage.getStringValue(VERSION_NAME_KEY, null);
            //获取当前版本
            String appVersionName = AndroidUtils.getVersionName();
            //用户未开启通知 && 应用未运行过(appNameKey为null) 或者 运行间隔版本保存不为同一版本
            if (!isOpened && !appVersionName.equals(appNameKey)) {
                final Dialog dialog = new Dialog(_this, R.style.dialog);
                View contentView = View.inflate(_this, R.layout.home_push_dialog, null);
                int leftMargin = _this.getResources().getDimensionPixelOffset(R.dimen.home_dialog_left_margin);
                // The dialog width is the screen width less one margin on each side, e.g. a 1080
                // px screen with a 48 px margin gives 1080 - 96 = 984 px; the height wraps the
                // content.
                int width = BaseApplication.getInstance().screenWidth - (leftMargin * 2);
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                Window window = dialog.getWindow();
                window.setContentView(contentView, layParams);
                dialog.show();

                //维护dialog上的文本、按钮
                Button btnLeft = (Button) contentView.findViewById(R.id.left_btn);
                Button btnRight = (Button) contentView.findViewById(R.id.right_btn);

                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        saveAppVersionName();
                        EventBus.getDefault().post(new OperationDialogEvent());
                    }
                });
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        saveAppVersionName();
                        // ACTION_SETTINGS opens the main system settings screen; it is started
                        // from _this, the activity captured above.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        _this.startActivity(intent);
                    }
                });

                showPushDialog = true;
            }
        }
        return showPushDialog;
    }
}
