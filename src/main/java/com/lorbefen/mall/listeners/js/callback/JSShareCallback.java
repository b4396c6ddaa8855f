/*
 * Parses a share request, copies the six fields of its data into a ShareContent and shows
 * ShareFragmentDialog on the activity's support fragment manager.
 */
package com.lorbefen.mall.listeners.js.callback;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lorbefen.mall.fragment.ShareFragmentDialog;
import com.lorbefen.mall.listeners.js.pojo.JSShareParam;

public class JSShareCallback implements JSCallback {

    private final Context context;

    public JSShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCallback(String param) {
        // Null or empty input returns before parsing, so no dialog appears.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        JSShareParam sharePara = JSShareParam.parseModel(param,JSShareParam.class);
        JSShareParam.Data shareData = sharePara.getData();
        // A request without a data object is dropped silently.
        if (shareData == null) return;
        ShareFragmentDialog.ShareContent shareContent = new ShareFragmentDialog.ShareContent();
        shareContent.setApp_copy_text(shareData.getCopyText());
        shareContent.setApp_share_desc(shareData.getDesc());
        shareContent.setApp_share_image(shareData.getImage());
        shareContent.setApp_share_title(shareData.getTitle());
        shareContent.setApp_share_url(shareData.getUrl());
        shareContent.setCache_image_url(shareData.getCacheImageUrl());
        // The context must be a FragmentActivity or the cast throws; "H5Share" is the fragment
        // tag.
        ShareFragmentDialog.newInstance(shareContent).show(((FragmentActivity) context).getSupportFragmentManager(),"H5Share");
    }
}
