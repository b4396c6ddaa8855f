// Part of the ZBar stand-in: hands 8-bit grey pixels to zxing, with rotation so 1D codes read in both directions as ZBar does.
package net.sourceforge.zbar;

import com.google.zxing.LuminanceSource;

final class GreyLuminanceSource extends LuminanceSource {
    private final byte[] pixels;

    private GreyLuminanceSource(byte[] pixels, int width, int height) {
        super(width, height);
        this.pixels = pixels;
    }

    /** Copies the given rectangle of a row-major grey image that is dataWidth pixels wide. */
    static GreyLuminanceSource region(byte[] data, int dataWidth, int left, int top, int width, int height) {
        byte[] pixels = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, (top + y) * dataWidth + left, pixels, y * width, width);
        }
        return new GreyLuminanceSource(pixels, width, height);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("row outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(pixels, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return pixels;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return region(pixels, getWidth(), left, top, width, height);
    }

    @Override
    public boolean isRotateSupported() {
        return true;
    }

    /** Pixel (x, y) moves to (y, width - 1 - x). */
    @Override
    public LuminanceSource rotateCounterClockwise() {
        int width = getWidth();
        int height = getHeight();
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[(width - 1 - x) * height + y] = pixels[y * width + x];
            }
        }
        return new GreyLuminanceSource(rotated, height, width);
    }
}
