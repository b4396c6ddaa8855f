/*
 * Shows one operation image dialog until alertShown is set. A new customer gets the first-start
 * image, and everyone else gets the regular start image. The choice reads BaseApplication's
 * operationDataMap and the persisted is_new_customer flag.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.widget.HomeOperationDialog;

import java.lang.ref.WeakReference;

public class OperationDialogUtil {
    public static boolean alertShown = false;

    public static void showStartAlert(WeakReference<Activity> activityWeakReference) {
        // Stops when the reference or the activity it points to is null.
        if (!Utils.isNotNull(activityWeakReference) || !Utils.isNotNull(activityWeakReference.get())) {
            return;
        }
        OperationResponse.OperationData operationData = null;
        // The flag is cleared as soon as the first-start entry is picked, even if no dialog
        // follows, so a customer gets that entry once at most.
        if (MKStorage.getBooleanValue("is_new_customer", true) && BaseApplication.getInstance().operationDataMap.get("app_first_start_alert_img") != null) {
            operationData = BaseApplication.getInstance().operationDataMap
                    .get("app_first_start_alert_img");
            MKStorage.setBooleanValue("is_new_customer", false);
        } else {
            if (BaseApplication.getInstance().operationDataMap.get("start_alert_image") != null) {
                operationData = BaseApplication.getInstance().operationDataMap
                        .get("start_alert_image");
            }
        }
        if (!alertShown && Utils.isNotNull(operationData) && !CollectionUtils.isEmpty(operationData.getDatas())) {
            // Only the first item is used, and only when its image URL is non-empty; alertShown is
            // set only after a dialog is shown.
            OperationResponse.ItemData itemData = operationData.getDatas().get(0);
            if (!TextUtils.isEmpty(itemData.getImage_url())) {
                new HomeOperationDialog(activityWeakReference.get(), itemData).showDialog();
                alertShown = true;
            }
        }

    }
}
