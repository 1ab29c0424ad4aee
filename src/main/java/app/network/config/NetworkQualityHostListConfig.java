/*
 * Holds the hosts whose network quality is reported, parsed from a comma-separated value on
 * creation and on each refresh of its config group.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import config.ConfigReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 需要上报网络质量的host列表 白名单
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class NetworkQualityHostListConfig extends RefreshableConfig<Set<String>> {

    NetworkQualityHostListConfig() {
        super("me.ele.hb.network", () -> {
            String value = ConfigReader.getString("me.ele.hb.network", "networkQualityReportHostList", null);
            // Null or empty gives an immutable empty set. Entries are not trimmed, so "a, b" keeps
            // the leading space in " b".
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split(",");
                return new HashSet<>(Arrays.asList(split));
            }
            return Collections.emptySet();
        });
    }

}
