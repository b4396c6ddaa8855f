// Stand-in for the BangSun device-fingerprint SDK (cn.com.bsfit.android.fingerprint.FRMS): no risk server; the fingerprint is a SHA-256 of the device's own identifiers, answered on the main thread.
package cn.com.bsfit.android.fingerprint;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.com.bsfit.android.function.FingerPrintData;

public class FRMS {
    private static final FRMS instance = new FRMS();

    private volatile boolean debug;

    private FRMS() {
    }

    public static FRMS getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void startFingerPrint(Context context, final BSFingerCallBack callBack) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT
                + "|" + context.getPackageName();
        String hash = null;
        String error = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(source.getBytes(Charset.forName("UTF-8")))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            hash = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            error = e.getMessage();
        }
        if (callBack == null) {
            return;
        }
        final String fingerPrint = hash;
        final String errorInfo = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fingerPrint != null) {
                    callBack.onSuccess(new FingerPrintData(fingerPrint));
                } else {
                    callBack.onFailed(errorInfo);
                }
            }
        });
    }
}
