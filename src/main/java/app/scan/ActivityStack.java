package app.scan;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The code formats the capture screen's decoder looks for, by scan mode: bar codes (256) and QR
 * codes (512).
 */
final class ActivityStack {

    private ActivityStack() {
    }

    /** The one-dimensional bar codes: product codes and industrial codes. */
    static Set<BarcodeFormat> formatsOne() {
        return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    }

    /** The two-dimensional codes read as QR codes. */
    static Set<BarcodeFormat> formatsTwo() {
        return EnumSet.of(BarcodeFormat.QR_CODE);
    }
}
