/*
 * Singleton p2_2 check whose a(int) accepts a value only when ModeVerifier.forNumber maps it to
 * something other than 0.
 */
package app.barcode2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

final class BarcodeFormatVerifier implements p2_2 {
    static final p2_2 INSTANCE = new BarcodeFormatVerifier();

    private BarcodeFormatVerifier() {
    }

    @Override
    public final boolean a(int i) {
        return ModeVerifier.forNumber(i) != 0;
    }
}
