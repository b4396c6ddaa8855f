/*
 * A debug page with two actions, chosen in onClick by view id. onTimeOut builds a new
 * AsyncHttpClient with a User-Agent header and redirects enabled. When the system proxy properties
 * are set, it also uses that proxy. It then puts the client into the private mAsyncHttpClient
 * field of the MKNetwork instance by reflection. onInviteClick exports the log database to the
 * external storage root under a timestamped name and reports the path or the failure in a toast.
 */
package com.lorrevo.mobile.activity.eggshell;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.log.LogHelper;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.eggshell.EggShellClickListener;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 彩蛋页面：切换网络调试状态、导出日志
 */

public class EggShellActivity extends BaseActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_egg_shell;
    }

    @Override
    protected String getPageName() {
        return "eggshell";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.network_tv, R.id.export_log_tv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.network_tv:
                onTimeOut();
                break;
            case R.id.export_log_tv:
                onInviteClick();
                break;
        }
    }

    public void onTimeOut(){
        MKNetwork mKNetwork = MKNetwork.getInstance();
        // 修改HttpClient属性，修改为可以创建代理
        try {
            AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
            // 设置请求的header
            String userAgent = "Android " + Build.VERSION.RELEASE + "; " + Build.BRAND+ " " + Build.MODEL + "; rom " + Build.MANUFACTURER + "; shopapp-client";
            userAgent = userAgent.replaceAll("[^\\x00-\\x7F]", ""); //防止出现非 ASCII 字符
            mAsyncHttpClient.addHeader("User-Agent", userAgent);
            Class<?> cls = mKNetwork.getClass();
            // Looked up before anything is installed; if the field does not exist, the exception
            // skips both the swap and the toast, and only a log entry records it.
            Field mAsyncHttpClientField = cls.getDeclaredField("mAsyncHttpClient");

            String proxyHost = System.getProperty("http.proxyHost");
            // A missing port property defaults to "0", which the check below treats as no proxy; a
            // non-numeric value throws and lands in the catch.
            int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "0"));
            if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
                mAsyncHttpClient.setProxy(proxyHost, proxyPort);
            }
            //true为允许重定向
            mAsyncHttpClient.setEnableRedirects(true);

            mAsyncHttpClientField.setAccessible(true);
            mAsyncHttpClientField.set(mKNetwork, mAsyncHttpClient);
            mAsyncHttpClientField.setAccessible(false);
            ToastUtils.showTextToast(this, "网络切换为可调试状态");
        } catch (Exception e) {
            // The error is logged under EggShellClickListener's class, not this activity's.
            LogUtils.logError(EggShellClickListener.class, e.toString());
        }
    }


    private void onInviteClick() {
        File sdCardDirectory = Environment.getExternalStorageDirectory();
        // The name has second precision, so two exports within the same second get the same file
        // name, such as log_<date>_14-05-09.db.
        String exportName = "log_" +  new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date()) + ".db";
        boolean result = LogHelper.getInstance().exportDatabase(sdCardDirectory.getAbsolutePath(),exportName);
        if(result){
            ToastUtils.showTextToast(this, "导出日志成功，对应文件路径："+ sdCardDirectory +File.separator+ exportName);
        }else {
            ToastUtils.showTextToast(this, "导出日志失败!");
        }
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }
}
