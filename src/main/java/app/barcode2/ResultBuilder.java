/*
 * Builder for ActivityStack that starts from ActivityStack.DEFAULT_INSTANCE, created through a
 * package-visible constructor taking a FilterUpdateCallback.
 */
package app.barcode2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class ResultBuilder extends f2_2<ActivityStack, ResultBuilder> implements s3_2 {
    ResultBuilder(FilterUpdateCallback unused) {
        super(ActivityStack.DEFAULT_INSTANCE);
    }
}
