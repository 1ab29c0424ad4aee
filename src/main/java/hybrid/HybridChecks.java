/*
 * Static predicates that take a HybridConfig. The default config in HybridDefaults uses them for
 * its enable, URL, rule and debug answers, and each returns false for any input.
 */
package hybrid;

public final class HybridChecks {

    public static boolean isTrustedOrigin(HybridConfig config) {
        return false;
    }

    public static boolean allowUrl(HybridConfig config, String url) {
        return false;
    }

    public static boolean allowAuth(HybridConfig config, String url, String httpMethod,
                                    String serviceMethod, String params) {
        return false;
    }

    public static boolean isInterceptEnabled(HybridConfig config) {
        return false;
    }

}
