/*
 * Mutable accumulator of template and rendering timings in milliseconds, together with counts,
 * whose public fields callers add to directly. startTime is fixed at construction, and reset
 * zeroes every other field so the object can be reused. The static helpers give monotonic
 * millisecond readings, and toString formats the totals for logging.
 */
package com.lorrezo.android.mist.api;

import java.util.Locale;

public class PerformanceStats {
    public double templateTotal = 0;
    public int templateCount = 0;
    public double templateGetLocal = 0;

    public double templateGetRemote = 0;
    public double templateGetRemoteDownload = 0;
    public double templateLoad = 0;
    public double templateLoadParse = 0;
    public double templateLoadParseJson = 0;
    public double templateLoadParseCrossPlatform = 0;
    public double templateLoadParseXml = 0;

    public int mistItemCount = 0;
    public double totalDisplayNode = 0;
    public double buildDisplayNode = 0;
    public double calculateLayout = 0;
    public int renderCount = 0;
    public double renderDisplayNode = 0;
    public double inflateLayout = 0;
    public double bindLayout = 0;
    public double processResolver = 0;

    public double elapsedTotal = 0;

    /**
     * Final, so reset leaves it alone; unlike the helper readings it is a long passed in by the
     * caller.
     */
    public final long startTime;

    public PerformanceStats(long startTime) {
        this.startTime = startTime;
    }

    public void reset() {
        templateTotal = 0;
        templateCount = 0;
        templateGetLocal = 0;

        templateGetRemote = 0;
        templateGetRemoteDownload = 0;
        templateLoad = 0;
        templateLoadParse = 0;
        templateLoadParseJson = 0;
        templateLoadParseCrossPlatform = 0;
        templateLoadParseXml = 0;

        mistItemCount = 0;
        totalDisplayNode = 0;
        buildDisplayNode = 0;
        calculateLayout = 0;
        renderCount = 0;
        renderDisplayNode = 0;
        inflateLayout = 0;
        bindLayout = 0;
        processResolver = 0;

        elapsedTotal = 0;
    }

    @Override
    public String toString() {
        // elapsedTotal and startTime are left out of the output; Locale.US keeps '.' as the
        // decimal separator.
        return String.format(Locale.US, "MIST-Performance >> templateCount=%d, templateTotal=%.3f, templateGetLocal=%.3f, templateGetRemote=%.3f, templateGetRemoteDownload=%.3f, templateLoad=%.3f, templateLoadParse=%.3f, templateLoadParseJson=%.3f, templateLoadParseCrossPlatform=%.3f, templateLoadParseXml=%.3f, mistItemCount=%d, totalDisplayNode=%.3f, buildDisplayNode=%.3f, calculateLayout=%.3f, renderCount=%d, renderDisplayNode=%.3f, inflateLayout=%.3f, bindLayout=%.3f, processResolver=%.3f",
                templateCount, templateTotal, templateGetLocal, templateGetRemote, templateGetRemoteDownload, templateLoad, templateLoadParse, templateLoadParseJson, templateLoadParseCrossPlatform, templateLoadParseXml,
                mistItemCount, totalDisplayNode, buildDisplayNode, calculateLayout,
                renderCount, renderDisplayNode, inflateLayout, bindLayout, processResolver);
    }

    /**
     * Based on nanoTime, so only differences between readings mean anything. Example: 2,500,000 ns
     * become 2.5 ms.
     */
    public static double currentMillis() {
        return System.nanoTime() / 1000000d;
    }

    public static String formatMillis(double millis) {
        // Always three decimals, so 1.23456 becomes "1.235".
        return String.format(Locale.US, "%.3f", millis);
    }

    public static double elapsedMillis(double startMillis) {
        // Takes a start value from currentMillis, not from wall-clock time.
        return currentMillis() - startMillis;
    }

}
