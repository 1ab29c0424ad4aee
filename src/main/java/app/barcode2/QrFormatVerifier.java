/*
 * Singleton p2_2 check whose a(int) accepts a value only when TemplateFunction.forNumber maps it
 * to something other than 0.
 */
package app.barcode2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

final class QrFormatVerifier implements p2_2 {
    static final p2_2 INSTANCE = new QrFormatVerifier();

    private QrFormatVerifier() {
    }

    @Override
    public final boolean a(int i) {
        return TemplateFunction.forNumber(i) != 0;
    }
}
