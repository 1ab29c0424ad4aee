/*
 * Picks one of two extractor implementations on each call from a bit of the global
 * MultiDex.OPT_FLAG, then hands the load to a fresh instance.
 */
package com.bralelix.multidex;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class MultiDexExtractor {

    public static List<? extends File> load(Context context, ApplicationInfo packageInfo, File dexDir, boolean forceReload) throws IOException {
        // bit 0 of OPT_FLAG selects parallel extraction
        if ((MultiDex.OPT_FLAG & 1) != 0) {
            return new DexElementsParallelExtractor().load(context, packageInfo, dexDir, forceReload);
        } else {
            // Any flag value with bit 0 clear, including zero, takes the serial path.
            return new DexElementsSerialExtractor().load(context, packageInfo, dexDir, forceReload);
        }
    }
}
