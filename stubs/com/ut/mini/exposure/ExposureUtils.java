// Stand-in for the UT analytics SDK's exposure view checks (Alibaba UT, not served by a registry).
package com.ut.mini.exposure;

import android.view.View;

public class ExposureUtils {

    /** The view tag under which UTTracker.setExposureTag keeps a view's block, id and args. */
    public static final int TAG_EXPOSURE = -17001;

    public static boolean isExposureView(View view) {
        return view != null && view.getTag(TAG_EXPOSURE) != null;
    }

    /** Weex views are not marked by this stand-in. */
    public static boolean isExposureViewForWeex(View view) {
        return false;
    }

    public static boolean isIngoneExposureView(View view) {
        return false;
    }

    public static void clearExposureForWeex(View view) {
    }

    public static void setViewGroupTagForExposureView(View view) {
    }
}
