/*
 * Handles a banner response for the activity. With no items the multi-item banner is hidden. With
 * exactly one item that banner gives way to a single image, which loads the item's picture and
 * opens its link on tap. With more items, the whole list is handed to the banner view. A
 * successful OperationResponse also clears the dialog-style loader, while failure or error hide
 * both banner views and leave the loading views as they are.
 */
package com.lorrevo.mobile.activity;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.utils.CollectionUtils;

class StoreActivity$3 implements MKBusinessListener {
    final StoreActivity activity;

    public void onSuccess(MKBaseObject mkbaseobject) {
        if (mkbaseobject instanceof OperationResponse) {
            mkbaseobject = (OperationResponse) mkbaseobject;
            // Null data and an empty item list both count as no items.
            if (((OperationResponse) (mkbaseobject)).getData() != null && !CollectionUtils.isEmpty(((OperationResponse) (mkbaseobject)).getData().getDatas())) {
                if (((OperationResponse) (mkbaseobject)).getData().getDatas().size() == 1) {
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    activity.bvStoreBanner.setVisibility(8);
                    activity.ivBanner.setVisibility(0);
                    // While the activity is finishing, no image is loaded and no listener is set,
                    // so ivBanner stays visible but empty.
                    if (!activity.isFinishing()) {
                        final OperationResponse.ItemData itemData = (OperationResponse.ItemData)((OperationResponse) (mkbaseobject)).getData().getDatas().get(0);
                        // An item without an image URL hides ivBanner again, so no blank image is
                        // shown.
                        if (!TextUtils.isEmpty(itemData.getImage_url())) {
                            QcsImageLoader.getInstance().displayImage(itemData.getImage_url(), activity.ivBanner, 2, QcsImageLoaderOption.getGreenLoadingOptions());
                            activity.ivBanner.setOnClickListener(new StoreActivity$3$1(this, itemData));
                        } else {
                            activity.ivBanner.setVisibility(8);
                        }
                    }
                } else {
                    // Two or more items go to the banner view, which receives the whole list.
                    activity.bvStoreBanner.setData(((OperationResponse) (mkbaseobject)).getData().getDatas());
                }
            } else {
                activity.bvStoreBanner.setVisibility(8);
            }
            // Runs for every OperationResponse, whatever the item count.
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        }
    }

    /**
     * Failure hides both banner forms, so no empty placeholder remains.
     */
    public void onFail(MKBaseObject mkbaseobject) {
        activity.bvStoreBanner.setVisibility(8);
        activity.ivBanner.setVisibility(8);
    }

    public void onError() {
        activity.bvStoreBanner.setVisibility(8);
        activity.ivBanner.setVisibility(8);
    }

    StoreActivity$3(StoreActivity storeactivity) {
        activity = storeactivity;
    }
}
