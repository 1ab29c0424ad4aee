/*
 * Builder that edits a BarcodeOptions starting from BarcodeOptions.DEFAULT_INSTANCE.
 * BarcodeOptions.z creates it through the package-visible constructor.
 */
package app.barcode2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;

public final class Builder extends f2_2<BarcodeOptions, Builder> implements s3_2 {
    private Builder() {
        super(BarcodeOptions.DEFAULT_INSTANCE);
    }

    Builder(FilterUpdateCallback unused) {
        this();
    }

    /**
     * Replaces the element at index i, which must already exist. A null barcode2 throws
     * NullPointerException at getClass() before the list is touched. When list.D() is false, the
     * list is first swapped for l2_2.u(list).
     */
    public final Builder setFormat(int i, ActivityStack2 barcode2) {
        if (p) {
            o();
            p = false;
        }
        BarcodeOptions barcodeOptions = (BarcodeOptions) super.o;
        barcode2.getClass();
        t2_2 list = barcodeOptions.activities;
        if (!list.D()) {
            barcodeOptions.activities = l2_2.u(list);
        }
        barcodeOptions.activities.set(i, barcode2);
        return this;
    }
}
