/*
 * Handles an image upload request in two stages. onCallback parses the parameter, registers a
 * receiver for the media proxy broadcast and starts MediaProxyActivity. The receiver then either
 * starts the upload with the chosen file path or reports failure, and unregisters itself in both
 * cases. startUpload shows a loading indicator, runs UpLoadPhotoTask and turns its response into
 * notifySuccess with the image URL or into notifyFailure.
 */
package com.lorbefen.mall.listeners.js.callback;

import android.content.Context;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.lorbefen.mall.activity.BaseFragmentActivity;
import com.lorbefen.mall.activity.MediaProxyActivity;
import com.lorbefen.mall.listeners.js.pojo.JSUploadParam;
import com.lorbefen.mall.receiver.MediaProxyReceiver;
import com.lorbefen.mall.task.UpLoadPhotoTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUploadImgCallback extends BaseJSCallback<JSUploadParam> {

    /**
     * Kept in a field so unregister can remove the receiver from whichever path ends the request.
     */
    private MediaProxyReceiver receiver;

    public JSUploadImgCallback(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void onCallback(String arg) {
        parseParam(arg);

        IntentFilter filter = new IntentFilter("GET_MEDIA_IN_MEDIA_PROXY_ACTIVITY");
        receiver = new MediaProxyReceiver(new MediaProxyReceiver.OnReceiveFilePathListener() {
            @Override
            public void onFilePathReceived(String filePath) {
                startUpload(filePath);
                unregister();
            }

            @Override
            public void onFilePathEmpty() {
                notifyFailure();
                unregister();
            }
        });
        // Registered before the activity starts so a result broadcast cannot arrive with no
        // listener in place.
        getContext().registerReceiver(receiver, filter);

        // Requires parsed data; if starting the activity throws, the receiver is removed before
        // the exception is rethrown so it does not stay registered.
        try {
            MediaProxyActivity.start(getContext(), getParam().getData().getProgress());
        } catch (RuntimeException e) {
            unregister();
            throw e;
        }
    }

    final void startUpload(final String filePath) {
        final BaseFragmentActivity activity = (BaseFragmentActivity) getContext();
        activity.showLoading(false);
        UpLoadPhotoTask upLoadPhotoTask = new UpLoadPhotoTask(getContext());

        upLoadPhotoTask.setListener(new UpLoadPhotoTask.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject resp, UpLoadPhotoTask task) {
                activity.hideLoading();
                try {
                    // Only code 10000 counts as success, and the URL under data.url becomes the
                    // single callback argument; other codes, or a body missing code, data or url,
                    // report failure with no arguments.
                    if (resp.getInt("code") == 10000) {
                        JSONObject data = resp.getJSONObject("data");
                        final String imgUrl = data.getString("url");
                        notifySuccess(imgUrl);
                    } else {
                        notifyFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure();
                }
            }

            @Override
            public void onUploadCancelled(JSONObject resp, UpLoadPhotoTask task) {
                activity.hideLoading();
                notifyFailure();
            }
        });

        upLoadPhotoTask.execute(filePath);
    }

    final void unregister() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
    }

    @Override
    protected Class<JSUploadParam> getParamClass() {
        return JSUploadParam.class;
    }
}
