package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

/**
 * Flags kept across starts in the "pref_app_flags" file. The privacy agreement is pending until
 * setPrivacyNeeded(false) is stored.
 */
public final class DebugFlags {

    private static final String FILE = "pref_app_flags";
    private static final String PRIVACY_NEEDED = "privacy_needed";
    private static final String SHOWN_POPUPS = "shown_popups";
    private static final String RIGHT_GUIDE_SHOWN = "one_click_right_guide_shown";
    private static final String ITEM_CHOOSE_GUIDE_SHOWN = "one_click_item_choose_guide_shown";

    private DebugFlags() {
    }

    private static SharedPreferences preferences() {
        return ApplicationHolder.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Debug builds show what they track. */
    public static boolean isDebug() {
        return app.config4.AppInfo2.isDebug();
    }

    public static boolean needsPrivacy() {
        return preferences().getBoolean(PRIVACY_NEEDED, true);
    }

    public static void setPrivacyNeeded(boolean needed) {
        preferences().edit().putBoolean(PRIVACY_NEEDED, needed).commit();
    }

    /**
     * Whether the home popup with this id has been shown before.
     */
    public static boolean contains(String popupId) {
        return preferences().getStringSet(SHOWN_POPUPS, java.util.Collections.<String>emptySet()).contains(popupId);
    }

    /** The one-click page's guide to its bulk-send button has been shown. */
    public static boolean isRightGuideShown() {
        return preferences().getBoolean(RIGHT_GUIDE_SHOWN, false);
    }

    public static void setRightGuideShown(boolean shown) {
        preferences().edit().putBoolean(RIGHT_GUIDE_SHOWN, shown).apply();
    }

    /** The one-click page's guide to choosing orders in bulk mode has been seen. */
    public static boolean isItemChooseGuideShown() {
        return preferences().getBoolean(ITEM_CHOOSE_GUIDE_SHOWN, false);
    }

    public static void setItemChooseGuideShown(boolean shown) {
        preferences().edit().putBoolean(ITEM_CHOOSE_GUIDE_SHOWN, shown).apply();
    }

    /** The choosing guide follows the bulk-send button's guide. */
    public static boolean canShowItemChooseGuide() {
        return isRightGuideShown();
    }
}
