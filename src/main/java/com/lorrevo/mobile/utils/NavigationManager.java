/*
 * Keeps the bottom navigation bar data current: once startRefresh is called, refreshTask fetches
 * it every ten minutes. saveNavigation stores a response only when its signature differs from the
 * one kept in storage, then flags home data for reload. The singleton's handler and task are
 * shared by start and stop, and stopRefresh also clears the stored signature so the next fetched
 * data counts as new.
 */
package com.lorrevo.mobile.utils;

import android.os.Handler;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.SdkConfig;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.data.bean.home.NavigationbarResponse;

/**
 * 动态底部NavigationBar服务
 */
public class NavigationManager {
    public static final String SIGN_KEY = "navigation_sign_key";
    Handler handler = null;
    /**
     * 10分钟刷新
     */
    private static final long REFRESH_INTERVAL_MS = 10 * 60 * 1000;
    private static NavigationManager instance;

    public static synchronized NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    public void startRefresh() {
        if (handler == null) {
            // new Handler() binds to the calling thread's Looper, so the first startRefresh must
            // run on a thread that has one, such as the main thread.
            handler = new Handler();
        }
        // The first fetch happens only after one full interval, not immediately.
        handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    public void stopRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(null);
        }
        MKStorage.setStringValue(SIGN_KEY, null);
    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Rescheduling comes before the request, so an exception from requestNavigation,
                // which the catch logs, does not stop the cycle.
                handler.postDelayed(this, REFRESH_INTERVAL_MS);
                requestNavigation();
            } catch (Exception e) {
                LogUtils.logError(this.getClass(), e.getMessage());
            }
        }
    };

    public void requestNavigation() {
        // Only a successful NavigationbarResponse with data reaches saveNavigation; failures and
        // errors leave the current bar unchanged.
        HomeCenter.loadNavigationBar(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                if (Utils.isNotNull(mkBaseObject)) {
                    if (mkBaseObject instanceof NavigationbarResponse) {
                        if (Utils.isNotNull(((NavigationbarResponse)mkBaseObject).getData())) {
                            NavigationbarResponse.NavigationbarData navigationData = ((NavigationbarResponse)mkBaseObject).getData();
                            saveNavigation(navigationData);

                        }
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 对NavigationBar数据签名 与本地保存SIGN_KEY对比，如果一致，因为无更新，不做任何处理；如果不相同，保存签名、保存NavigationData，并标记首页数据需要刷新
     */
    final void saveNavigation(final NavigationbarResponse.NavigationbarData navigationData) {
        // Example: stored sign "a1" and response sign "b2" save "b2", replace the app's data and
        // set the refresh flag; a later "b2" response returns early. Data with an empty tab list
        // is never stored.
        if (Utils.isNotNull(navigationData) && Utils.hasElements(navigationData.getTab_list())) {
            final String oldSign = MKStorage.getStringValue(SIGN_KEY, null);
            // 签名为空或一致，直接返回
            if (!Utils.isNotEmpty(navigationData.getSign()) || navigationData.getSign().equals(oldSign)) {
                return;
            }
            MKStorage.setStringValue(SIGN_KEY, navigationData.getSign());

            if (Utils.isNotNull(BaseApplication.getInstance().navigationBarData)) {
                // 清空本地数据
                BaseApplication.getInstance().clearNavigationBarData();
            }
            // 数据保存
            BaseApplication.getInstance().navigationBarData = navigationData;

            SdkConfig.self().setRefreshHomeData(true);

        }
    }
}
