package com.lorbefen.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorrevo.mobile.R;

/**
 * Shows the string passed as the "result" extra in a text view. When the string is missing or
 * empty, the view keeps its layout text.
 */
public class ScannerResultActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_result);

        String result = getIntent().getStringExtra("result");
        // TextUtils.isEmpty treats null and "" alike, so either leaves the view untouched.
        if(!TextUtils.isEmpty(result)){
            TextView scanResult = (TextView) findViewById(R.id.scan_result);
            scanResult.setText(result);
        }
    }
}
