package oaid;

import android.content.Context;

/**
 * The device's open advertising id (OAID). No vendor id service is present here, so there is none.
 */
public class FilterUpdateCallback {

    public static String getOaid(Context context) {
        return null;
    }
}
