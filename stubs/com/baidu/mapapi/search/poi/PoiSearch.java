// Stand-in for the Baidu map SDK's place search (com.baidu.mapapi.search.poi.PoiSearch): there is no place server, so every search answers "nothing found".
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false when the query cannot be sent (no city or keyword, or destroyed). */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.city == null || option.keyword == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(new PoiResult(null));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
