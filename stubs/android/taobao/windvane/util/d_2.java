// Stand-in for WindVane's language helper under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.util;

import java.util.Locale;

public class d_2 {

    /** Whether the device speaks Chinese. */
    public static boolean c() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
