/*
 * Hosts a verification fragment and drives it with a single save button. On creation it asks the
 * fragment for existing verification data. The listener then enables the button, labelled for
 * editing or for first saving depending on whether data was found. Pressing the button submits
 * through the fragment, and a successful verification closes the activity.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.fragment.VerifyFragment;
import com.lorbefen.mall.utils.InjectUtils;

public class VerifyActivity extends BaseFragmentActivity {

    private final static int LAYOUT = R.layout.activity_verify;

    VerifyFragment verifyFragment;

    @ViewInject(R.id.button_save)
    TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT);
        InjectUtils.injectActivity(this);
        verifyFragment = (VerifyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_verify);
        // The upload start and failure callbacks leave the button as it is; only success and the
        // fetch outcomes change the screen.
        verifyFragment.setVerifyListener(new VerifyFragment.VerifyListener() {
            @Override
            public void onUploadStarted() {

            }

            @Override
            public void onUploadFailed() {

            }

            @Override
            public void onVerifySuccess() {
                finish();
            }

            @Override
            public void onAuthFetched() {
                saveButton.setText("修改");
                saveButton.setEnabled(true);
            }

            @Override
            public void onAuthNotFound() {
                saveButton.setText("保存");
                saveButton.setEnabled(true);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyFragment.submit();
            }
        });

        // The listener is set before fetching, so the fetch result can update the button label.
        verifyFragment.fetchAuthInfo();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, VerifyActivity.class);
    }
}
