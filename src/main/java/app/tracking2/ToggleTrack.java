/*
 * Reports a single toggle event through a fresh UtTrackerBuilder, with the expose flag set
 * explicitly to false.
 */
package app.tracking2;

import android.view.View;

import app.util10.UtTrackerBuilder;

/**
 * 开关切换埋点 —— cx187300
 */
public class ToggleTrack {

    private static final String PAGE_SHOPPING = "bx1110308";

    /** cx187300 - 点击上报 */
    public static void reportToggle(boolean isOn, View sourceView) {
        // isOn true sends "dx269452" and false sends "dx269444".
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187300")
                .setControlName(isOn ? "dx269452" : "dx269444")
                .setExpose(false)
                .setView(sourceView)
                .commit();
    }
}
