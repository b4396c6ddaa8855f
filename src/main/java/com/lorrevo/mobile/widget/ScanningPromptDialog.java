/*
 * Shows a two-button prompt dialog. The right button calls OnScanningPromptListener.onConfirm and
 * then dismisses; the left button only dismisses. The package-visible cancelable flag, as it
 * stands when onCreate runs, decides whether back, outside touches or taps on the content root
 * close it.
 */
package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lorrevo.mobile.R;

public class ScanningPromptDialog extends Dialog implements View.OnClickListener {

    View rootView;
    Button leftButton, rightButton;
    boolean cancelable;
    private Context context;

    public ScanningPromptDialog(Context mContext) {
        super(mContext, R.style.CustomDialogStyle);
        this.context = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // because requestWindowFeature must come before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scanning_prompt_alert);
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        rootView = findViewById(android.R.id.content);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable)
                    ScanningPromptDialog.this.dismiss();
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (R.id.left_btn == view.getId()) {
            dismiss();

        } else if (R.id.right_btn == view.getId()) {
            // Called without a null check, so setPromptListener must run before the right button
            // can be tapped. The listener runs before the dialog closes.
            promptListener.onConfirm();
            dismiss();
        }
    }

    private OnScanningPromptListener promptListener;

    public void setPromptListener(
            OnScanningPromptListener promptListener) {
        this.promptListener = promptListener;
    }

    public interface OnScanningPromptListener {
        void onConfirm();
    }

}
