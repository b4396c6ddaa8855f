/*
 * Chooses and applies the camera preview size. initCameraParameters reads the screen size and the
 * camera's offered sizes and stores the choice. applyCameraParameters then writes that choice into
 * the camera and turns the display for portrait, and getCameraResolution hands it to the frame
 * callback. Both later calls need initCameraParameters first, or the resolution is still null.
 */
package com.lorbefen.mall.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera's preview size: of the sizes the camera offers, the one closest to the
 * screen's (taken in landscape, as the camera delivers frames).
 */
final class CameraConfigurationManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    void initCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The longer side goes in x, so a portrait 1080x1920 screen is compared as 1920x1080, the
        // way the camera delivers frames.
        screenResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
        cameraResolution = findPreviewSize(camera.getParameters(), screenResolution);
    }

    void applyCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    private static Point findPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The distance is the width gap plus the height gap. With a 1920x1080 screen,
            // 1920x1088 scores 8 and 1280x720 scores 1000, so 1920x1088 wins. The strict < keeps
            // the earlier size on a tie.
            long diff = Math.abs(size.width - screen.x) + (long) Math.abs(size.height - screen.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
