// Stand-in for the Baidu map SDK's overlay base (com.baidu.mapapi.map.Overlay).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
