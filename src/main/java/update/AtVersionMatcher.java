/*
 * Version matcher where a source value of the form "x@y" is compared by its part before the first
 * "@". Fuzzy matching is left to the parent.
 */
package update;

import android.text.TextUtils;

import matcher.VersionMatcher;

public class AtVersionMatcher extends VersionMatcher {
    @Override
    public boolean equals(String from, String to) {
        // indexOf > 0 needs the "@" after at least one character; "@beta" or an empty to falls
        // through to the parent. Example: from "2.1.0@beta", to "2.1.0" gives subs[0] "2.1.0", so
        // equals returns true.
        if (!TextUtils.isEmpty(from) && from.indexOf("@") > 0 && !TextUtils.isEmpty(to)) {
            String[] subs = from.split("@");
            return subs[0].equals(to);
        }
        return super.equals(from, to);
    }

    @Override
    public boolean equalsNot(String from, String to) {
        if (!TextUtils.isEmpty(from) && from.indexOf("@") > 0 && !TextUtils.isEmpty(to)) {
            String[] subs = from.split("@");
            // Same prefix rule as equals, inverted: "2.1.0@beta" against "2.1.1" returns true.
            return !subs[0].equals(to);
        }
        return super.equalsNot(from, to);
    }

    @Override
    public boolean fuzzy(String from, String to) {
        return super.fuzzy(from, to);
    }

    @Override
    public boolean fuzzyNot(String from, String to) {
        return super.fuzzyNot(from, to);
    }
}
