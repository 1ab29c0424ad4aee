// Stand-in for the ANet network SDK: its address helpers.
package anet.channel.strategy.utils;

import java.util.regex.Pattern;

public final class Utils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private Utils() {
    }

    public static boolean isIPV4Address(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isIPV6Address(String ip) {
        return ip != null && ip.indexOf(':') >= 0 && ip.matches("^[0-9a-fA-F:.%\\[\\]]+$");
    }
}
