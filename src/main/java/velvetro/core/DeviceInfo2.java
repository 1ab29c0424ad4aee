/*
 * Reports whether the device brand from Build matches a given brand, ignoring case; Build.BRAND
 * and Build.VERSION.RELEASE are cached in static fields on first use, and a null or empty target
 * never matches.
 */
package velvetro.core;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo2 {
    private static String brand = null;
    private static String osVersion = null;

    public static boolean isBrandMatch(String targetBrand) {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }

        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }

        if (TextUtils.isEmpty(targetBrand)) {
            return false;
        }

        if (!TextUtils.isEmpty(brand)) {
            return brand.toLowerCase().equals(targetBrand.toLowerCase());
        }

        return false;
    }

    public static String getBrand() {
        if (brand == null) {
            // An empty target fills the cache and returns false, so this call only loads brand.
            isBrandMatch("");
        }
        return brand;
    }

}
