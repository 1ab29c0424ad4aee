/*
 * Reports state changes on two pages, one page per event id, plus a page-level exposure on the
 * second page. Each method builds and commits its own UtTrackerBuilder, and no state is kept
 * between calls. A boolean selects one of two control names. Each event has one method without the
 * expose flag and one with it set to true.
 */
package app.tracking2;

import android.view.View;

import app.util10.UtTrackerBuilder;

/**
 * 状态变更埋点 —— 包含 cx187204 / cx187220
 */
public class StateChangeTrack {

    private static final String PAGE_PANEL_VISIBLE  = "bx1109164";
    private static final String PAGE_PANEL_HIDDEN   = "bx1109220";

    // ===== cx187204 =====

    /** cx187204 - 上报 */
    public static void reportEnabled(boolean isCheck, View sourceView) {
        // true gives "dx269236" and false gives "dx269244"; reportDisabled chooses the same way.
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL_VISIBLE)
                .setEventId("cx187204")
                .setControlName(isCheck ? "dx269236" : "dx269244")
                .setView(sourceView)
                .commit();
    }

    /** cx187204 - 曝光上报 */
    public static void reportDisabled(boolean isCheck, View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL_VISIBLE)
                .setEventId("cx187204")
                .setControlName(isCheck ? "dx269236" : "dx269244")
                .setExpose(true)
                .setView(sourceView)
                .commit();
    }

    // ===== cx187220 =====

    /** cx187220 - 上报 */
    public static void reportActive(boolean isCheckOp, View sourceView) {
        // true gives "dx269268" and false gives "dx269260", the same choice reportInactive makes.
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL_HIDDEN)
                .setEventId("cx187220")
                .setControlName(isCheckOp ? "dx269268" : "dx269260")
                .setView(sourceView)
                .commit();
    }

    /** cx187220 - 曝光上报 */
    public static void reportInactive(boolean isCheckOp, View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL_HIDDEN)
                .setEventId("cx187220")
                .setControlName(isCheckOp ? "dx269268" : "dx269260")
                .setExpose(true)
                .setView(sourceView)
                .commit();
    }

    /** 页面曝光 */
    public static void reportDismissed() {
        // A page-level exposure only: it sets the page name and the view-expose flag, with no
        // event id, control name or view.
        new UtTrackerBuilder()
                .setPageName(PAGE_PANEL_HIDDEN)
                .setViewExpose(true)
                .commit();
    }
}
