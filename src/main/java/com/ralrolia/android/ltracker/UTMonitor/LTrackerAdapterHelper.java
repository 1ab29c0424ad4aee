/*
 * Holds one process-wide adapter in a static field, and getlTrackerAdapter returns null until
 * setlTrackerAdapter is called. The base adapter returns null from all three page-class lists, so
 * lists come only from a subclass that overrides them.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import java.util.ArrayList;

public class LTrackerAdapterHelper {
    private static ILTrackerAdapter ltrackerAdapter = null;

    public static ILTrackerAdapter getlTrackerAdapter() {
        return ltrackerAdapter;
    }

    public static void setlTrackerAdapter(ILTrackerAdapter lTrackerAdapter) {
        ltrackerAdapter = lTrackerAdapter;
    }

    public static class ILTrackerAdapter {
        public ILTrackerAdapter() {
        }

        public ArrayList<String> getH5PageClasses() {
            return null;
        }

        public ArrayList<String> getPHAPageClasses() {
            return null;
        }

        public ArrayList<String> getMiniPageClasses() {
            return null;
        }
    }
}
