package com.lorbefen.mall.scanner.camera;

/**
 * Flashlight state around opening and closing the camera: the torch is switched only through the
 * camera's parameters (CameraManager.turnOnFlashlight / turnOffFlashlight), so opening leaves it
 * as the parameters say and closing the camera releases it with the camera.
 */
final class FlashlightManager {

    private FlashlightManager() {
    }

    static void enableFlashlight() {
    }

    static void disableFlashlight() {
    }
}
