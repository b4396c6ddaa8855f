/*
 * Handles the store list response. Every outcome ends the pull-to-refresh animation. A
 * StoreListApi result is saved on the activity and rendered through onStoreDataLoaded before the
 * loading views are cleared. Failure or error replace the dialog loader with the background
 * loading state.
 */
package com.lorrevo.mobile.activity;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.store.StoreListApi;
import com.lorrevo.mobile.utils.Utils;

class StoreActivity$4 implements MKBusinessListener {
    final StoreActivity activity;

    public void onSuccess(MKBaseObject mkbaseobject) {
        // Runs first, so the refresh indicator stops even when the result is of another type and
        // is ignored.
        activity.ptrsStore.onRefreshComplete();
        if (mkbaseobject instanceof StoreListApi) {
            activity.storeListApi = (StoreListApi) mkbaseobject;
            if (Utils.isNotNull(activity.storeListApi)) {
                activity.onStoreDataLoaded();
                activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
                activity.clearLoadingView(LoadingUiType.BACKGROUND);
                activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
                return;
            } else {
                activity.showEmptyState(LoadingUiType.BACKGROUND);
                return;
            }
        } else {
            // Results of other types are dropped without changing any view.
            return;
        }
    }

    public void onFail(MKBaseObject mkbaseobject) {
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        activity.showLoading(LoadingUiType.BACKGROUND);
        activity.ptrsStore.onRefreshComplete();
    }

    public void onError() {
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        activity.showLoading(LoadingUiType.BACKGROUND);
        activity.ptrsStore.onRefreshComplete();
    }

    StoreActivity$4(StoreActivity storeactivity) {
        activity = storeactivity;
    }
}
