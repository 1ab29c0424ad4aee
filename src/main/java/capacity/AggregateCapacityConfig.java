/*
 * Stores the aggregate-capacity downgrade flag, signed flag and agreement URL in preferences. Only
 * the downgrade flag is also kept in a static field, which the first isDowngraded call fills and
 * setDowngraded overwrites.
 */
package capacity;

import me.ele.shopcenter.base.utils.PreferenceUtils;

public class AggregateCapacityConfig {

    // Read from preferences once, then served from memory
    private static Boolean downgradeCache = null;

    public static void setDowngraded(boolean isDowngrade) {
        PreferenceUtils.putBoolean("aggregate_capacity_is_downgrade", isDowngrade);
        downgradeCache = isDowngrade;
    }

    public static boolean isDowngraded() {
        // Null means the value has not been read yet; a missing stored key gives false.
        if (downgradeCache == null) {
            downgradeCache = PreferenceUtils.getBoolean("aggregate_capacity_is_downgrade", false);
        }
        return downgradeCache;
    }

    public static void setAgreementUrl(String url) {
        PreferenceUtils.putString("aggregate_capacity_agreement_url", url);
    }

    public static String getAgreementUrl() {
        return PreferenceUtils.getString("aggregate_capacity_agreement_url", "");
    }

    /**
     * Reads the stored key directly and bypasses downgradeCache.
     */
    public static boolean isNormal() {
        return !PreferenceUtils.getBoolean("aggregate_capacity_is_downgrade", false);
    }

    public static void setSigned(boolean isSigned) {
        PreferenceUtils.putBoolean("aggregate_capacity_is_signed", isSigned);
    }

    public static boolean isSigned() {
        return PreferenceUtils.getBoolean("aggregate_capacity_is_signed", false);
    }

}
