// Stand-in for the Baidu map SDK's marker description (com.baidu.mapapi.map.MarkerOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType { none, grow }

    private BitmapDescriptor icon;
    private LatLng position;
    private MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The type is kept but never read, so no marker animates here, unlike the real map.
     */
    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("marker position not set");
        }
        if (icon == null) {
            throw new IllegalArgumentException("marker icon not set");
        }
        return new Marker(position, icon);
    }
}
