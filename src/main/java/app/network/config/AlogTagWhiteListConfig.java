/*
 * Holds the set of allowed log tags, loaded when the object is created and again on each refresh
 * of its config group.
 */
package app.network.config;

import androidx.annotation.RestrictTo;

import config.ConfigReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * alog 日志 tag 白名单
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class AlogTagWhiteListConfig extends RefreshableConfig<Set<String>> {

    AlogTagWhiteListConfig() {
        super("me.ele.hb.network", () -> {
            // Null default tells an absent key apart from an empty value. Absent gives the
            // wildcard set {"*"}, empty gives an immutable empty set, and "a,b" gives {a, b} with
            // no trimming.
            String config = ConfigReader.getString("me.ele.hb.network", "alogTagWhiteList", null);
            Set<String> tags = null;
            if (config == null) {
                tags = new HashSet<>();
                tags.add("*");
            } else if (config.isEmpty()) {
                tags = Collections.emptySet();
            } else {
                String[] split = config.split(",");
                tags = new HashSet<>(Arrays.asList(split));
            }
            return tags;
        });
    }

}
