/*
 * Shows or hides a loading dialog for a web page, keyed by the hash code of the requesting
 * WebView. handleRequest reads the "bool" parameter. A value of 0 dismisses the dialog stored for
 * that WebView. Any other integer shows a new dialog unless one is already stored. Each shown
 * dialog also gets a CancelDialogRunnable posted on the main-thread Handler, which calls
 * dismissDialog after 10 seconds. The SparseArray is static, so a dismiss request reaches a dialog
 * that another handler instance showed.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;

import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.common.request.loadingmanager.QCSDialogLoading;
import com.lorrevo.mobile.utils.LogUtils;

import java.util.Map;

public class DialogHandler extends BaseProtocolHandler {
    private static final String TAG = DialogHandler.class.getSimpleName();

    private static final String BOOL_KEY = "bool";

    /**
     * Maps a WebView hash code to its loading dialog, with at most one entry per hash; entries are
     * removed only by dismissDialog.
     */
    private final static SparseArray<Dialog> dialogs = new SparseArray<Dialog>();

    /**
     * Bound to the main looper so the delayed cancel runs on the UI thread, where Android dialogs
     * are dismissed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean checkParams(Map<String, String> paramsMap) {
        if (paramsMap == null || !paramsMap.containsKey(BOOL_KEY) ||
                TextUtils.isEmpty(paramsMap.get(BOOL_KEY))) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> paramsMap,
                                    @Nullable String dataString, @Nullable WebView webView,
                                    boolean newTask, String url, Map<String, String> extParams, Map<String, String> sensorsParams) {
        if (webView == null) {
            return false;
        }

        try {
            // A non-numeric value throws NumberFormatException, which is logged below; the method
            // still returns true.
            int bool = Integer.parseInt(paramsMap.get(BOOL_KEY));
            int webViewHash = webView.hashCode();

            if (bool == 0) {
                dismissDialog(webViewHash);
            } else {
                Dialog dialog = dialogs.get(webViewHash);
                // An existing entry means a dialog is already up for this page, so a repeated show
                // request adds neither a second dialog nor another timer.
                if (dialog == null) {
                    dialog = new QCSDialogLoading(context, null);

                    try {
                        dialog.show();
                        // Stored only after show() succeeds, so a dialog that failed to show
                        // leaves no entry behind.
                        dialogs.put(webViewHash, dialog);

                        // cancel the dialog after 10s if did not get a dismissDialog request
                        handler.postDelayed(new CancelDialogRunnable(webViewHash), 10000);
                    } catch (Exception ex) {
                        LogUtils.logDebug(TAG, ex.toString());
                    }
                }
            }
        } catch (NumberFormatException ex) {
            LogUtils.logError(TAG, ex.toString());
        }

        return true;
    }

    /**
     * Dismisses only a dialog that is still showing, but removes the key in every case, so the
     * next show request for that WebView builds a fresh dialog.
     */
    private void dismissDialog(int webViewHash) {
        Dialog dialog = dialogs.get(webViewHash);

        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                // nothing
            }
        }

        dialogs.remove(webViewHash);
    }

    /**
     * Holds only the hash and looks the dialog up when it runs, so it acts on whatever entry is
     * stored under that key 10 seconds later.
     */
    private class CancelDialogRunnable implements Runnable {
        private int viewHash;

        public CancelDialogRunnable(int hash) {
            this.viewHash = hash;
        }

        @Override
        public void run() {
            dismissDialog(viewHash);
        }
    }
}
