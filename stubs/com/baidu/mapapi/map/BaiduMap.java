// Stand-in for the Baidu map SDK's map model (com.baidu.mapapi.map.BaiduMap): no tiles; the camera state, overlays and info window are kept.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;

    /** The view that shows this map, told when its markers or camera change. */
    MapView view;

    BaiduMap() {
    }

    private void changed() {
        if (view != null) {
            view.showOverlays();
            view.requestLayout();
        }
    }

    /** A tap on the marker's view. */
    void markerClicked(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        changed();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        changed();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        changed();
    }

    /** No animation here: the new state applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }
}
