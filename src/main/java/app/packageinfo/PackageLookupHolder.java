/*
 * Keeps one lazily created PackageLookup behind a static holder instance. The first context passed
 * in decides which context the lookup keeps, and every later context argument is ignored.
 */
package app.packageinfo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * A holder class for one instance of {@link PackageLookup}.
 */
@KeepForSdk
public class PackageLookupHolder {

    private static PackageLookupHolder instance = new PackageLookupHolder();

    @Nullable
    private PackageLookup lookup = null;

    @NonNull
    @KeepForSdk
    public static PackageLookup getLookup(@NonNull Context context) {
        return instance.getOrCreateLookup(context);
    }

    @NonNull
    @VisibleForTesting
    public final synchronized PackageLookup getOrCreateLookup(@NonNull Context context) {
        if (lookup == null) {
            // Uses the application context when there is one, and otherwise the given context
            // itself.
            final Context application = (context.getApplicationContext() != null ? context.getApplicationContext(): context);
            lookup = new PackageLookup(application);
        }
        return lookup;
    }
}
