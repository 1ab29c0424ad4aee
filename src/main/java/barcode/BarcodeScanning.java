/*
 * Static entry points that get BarcodeScanner instances from the MlKitContext singleton, one built
 * from given options and one with defaults.
 */
package barcode;

import androidx.annotation.NonNull;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.internal.f_2;

import util.DataCleaner;

public class BarcodeScanning {
    @NonNull
    public static BarcodeScanner getClient(@NonNull BarcodeScannerOptions options) {
        // A null options argument is checked, with this message, before the MlKitContext lookup.
        DataCleaner.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        return MlKitContext.getInstance().get(f_2.class).b(options);
    }

    @NonNull
    public static BarcodeScanner getDefaultClient() {
        return MlKitContext.getInstance().get(f_2.class).a();
    }
}
