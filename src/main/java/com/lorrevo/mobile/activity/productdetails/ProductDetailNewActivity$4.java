/*
 * Starts the danmu rotation from the response list. The list is stored on the activity, the first
 * entry's text and avatar are shown, and message 0 is queued to uiHandler after two seconds.
 * Errors and failures are ignored, so no danmu appears in those cases.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.DanMuApi;
import com.lorrevo.mobile.utils.Utils;

class ProductDetailNewActivity$4 implements MKBusinessListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$4(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFail(MKBaseObject baseObject) {
    }

    @Override
    public void onSuccess(MKBaseObject baseObject) {
        DanMuApi baseApi = (DanMuApi) baseObject;
        activity.danMuList = baseApi.getData().getValue();
        // An empty list ends here, so no message is queued and the rotation never starts.
        if (activity.danMuList.isEmpty()) {
            return;
        }
        if (Utils.hasText(activity.danMuList.get(0).getContent())) {
            activity.tvDanmu.setText(activity.danMuList.get(0).getContent());
        }
        if (Utils.hasText(activity.danMuList.get(0).getImg_url())) {
            // When the entry has no avatar URL, the default header drawable is shown instead.
            QcsImageLoader.getInstance().displayImage(activity.danMuList.get(0).getImg_url(), activity.civDanmu, 4, QcsImageLoaderOption.getDanmuHeaderOptions());
        } else {
            activity.civDanmu.setImageResource(R.drawable.ic_default_header);
        }
        activity.uiHandler.sendEmptyMessageDelayed(0, 2000L);
    }
}
