// Stand-in for the Baidu map SDK's place-detail result (com.baidu.mapapi.search.poi.PoiDetailResult).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
