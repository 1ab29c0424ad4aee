/*
 * Thin wrapper that answers package questions through the PackageManager of the context given at
 * construction. Each method passes its arguments straight through and lets NameNotFoundException
 * propagate when the package is unknown.
 */
package app.packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * A utility class for retrieving the package information.
 */
@KeepForSdk
public class PackageLookup {

    @NonNull
    protected final Context context;

    public PackageLookup(@NonNull Context context) {
        this.context = context;
    }

    @KeepForSdk
    @NonNull
    public PackageInfo getPackageInfo(@NonNull String pkgName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkgName, flags);
    }

    @KeepForSdk
    @NonNull
    public ApplicationInfo getApplicationInfo(@NonNull String pkgName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(pkgName, flags);
    }

    @KeepForSdk
    @NonNull
    public CharSequence getAppLabel(@NonNull String pkgName)
            throws PackageManager.NameNotFoundException {
        // Looks up ApplicationInfo with flags 0 and hands it to getApplicationLabel. An unknown
        // package therefore fails at the ApplicationInfo lookup with NameNotFoundException, before
        // any label is read.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(pkgName, 0));
    }
}
