package version;

import app.config4.AppInfo2;

/**
 * Compares dotted version names number by number ("1.10.0" is newer than "1.9.2").
 */
public class VersionUtil {

    public static String getVersionName() {
        return AppInfo2.getVersionName();
    }

    /**
     * Whether version a is newer than version b; a missing part counts as 0 and a part that is no
     * number as 0.
     */
    public static boolean greaterThen(String a, String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int x = i < left.length ? parse(left[i]) : 0;
            int y = i < right.length ? parse(right[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
