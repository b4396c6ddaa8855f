// Stand-in for the Baidu map SDK's circle overlay (com.baidu.mapapi.map.Circle).
package com.baidu.mapapi.map;

public final class Circle extends Overlay {
    Circle() {
    }
}
