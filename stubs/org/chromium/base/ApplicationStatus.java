// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

import android.app.Activity;
import android.content.Context;
import java.util.Iterator;
import java.util.List;

public class ApplicationStatus {
    public static Activity focusedActivity;
    public static List windowFocusObservers;
    public static void a(Context p0) {}
    public static void a(Object p0) {}
    public static void c(Object p0) {}
    public static long d() { return 0L; }
    public static boolean g() { return false; }
    public static int getStateForActivity(Activity p0) { return 0; }

    public static class windowFocusObservers {
        public static Iterator iterator() { return null; }
    }
}
