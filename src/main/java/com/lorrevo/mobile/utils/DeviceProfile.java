/*
 * Scales sizes from a 750×1334 design canvas to the screen's pixels; width 375 on a 1080-px screen
 * gives 540.
 */
package com.lorrevo.mobile.utils;

public class DeviceProfile {

    private static int DESIGN_WIDTH = 750;
    private static int DESIGN_HEIGHT = 1334;

    private DeviceProfile() {
    }

    public static int scaleWidth(int width) {
        return DisplayUtil.getScreenWidth() * width / DESIGN_WIDTH;
    }

    public static int scaleHeight(int height) {
        return DisplayUtil.getScreenHeight() * height / DESIGN_HEIGHT;
    }
}
