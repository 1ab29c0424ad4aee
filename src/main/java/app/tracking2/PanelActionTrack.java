/*
 * Sends panel action events across two pages: the first two event ids go to one page, and the
 * third event, plus a page-level exposure, go to the other. Every method builds a new
 * UtTrackerBuilder, fills it in and commits it, keeping no state between calls. Paired methods
 * share an event id and control name. In the first two pairs one method sets the expose flag
 * explicitly to false, while in the third pair one method sets it to true.
 */
package app.tracking2;

import android.view.View;

import app.util10.UtTrackerBuilder;

/**
 * 面板操作埋点 —— 包含 cx187972 / cx187980 / cx187988
 */
public class PanelActionTrack {

    private static final String PAGE_SHOPPING   = "bx1110620";
    private static final String PAGE_PREVIEW    = "bx1111852";

    // ===== cx187972 =====

    /** cx187972 - 上报 */
    public static void reportOpened(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187972")
                .setControlName("dx271148")
                .setView(sourceView)
                .commit();
    }

    /** cx187972 - 点击上报 */
    public static void reportClosed(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187972")
                .setControlName("dx271148")
                .setExpose(false)
                .setView(sourceView)
                .commit();
    }

    // ===== cx187980 =====

    /** cx187980 - 上报 */
    public static void reportPreviewed(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187980")
                .setControlName("dx271156")
                .setView(sourceView)
                .commit();
    }

    /** cx187980 - 点击上报 */
    public static void reportHighlighted(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187980")
                .setControlName("dx271156")
                .setExpose(false)
                .setView(sourceView)
                .commit();
    }

    // ===== cx187988 =====

    /** 页面曝光 */
    public static void reportReset() {
        // Sets only the page name and the view-expose flag, with no event id, control name or
        // view, unlike the other methods here.
        new UtTrackerBuilder()
                .setPageName(PAGE_PREVIEW)
                .setViewExpose(true)
                .commit();
    }

    /** cx187988 - 曝光上报 */
    public static void reportFlagged(boolean isActive, View sourceView) {
        // isActive true sends "dx271164" and false sends "dx271172"; reportUnflagged makes the
        // same choice without the expose flag.
        new UtTrackerBuilder()
                .setPageName(PAGE_PREVIEW)
                .setEventId("cx187988")
                .setControlName(isActive ? "dx271164" : "dx271172")
                .setExpose(true)
                .setView(sourceView)
                .commit();
    }

    /** cx187988 - 上报 */
    public static void reportUnflagged(boolean isActive, View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_PREVIEW)
                .setEventId("cx187988")
                .setControlName(isActive ? "dx271164" : "dx271172")
                .setView(sourceView)
                .commit();
    }
}
