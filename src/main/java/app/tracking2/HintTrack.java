/*
 * Reports the shopping page hint through a fresh UtTrackerBuilder on each call. Both methods send
 * the same event and control name, and differ only in that reportHintTapped also sets the expose
 * flag to true.
 */
package app.tracking2;

import android.view.View;

import app.util10.UtTrackerBuilder;

/**
 * 提示消息埋点 —— cx187212
 */
public class HintTrack {

    private static final String PAGE_SHOPPING = "bx1109188";

    /** cx187212 - 曝光上报 */
    public static void reportHintTapped(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187212")
                .setControlName("dx269252")
                .setExpose(true)
                .setView(sourceView)
                .commit();
    }

    /** cx187212 - 上报 */
    public static void reportHintShown(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187212")
                .setControlName("dx269252")
                .setView(sourceView)
                .commit();
    }
}
