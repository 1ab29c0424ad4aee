package org.chromium.android_webview.services;

import java.io.File;
import java.io.FileFilter;

/**
 * {@link FileFilter} matching directories with names starting with a non-negative decimal integer,
 * followed by '_'.
 */
final class NumberedDirectoryFilter implements FileFilter {
    static final FileFilter DIRECTORY_FILTER = new NumberedDirectoryFilter();

    private NumberedDirectoryFilter() {
    }

    @Override
    public final boolean accept(File pathname) {
        // At least one character must follow '_': "12_a" passes, but "12_", "x12_a" and plain
        // files do not.
        return pathname.isDirectory() && pathname.getName().matches("[0-9]+_.+");
    }
}
