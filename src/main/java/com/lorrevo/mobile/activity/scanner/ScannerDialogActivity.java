/*
 * Shows the activity_scanner_dialog layout and closes itself when either of its two buttons is
 * tapped. start launches it with a plain intent from any context. onCreate sets the layout and
 * then binds the click handler to it.
 */
package com.lorrevo.mobile.activity.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevo.mobile.R;

public class ScannerDialogActivity extends AppCompatActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, ScannerDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_dialog);
        // Binding must follow setContentView, because the required button ids are looked up in the
        // layout just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.method_one, R.id.method_two})
    public void onClick(View view) {
        // Both ids lead to finish, and any other id falls through without action.
        switch (view.getId()) {
            case R.id.method_one:
                finish();
                break;
            case R.id.method_two:
                finish();
                break;
        }
    }
}
