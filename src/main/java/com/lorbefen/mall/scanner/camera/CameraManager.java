package com.lorbefen.mall.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    /**
     * Falls back to 10000 if reading the SDK level throws, which selects one-shot preview.
     */
    static final int SDK_VERSION;

    static {
        int sdkVersion = 10000;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException nfe) {
        }
        SDK_VERSION = sdkVersion;
    }

    public static void init(Context context) {
        // Only the first call creates the instance; getInstance returns null before init.
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    private static CameraManager instance;

    private final CameraConfigurationManager configManager;
    private final boolean useOneShotPreview;
    private final PreviewCallback previewCallback;
    private final AutoFocusCallback autoFocusCallback;

    private Camera camera;
    private Camera.Parameters parameters;
    private boolean previewing;
    private boolean configured;

    private CameraManager(Context context) {
        this.configManager = new CameraConfigurationManager(context);

        // Above SDK 3 each preview request delivers a single frame; otherwise frames repeat until
        // stopPreview.
        useOneShotPreview = SDK_VERSION > 3;
        previewCallback = new PreviewCallback(configManager, useOneShotPreview);
        autoFocusCallback = new AutoFocusCallback();
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @param surfaceHolder The surface object which the camera will draw image previews into.
     * @throws IOException Indicates the camera driver failed to open.
     */
    public void openDriver(SurfaceHolder surfaceHolder) throws IOException {
        // Does nothing while a camera is already open.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open() returns null on devices without a back-facing camera.
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(surfaceHolder);

            // Parameters are initialized only on the first open; they are applied on every open.
            if (!configured) {
                configured = true;
                configManager.initCameraParameters(camera);
            }
            configManager.applyCameraParameters(camera);

            FlashlightManager.enableFlashlight();
        }
    }

    /**
     * Returns the camera resolution.
     */
    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    /**
     * Closes the camera driver if still in use.
     */
    public void closeDriver() {
        if (camera != null) {
            FlashlightManager.disableFlashlight();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            // In repeating mode the preview callback is removed before the preview stops.
            if (!useOneShotPreview) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // Handlers are cleared so a late frame or focus result posts nothing.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * A single preview frame will be returned to the handler supplied.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Ignored unless the camera is open and previewing.
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (useOneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     *
     * @param handler
     * @param message The id of the message that will be sent to the handler supplied.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * @description: turn on flashlight
     */
    public void turnOnFlashlight() {
        if (camera != null) {
            // Reads current parameters first so other settings are kept; does nothing while the
            // camera is closed.
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * @description: turn off flashlight
     */
    public void turnOffFlashlight() {
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

}
