/*
 * Receives an incoming intent whose data is a URI and starts the home screen when a stored flag
 * says it is not running. It passes URIs that begin with the lorrevo-protocol scheme to the
 * protocol helper, then finishes itself.
 */
package com.lorrevo.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.utils.LogUtils;

public class SchemaHandleActivity extends AppCompatActivity {

    private static final String TAG = SchemaHandleActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if(null != uri){

            // Start the home screen first when it is not running yet
            if(!MKStorage.getBooleanValue("is_home_running_key", false)){
                MainActivity.start(SchemaHandleActivity.this);
            }

            LogUtils.logDebug(TAG, uri.toString());
            // A URI with any other scheme is only logged, though the home screen may already have
            // been started above.
            if(!TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith("lorrevo-protocol://")){
                ProtocolHandleHelper.getInstance().openUrl(this, uri.toString(), null, null, "70003");
            }
        }
        // Runs on every path, including a missing URI, so this activity never stays on screen.
        finish();
    }
}
