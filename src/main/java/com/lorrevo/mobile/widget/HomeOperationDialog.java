/*
 * A dialog that loads an operation item's picture into its image view when created. Either tap
 * dismisses it, and a tap on the picture also opens the item's target link, titled with the item's
 * text.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.op.OperationResponse;

/**
 * The operation picture shown over the home page at start: tapping the picture opens its link,
 * the close button hides it.
 */
public class HomeOperationDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final OperationResponse.ItemData itemData;

    public HomeOperationDialog(Activity activity, OperationResponse.ItemData itemData) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        this.itemData = itemData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_operation);
        WSImageView image = (WSImageView) findViewById(R.id.home_operation_image);
        image.setOnClickListener(this);
        findViewById(R.id.home_operation_close).setOnClickListener(this);
        // The picture comes from the item's image URL through the app's loader, with its green
        // loading options.
        QcsImageLoader.getInstance().displayImage(itemData.getImage_url(), image, 1, QcsImageLoaderOption.getGreenLoadingOptions());
    }

    public void showDialog() {
        // Showing a dialog for a finishing activity can fail on its dead window, so the call is
        // skipped then.
        if (activity != null && !activity.isFinishing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the link opens so the dialog is not left over the page that opens.
        dismiss();
        // An item without a target link just closes.
        if (v.getId() == R.id.home_operation_image && !TextUtils.isEmpty(itemData.getTarget_url())) {
            ProtocolHandleHelper.getInstance().openUrl(activity, itemData.getTarget_url(), itemData.getText());
        }
    }
}
