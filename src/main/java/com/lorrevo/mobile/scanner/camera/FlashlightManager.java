package com.lorrevo.mobile.scanner.camera;

/**
 * 闪光灯管理
 * The torch is switched through the camera's parameters only (CameraManager.enableTorch and
 * disableTorch), so opening the camera leaves it off and closing releases it with the camera.
 */
final class FlashlightManager {

    private FlashlightManager() {
    }

    static void enableFlashlight() {
    }

    static void disableFlashlight() {
    }
}
