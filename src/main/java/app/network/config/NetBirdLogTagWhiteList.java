/*
 * Builds a set of log tags from a comma-separated string under the "netBirdLogTagWhiteList" key of
 * the "me.ele.hb.network" namespace, and hands that loader to RefreshableConfig.
 */
package app.network.config;

import androidx.annotation.RestrictTo;

import config.ConfigReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class NetBirdLogTagWhiteList extends RefreshableConfig<Set<String>> {
    NetBirdLogTagWhiteList() {
        super("me.ele.hb.network", () -> {
            Set<String> whiteList;
            String config = ConfigReader.getString("me.ele.hb.network", "netBirdLogTagWhiteList", null);
            // Unset yields the wildcard "*", an empty value yields no tags.
            if (config == null) {
                whiteList = new HashSet<>();
                whiteList.add("*");
            } else if (config.isEmpty()) {
                whiteList = Collections.emptySet();
            } else {
                // Splits on commas without trimming, so "a, b" yields "a" and " b". Repeated tags
                // collapse into one entry, and split drops trailing empties, so "a,b," gives {a,
                // b}.
                whiteList = new HashSet<>(Arrays.asList(config.split(",")));
            }
            return whiteList;
        });
    }
}
