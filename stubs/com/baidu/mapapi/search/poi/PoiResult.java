// Stand-in for the Baidu map SDK's place-search result (com.baidu.mapapi.search.poi.PoiResult).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois;
    }

    /** Null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
