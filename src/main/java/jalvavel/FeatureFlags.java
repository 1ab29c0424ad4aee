package jalvavel;

import android.content.Context;
import android.content.SharedPreferences;

import app.config4.AppContext2;

/**
 * Switches of the send-order screens that the merchant's device remembers: whether the receipt
 * camera still has to show its first-run guide, and whether the one-click order lists show only
 * the orders not sent yet.
 */
public class FeatureFlags {

    private static final String PREFS = "send_order_flags";
    private static final String KEY_CAMERA_FIRST = "ocr_camera_first";
    private static final String KEY_SHOW_UNDONE_ONLY = "one_click_show_undone_only";

    /** The one-click lists' filter, as last chosen. */
    public static boolean showUndoneOnly;

    private static SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isCameraFirst() {
        return prefs().getBoolean(KEY_CAMERA_FIRST, true);
    }

    public static void setCameraFirst(boolean first) {
        prefs().edit().putBoolean(KEY_CAMERA_FIRST, first).apply();
    }

    public static boolean loadShowUndoneOnly() {
        return prefs().getBoolean(KEY_SHOW_UNDONE_ONLY, false);
    }

    public static void saveShowUndoneOnly(boolean undoneOnly) {
        showUndoneOnly = undoneOnly;
        prefs().edit().putBoolean(KEY_SHOW_UNDONE_ONLY, undoneOnly).apply();
    }
}
