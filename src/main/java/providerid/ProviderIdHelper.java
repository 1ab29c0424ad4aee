package providerid;

import android.content.Context;

/**
 * A vendor's OAID service. No such service is present here, so it is never supported and gives
 * no id.
 */
public class ProviderIdHelper {

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
