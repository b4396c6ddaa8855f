/*
 * Callback for the goods-detail request. On success it stores the response data as activity.goods,
 * logs an analytics event for items whose trade type is 2, builds the top bar, and then either
 * refreshes the whole page or shows an empty state. On error or failure it puts the background
 * loading view into its loading or message state and clears the dialog loader.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class ProductDetailNewActivity$3 implements MKBusinessListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$3(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.showLoading(LoadingUiType.BACKGROUND);
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onFail(MKBaseObject baseObject) {
        activity.showMessageText(LoadingUiType.BACKGROUND, baseObject.getCode(), baseObject.getMsg());
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onSuccess(MKBaseObject baseObject) {
        GoodsApiBean goodsApi = (GoodsApiBean) baseObject;
        activity.goods = goodsApi.getData();
        // goods is null-checked here but getItem() is not, so a non-null goods must carry an item.
        if (Utils.isNotNull(activity.goods) && activity.goods.getItem().getTrade_type() == 2) {
            Map<String, String> map = new HashMap<>();
            map.put("item_id", activity.goods.getItem().getItem_uid());
            MobclickAgent.onEvent(activity, "90035", map);
        }
        // initTopBar runs whether or not goods arrived, so it must cope with a null goods.
        activity.initTopBar();
        if (Utils.isNotNull(activity.goods)) {
            activity.refreshAll();
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        } else {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            activity.showEmptyState(LoadingUiType.BACKGROUND);
        }
    }
}
