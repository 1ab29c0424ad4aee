/*
 * Reports one level event on a single page, once without the expose flag and once with it set to
 * true. Both methods choose the control name the same way before building and committing a fresh
 * UtTrackerBuilder.
 */
package app.tracking2;

import android.view.View;

import app.util10.UtTrackerBuilder;

/**
 * 等级/层级埋点 —— cx192772
 */
public class LevelTrack {

    private static final String PAGE_LEVEL = "bx1110580";

    /** cx192772 - 上报 */
    public static void reportLevelClick(int levelType, View sourceView) {
        // For level types 1 through 4 the control name is the event id string itself; any other
        // value, for example 0 or 5, sends an empty control name.
        String controlId = (levelType == 1 || levelType == 2 || levelType == 3 || levelType == 4)
                ? "cx192772" : "";
        new UtTrackerBuilder()
                .setPageName(PAGE_LEVEL)
                .setEventId("cx192772")
                .setControlName(controlId)
                .setView(sourceView)
                .commit();
    }

    /** cx192772 - 曝光上报 */
    public static void reportLevelShown(int levelType, View sourceView) {
        // Same check as reportLevelClick, so both methods send the same control name for a given
        // level type.
        String controlId = (levelType == 1 || levelType == 2 || levelType == 3 || levelType == 4)
                ? "cx192772" : "";
        new UtTrackerBuilder()
                .setPageName(PAGE_LEVEL)
                .setEventId("cx192772")
                .setControlName(controlId)
                .setExpose(true)
                .setView(sourceView)
                .commit();
    }
}
