// Stand-in for the ZBar scanner (net.sourceforge.zbar.ImageScanner), handing on to zxing core: decodes every barcode in the image's crop rectangle.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    /**
     * Returns the number of symbols found, 0 for none, or -1 when the image cannot be scanned
     * (not grey, or fewer bytes than width * height).
     */
    public int scanImage(Image image) {
        results = new SymbolSet(Collections.<Symbol>emptyList());
        if (!Image.isGrey(image.format) || image.data == null || image.width <= 0 || image.height <= 0
                || image.data.length < image.width * image.height) {
            return -1;
        }
        if (image.cropWidth == 0 || image.cropHeight == 0) {
            return 0;
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(GreyLuminanceSource.region(image.data,
                image.width, image.cropX, image.cropY, image.cropWidth, image.cropHeight)));
        List<Symbol> symbols = new ArrayList<Symbol>();

        // QR codes through the multi-QR reader, as one reader for all formats finds only one QR code.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(bitmap, hints)) {
                symbols.add(new Symbol(result.getText()));
            }
        } catch (NotFoundException ignored) {
        }

        EnumSet<BarcodeFormat> others = EnumSet.allOf(BarcodeFormat.class);
        others.remove(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, others);
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints)) {
                symbols.add(new Symbol(result.getText()));
            }
        } catch (NotFoundException ignored) {
        }
        results = new SymbolSet(symbols);
        return symbols.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
