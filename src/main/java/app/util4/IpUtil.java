/*
 * Scans address text character by character to check whether it is a dotted-quad IPv4 or a
 * colon-hex IPv6 literal. No parsing library is used and no exceptions are thrown.
 */
package app.util4;

import android.text.TextUtils;

public class IpUtil {

    public static boolean isIpv4(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        char[] chars = address.toCharArray();
        if (chars.length < 7 || chars.length > 15) {
            return false;
        }
        int dotCount = 0;
        int octet = 0;
        boolean emptyOctet = true;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '0' && c <= '9') {
                octet = octet * 10 + (c - '0');
                emptyOctet = false;
                if (octet > 255) {
                    return false;
                }
            } else if (c == '.') {
                // A dot right after another dot or at the start, or a fourth dot, rejects the
                // input. For example, "1..2.3.4" fails on the second dot.
                if (emptyOctet || ++dotCount > 3) {
                    return false;
                }
                octet = 0;
                emptyOctet = true;
            } else {
                return false;
            }
        }
        return dotCount == 3 && !emptyOctet;
    }

    public static boolean isIpv6(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        char[] chars = address.toCharArray();
        if (chars.length < 2) {
            return false;
        }
        int start = 0;
        boolean hasDoubleColon = false;
        int colonCount = 0;
        // A leading colon must be part of "::". Counting the first colon and starting the scan at
        // the second makes the loop see an empty group and record the double colon; for "::1" this
        // gives colonCount 2 and a true result.
        if (chars[0] == ':') {
            if (chars[1] != ':') {
                return false;
            }
            colonCount = 1;
            start = 1;
        }
        int value = 0;
        boolean emptyGroup = true;
        for (int i = start; i < chars.length; i++) {
            char c = chars[i];
            int digit = Character.digit(c, 16);
            if (digit != -1) {
                value = (value << 4) + digit;
                // Caps each group at four hex digits' worth of value: "ffff" passes, while "10000"
                // fails on its fifth digit.
                if (value > 0xFFFF) {
                    return false;
                }
                emptyGroup = false;
                continue;
            }
            if (c != ':') {
                return false;
            }
            if (++colonCount > 7) {
                return false;
            }
            // An empty group before a colon marks "::". A second one rejects the input, for
            // example "1::2::3".
            if (!emptyGroup) {
                value = 0;
                emptyGroup = true;
            } else if (hasDoubleColon) {
                return false;
            } else {
                hasDoubleColon = true;
            }
        }
        // A compressed form needs one "::"; otherwise seven separators are needed, as in
        // "1:2:3:4:5:6:7:8".
        return hasDoubleColon || colonCount >= 7;
    }
}
