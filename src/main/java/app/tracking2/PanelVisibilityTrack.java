/*
 * Reports two events on one panel page, with a new UtTrackerBuilder for each call. For the first
 * event a boolean picks between two control names. Each event is sent in two forms: one that
 * leaves the expose flag untouched and one that sets it explicitly to false.
 */
package app.tracking2;

import android.view.View;

import app.util10.UtTrackerBuilder;

/**
 * 面板可见性埋点 —— cx187228 / cx187236
 */
public class PanelVisibilityTrack {

    private static final String PAGE_PANEL = "bx1109252";

    /** cx187228 - 上报 */
    public static void reportPanelShown(boolean isActive, View sourceView) {
        // true gives "dx269284" and false gives "dx269276"; reportPanelHidden keeps this same
        // choice.
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL)
                .setEventId("cx187228")
                .setControlName(isActive ? "dx269284" : "dx269276")
                .setView(sourceView)
                .commit();
    }

    /** cx187228 - 点击上报 */
    public static void reportPanelHidden(boolean isActive, View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL)
                .setEventId("cx187228")
                .setControlName(isActive ? "dx269284" : "dx269276")
                .setExpose(false)
                .setView(sourceView)
                .commit();
    }

    /** cx187236 - 上报 */
    public static void reportPanelTapped(View sourceView) {
        // The second event has one fixed control name, so taps and swipes differ only by the
        // explicit false expose flag.
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL)
                .setEventId("cx187236")
                .setControlName("dx269292")
                .setView(sourceView)
                .commit();
    }

    /** cx187236 - 点击上报 */
    public static void reportPanelSwiped(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL)
                .setEventId("cx187236")
                .setControlName("dx269292")
                .setExpose(false)
                .setView(sourceView)
                .commit();
    }
}
