// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView): holds a BaiduMap and draws no tiles; its markers show at their place around the camera's centre, and a tap on one tells the map's marker listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
        map.view = this;
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map.view = this;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    /** A view per marker of the map, in the order they were added. */
    void showOverlays() {
        removeAllViews();
        int least = (int) (24 * getResources().getDisplayMetrics().density);
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                final Marker marker = (Marker) overlay;
                ImageView view = new ImageView(getContext());
                if (marker.icon.bitmap != null) {
                    view.setImageBitmap(marker.icon.bitmap);
                } else if (marker.icon.resourceId != 0) {
                    view.setImageResource(marker.icon.resourceId);
                }
                view.setMinimumWidth(least);
                view.setMinimumHeight(least);
                view.setTag(marker);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.markerClicked(marker);
                    }
                });
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** Each marker's view stands on its point: the camera's target at the centre, 256 px a world at zoom 0. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MapStatus status = map.getMapStatus();
        double scale = 256 * Math.pow(2, status.zoom) / 360 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Marker marker = (Marker) child.getTag();
            double x = (right - left) / 2.0;
            double y = (bottom - top) / 2.0;
            if (status.target != null) {
                x += (marker.getPosition().longitude - status.target.longitude) * scale;
                y -= (marker.getPosition().latitude - status.target.latitude) * scale;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            child.layout((int) x - width / 2, (int) y - height, (int) x - width / 2 + width, (int) y);
        }
    }
}
