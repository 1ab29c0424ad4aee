/*
 * Shared constants and the load contract for extractors that produce dex files for a dex
 * directory. ExtractedDex is a File that carries a checksum, which stays NO_VALUE until set.
 */
package com.bralelix.multidex;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface IDexElementsExtractor {
    String EXTRACTED_NAME_EXT = ".classes";
    String EXTRACTED_SUFFIX = ".zip";
    String PREFS_FILE = "multidex.version";
    String KEY_TIME_STAMP = "timestamp";
    String KEY_CRC = "crc";
    String KEY_DEX_NUMBER = "dex.number";
    String KEY_DEX_TIME = "dex.time.";
    String KEY_DEX_CRC = "dex.crc.";

    /**
     * 0x4000 is 16384 bytes.
     */
    int BUFFER_SIZE = 0x4000;
    String LOCK_FILENAME = "MultiDex.lock";
    String DEX_PREFIX = "classes";

    String DEX_SUFFIX = ".dex";

    long NO_VALUE = -1L;
    int MAX_EXTRACT_ATTEMPTS = 3;


    class ExtractedDex extends File {
        public long crc = NO_VALUE;

        public ExtractedDex(File dexDir, String fileName) {
            super(dexDir, fileName);
        }
    }

    /**
     * Declared to throw IOException, which MultiDexExtractor.load passes on unchanged to its
     * caller.
     */
    List<? extends File> load(Context context, ApplicationInfo applicationInfo, File dexDir, boolean forceReload)
            throws IOException;
}
