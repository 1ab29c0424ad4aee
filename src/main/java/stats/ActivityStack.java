package stats;

import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

/**
 * Page statistics of the UT tracker that older callers reach by page and control name.
 */
public class ActivityStack {

    /** A tap on a control of the page, sent as a UT control hit; args is the "key=value," list. */
    public static void trackControlClick(String pageName, CT type, String controlName, String args) {
        UTAnalytics.getInstance().getDefaultTracker().send(
                new UTHitBuilders.UTControlHitBuilder(pageName, type + "-" + controlName)
                        .setProperty("ARGS", args).build());
    }
}
