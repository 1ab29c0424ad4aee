/*
 * Final class implementing o2_2 that declares no members of its own.
 */
package app.barcode2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o2_2;

final class EmptyOptionsVerifier implements o2_2 {
}
