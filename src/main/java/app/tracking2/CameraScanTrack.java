/*
 * Sends analytics events for the camera page. Every method builds a new UtTrackerBuilder, sets the
 * shared camera page name, an event id and usually a control name, then calls commit, so calls
 * share no state and can come in any order. The scan pair and the mode pair each differ only in
 * whether the expose flag is set to true. The mode methods first turn an integer into a control
 * name, and the capture-result method sends its data as arguments instead of a view.
 */
package app.tracking2;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.util10.UtTrackerBuilder;

/**
 * 相机/扫描功能埋点 —— 包含 cx192780 / cx187660 / cx187740
 */
public class CameraScanTrack {

    private static final String PAGE_CAMERA     = "bx1110572";

    // ===== cx192780 =====

    /** cx192780 - 上报 */
    public static void reportScanStarted(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_CAMERA)
                .setEventId("cx192780")
                .setControlName("dx280180")
                .setView(sourceView)
                .commit();
    }

    /** cx192780 - 曝光上报 */
    public static void reportScanStopped(View sourceView) {
        new UtTrackerBuilder()
                .setPageName(PAGE_CAMERA)
                .setEventId("cx192780")
                .setControlName("dx280180")
                .setExpose(true)
                .setView(sourceView)
                .commit();
    }

    // ===== cx187660 模式切换 =====

    /** cx187660 - 上报 */
    public static void reportModeShown(int modeType, View sourceView) {
        // Modes 1, 2 and 3 each pick their own control name; any other value, such as 0 or 4,
        // falls through to an empty string, which is still sent.
        String cx;
        if (modeType == 1) {
            cx = "dx270164";
        } else if (modeType == 2) {
            cx = "dx270172";
        } else if (modeType == 3) {
            cx = "dx275820";
        } else {
            cx = "";
        }
        new UtTrackerBuilder()
                .setPageName(PAGE_CAMERA)
                .setEventId("cx187660")
                .setControlName(cx)
                .setView(sourceView)
                .commit();
    }

    /** cx187660 - 曝光上报 */
    public static void reportModeTapped(int modeType, View sourceView) {
        // Uses the same table as reportModeShown, so a mode maps to the same control name in both
        // events only while the two tables match; for example, 3 gives "dx275820" in each.
        String cx;
        if (modeType == 1) {
            cx = "dx270164";
        } else if (modeType == 2) {
            cx = "dx270172";
        } else if (modeType == 3) {
            cx = "dx275820";
        } else {
            cx = "";
        }
        new UtTrackerBuilder()
                .setPageName(PAGE_CAMERA)
                .setEventId("cx187660")
                .setControlName(cx)
                .setExpose(true)
                .setView(sourceView)
                .commit();
    }

    // ===== cx187740 拍照结果 =====

    /** cx187740 - 拍照结果 */
    public static void reportCaptureResult(int modeType, String resultText) {
        // Only mode 2 gives "文字识别"; every other mode, including 1 and 3, is labelled "拍照".
        String type = (modeType == 2) ? "文字识别" : "拍照";
        Map<String, Object> args = new HashMap<>();
        args.put("type", type);
        // resultText is stored as given, so a null result becomes a null "adcopy" value in the
        // map.
        args.put("adcopy", resultText);

        new UtTrackerBuilder()
                .setPageName(PAGE_CAMERA)
                .setEventId("cx187740")
                .setControlName("dx275812")
                .putArgs(args)
                .commit();
    }
}
