package com.lorrevo.mobile.common.imageloader;

/**
 * The size an image is decoded to; a side of 0 follows the other side's scale.
 */
public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static ImageSize fromWidth(int width) {
        return new ImageSize(width, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
