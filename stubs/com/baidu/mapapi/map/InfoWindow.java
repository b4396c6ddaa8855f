// Stand-in for the Baidu map SDK's info window (com.baidu.mapapi.map.InfoWindow).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor image;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    /**
     * The values are only kept: the window is never drawn and its listener never fires here.
     */
    public InfoWindow(BitmapDescriptor image, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.image = image;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
