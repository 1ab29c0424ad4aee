/*
 * Sorts files by the integer before the first '_' in their names, largest first, because compare
 * subtracts the left prefix from the right.
 */
package org.chromium.android_webview.services;

import java.io.File;
import java.util.Comparator;

/**
 * {@link Comparator} comparing numerically {@link File} based on non-negative decimal prefix
 * separated with '_'.
 */
final class NumericPrefixComparator implements Comparator {
    static final Comparator COMPARATOR = new NumericPrefixComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        String name = ((File) rhs).getName();
        // Example: lhs "3_a" and rhs "10_b" give 10 - 3 = 7, placing "10_b" first; each name needs
        // a numeric prefix followed by '_'.
        return Integer.valueOf(Integer.parseInt(name.substring(0, name.indexOf("_")))) - Integer.valueOf(Integer.parseInt(((File) lhs).getName().substring(0, ((File) lhs).getName().indexOf("_"))));
    }

    private NumericPrefixComparator() {
    }
}
