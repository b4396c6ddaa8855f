/*
 * Tests ImageScanner on 400×240 Y800 frames built in memory. Each frame uses one byte per pixel in
 * row-major order, with 0xff for white and 0 for black. zxing writers make QR and Code 128 bit
 * matrices, draw copies them into the frame, and each test compares scanImage's return value and
 * getResults' data. The tests cover a whole-frame read, a crop rectangle, a bar code drawn on its
 * side from an image converted from GREY, and data one byte short. The last case must return -1
 * and leave no results from the earlier scan.
 */
package net.sourceforge.zbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scanners read camera frames as 8-bit grey (Y800) images through ZBar; ZBar hands on to zxing. */
public class ImageScannerTest {

    private static final int WIDTH = 400;
    private static final int HEIGHT = 240;

    private static byte[] whiteFrame() {
        // The array holds one byte per pixel, so pixel (x, y) is at y * WIDTH + x.
        byte[] frame = new byte[WIDTH * HEIGHT];
        Arrays.fill(frame, (byte) 0xff);
        return frame;
    }

    /** Draws the matrix at (left, top); set bits are black. With rotate, the matrix is turned a quarter. */
    private static void draw(byte[] frame, BitMatrix matrix, int left, int top, boolean rotate) {
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // With rotate, matrix point (x, y) lands at (left + y, top + x). The Code 128
                    // matrix, 200×60 at (150, 20), then covers x 150–209 and y 20–219. Nothing is
                    // clipped: a pixel past the right edge wraps onto the next row, and one past
                    // the bottom throws.
                    int px = rotate ? left + y : left + x;
                    int py = rotate ? top + x : top + y;
                    frame[py * WIDTH + px] = 0;
                }
            }
        }
    }

    private static BitMatrix qr(String text) throws Exception {
        // A 120×120 matrix that includes the quiet zone; drawn at (30, 60) it covers x 30–149 and
        // y 60–179 of the frame.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
    }

    private static List<String> data(ImageScanner scanner) {
        List<String> out = new ArrayList<String>();
        for (Symbol symbol : scanner.getResults()) {
            out.add(symbol.getData());
        }
        return out;
    }

    @Test
    public void readsQrCodeInFrame() throws Exception {
        byte[] frame = whiteFrame();
        draw(frame, qr("https://m.example.com/item/1001"), 30, 60, false);
        Image image = new Image(WIDTH, HEIGHT, "Y800");
        image.setData(frame);

        ImageScanner scanner = new ImageScanner();
        assertEquals(1, scanner.scanImage(image));
        assertEquals("https://m.example.com/item/1001", data(scanner).get(0));
    }

    @Test
    public void cropLimitsTheScanToItsRectangle() throws Exception {
        byte[] frame = whiteFrame();
        // The left code covers x 20–139 and the right code x 250–369, both at y 60–179; the full
        // frame finds both.
        draw(frame, qr("left"), 20, 60, false);
        draw(frame, qr("right"), 250, 60, false);
        Image image = new Image(WIDTH, HEIGHT, "Y800");
        image.setData(frame);
        ImageScanner scanner = new ImageScanner();

        assertEquals(2, scanner.scanImage(image));

        // The crop is x 230–399 and y 40–209, which holds the whole right code and none of the
        // left one.
        image.setCrop(230, 40, 170, 170);
        assertEquals(1, scanner.scanImage(image));
        assertEquals("right", data(scanner).get(0));

        // x 150–239 lies in the gap between the codes (the left one ends at 139, the right one
        // starts at 250), so nothing is found and the earlier results are not kept.
        image.setCrop(150, 0, 90, HEIGHT);
        assertEquals(0, scanner.scanImage(image));
        assertFalse(scanner.getResults().iterator().hasNext());
    }

    @Test
    public void readsBarcodeTurnedAQuarter() throws Exception {
        byte[] frame = whiteFrame();
        BitMatrix bars = new Code128Writer().encode("6901234567892", BarcodeFormat.CODE_128, 200, 60);
        draw(frame, bars, 150, 20, true);
        // The image is declared as GREY and converted to Y800 before the frame bytes are set; the
        // scan still finds the one code.
        Image image = new Image(WIDTH, HEIGHT, "GREY").convert("Y800");
        image.setData(frame);

        ImageScanner scanner = new ImageScanner();
        assertEquals(1, scanner.scanImage(image));
        assertEquals("6901234567892", data(scanner).get(0));
    }

    @Test
    public void shortFrameIsAnErrorWithNoResults() throws Exception {
        byte[] frame = whiteFrame();
        draw(frame, qr("first"), 30, 60, false);
        Image image = new Image(WIDTH, HEIGHT, "Y800");
        image.setData(frame);
        ImageScanner scanner = new ImageScanner();
        assertEquals(1, scanner.scanImage(image));

        // The data is one byte shorter than WIDTH * HEIGHT, which makes the next scan fail with
        // -1.
        image.setData(new byte[WIDTH * HEIGHT - 1]);
        assertEquals(-1, scanner.scanImage(image));
        assertFalse(scanner.getResults().iterator().hasNext());
    }
}
