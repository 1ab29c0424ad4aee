package simpleid;

import android.content.Context;

/**
 * A vendor's OAID service. No such service is present here, so it is never supported and gives
 * no id.
 */
public class SimpleIdHelper {

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
