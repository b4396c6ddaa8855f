/*
 * Works out the camera preview size. initFromCamera reads the display metrics and the camera's
 * supported preview sizes and keeps the nearest one. setCameraParameters then applies that size
 * and turns the displayed image by 90 degrees. initFromCamera must run before setCameraParameters
 * or getCameraResolution, because both read the fields it fills, and the preview callback reads
 * the camera resolution.
 */
package com.lorrevo.mobile.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 摄像头参数配置
 * Reads the screen size and picks, of the preview sizes the camera offers, the one nearest to it
 * (both in landscape, the way the camera delivers frames); then applies it in portrait.
 */
@SuppressWarnings("deprecation")
final class CameraConfigurationManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * 读取屏幕与摄像头支持的预览尺寸
     */
    void initFromCamera(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The longer side becomes x and the shorter y, so a 1080x1920 portrait screen gives (1920,
        // 1080), in the same landscape order as the camera's sizes.
        screenResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenResolution);
    }

    /**
     * 设置预览尺寸，竖屏显示
     */
    void setCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        // The preview size stays in landscape order; only the shown image is rotated for portrait.
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // With no list of supported sizes, the camera's current preview size is kept.
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The score is the width gap plus the height gap. For a 1920x1080 screen, 1920x1080
            // scores 0 and 1280x720 scores 640 + 360 = 1000. The long cast keeps the sum from
            // overflowing int.
            long diff = Math.abs(size.width - screen.x) + (long) Math.abs(size.height - screen.y);
            // Strict less-than keeps the first of equally close sizes.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
