// Stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate): a new state or a zoom step.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final float zoomStep;

    MapStatusUpdate(MapStatus status, float zoomStep) {
        this.status = status;
        this.zoomStep = zoomStep;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus(current.target, current.zoom + zoomStep);
    }
}
