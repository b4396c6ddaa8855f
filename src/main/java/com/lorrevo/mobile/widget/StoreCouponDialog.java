package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.BitmapUtil;

/**
 * Shows a store coupon for the cashier to scan: its code as a QR code and as text, with the
 * user's id. A coupon without code shows only the text.
 */
public class StoreCouponDialog extends Dialog {

    /**
     * Told the link of the coupon's new state once the store has used it.
     */
    public interface OnResultChangedListener {
        void onResultChanged(String url);
    }

    private final String couponCode;
    private final String userId;

    public StoreCouponDialog(Context context, String couponCode, String userId) {
        super(context, R.style.CustomDialogStyle);
        this.couponCode = couponCode;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_coupon);
        ImageView qrView = (ImageView) findViewById(R.id.store_coupon_qr);
        TextView codeView = (TextView) findViewById(R.id.store_coupon_code);
        if (!TextUtils.isEmpty(couponCode)) {
            Bitmap qr = BitmapUtil.createQrCode(couponCode);
            if (qr != null) {
                qrView.setImageBitmap(qr);
            }
            codeView.setText(couponCode);
        } else {
            qrView.setVisibility(View.GONE);
            codeView.setText(userId);
        }
        findViewById(R.id.store_coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
