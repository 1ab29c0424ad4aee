/*
 * Builds and commits UtTrackerBuilder events for one shopping page under three event ids, and each
 * method creates its own builder, so no state is kept between calls. Index and rank arguments are
 * mapped to control names through if-else chains whose final branch is a real control name, so
 * out-of-range input is still reported under that default. Some events set the expose flag, and
 * reportShown and reportType send no control name at all.
 */
package app.tracking2;

import android.view.View;

import app.util10.UtTrackerBuilder;

/**
 * 埋点 —— cx230564 / cx187396 / cx279796
 */
public class ItemSelectTrack {

    private static final String PAGE_SHOPPING       = "bx1110380";

    // ===== cx230564 =====

    public static void reportShown() {
        // Carries only the page name, the event id and the expose flag, with no control name and
        // no view.
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx230564")
                .setExpose(true)
                .commit();
    }

    public static void reportSelected(int itemIndex, View view) {
        // Indexes 1 and 2 have their own names; every other index, such as 0, 3 or a negative
        // value, lands on "dx348108".
        String controlName;
        if (itemIndex == 1) {
            controlName = "dx348100";
        } else if (itemIndex == 2) {
            controlName = "dx348092";
        } else {
            controlName = "dx348108";
        }
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx230564")
                .setControlName(controlName)
                .setExpose(true)
                .setView(view)
                .commit();
    }

    public static void reportChosen(int itemIndex, View view) {
        // Same mapping as reportSelected, but this method leaves the expose flag unset.
        String controlName;
        if (itemIndex == 1) {
            controlName = "dx348100";
        } else if (itemIndex == 2) {
            controlName = "dx348092";
        } else {
            controlName = "dx348108";
        }
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx230564")
                .setControlName(controlName)
                .setView(view)
                .commit();
    }

    // ===== cx187396 =====

    public static void reportTagged(String tagType, String tagLabel, View view) {
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187396")
                .setControlName("dx269596")
                .setView(view)
                .commit();
    }

    public static void reportType(String typeName) {
        // The type name goes in as a string argument named "type", and no control name is set.
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx187396")
                .putStringArg("type", typeName)
                .setExpose(true)
                .commit();
    }

    // ===== cx279796 =====

    public static void reportRank(int rankValue, View view) {
        // Ranks 1 to 4 map one-to-one; anything else, for example 0 or 5, is reported as
        // "dx439964".
        String controlName;
        if (rankValue == 1) {
            controlName = "dx439972";
        } else if (rankValue == 2) {
            controlName = "dx439996";
        } else if (rankValue == 3) {
            controlName = "dx440004";
        } else if (rankValue == 4) {
            controlName = "dx440012";
        } else {
            controlName = "dx439964";
        }
        new UtTrackerBuilder()
                .setPageName(PAGE_SHOPPING)
                .setEventId("cx279796")
                .setControlName(controlName)
                .setView(view)
                .commit();
    }
}
