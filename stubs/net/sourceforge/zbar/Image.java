// Stand-in for the ZBar image (net.sourceforge.zbar.Image): 8-bit grey pixels ("Y800"/"GREY") with a crop rectangle.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;
    int cropX;
    int cropY;
    int cropWidth;
    int cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** Keeps the part of the rectangle that lies inside the image. */
    public void setCrop(int x, int y, int w, int h) {
        int left = Math.max(0, Math.min(x, width));
        int top = Math.max(0, Math.min(y, height));
        cropX = left;
        cropY = top;
        cropWidth = Math.max(0, Math.min(x + w, width) - left);
        cropHeight = Math.max(0, Math.min(y + h, height) - top);
    }

    /** Only grey formats are held here, so a conversion copies the image under the new name. */
    public Image convert(String toFormat) {
        if (!isGrey(format) || !isGrey(toFormat)) {
            throw new UnsupportedOperationException("only Y800/GREY images are supported, not "
                    + format + " -> " + toFormat);
        }
        Image image = new Image(width, height, toFormat);
        image.data = data;
        image.cropX = cropX;
        image.cropY = cropY;
        image.cropWidth = cropWidth;
        image.cropHeight = cropHeight;
        return image;
    }

    static boolean isGrey(String format) {
        return "Y800".equals(format) || "GREY".equals(format);
    }
}
