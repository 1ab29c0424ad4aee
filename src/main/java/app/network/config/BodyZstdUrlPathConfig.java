/*
 * Holds the URL paths whose response bodies are zstd-decompressed, read as a comma-separated list
 * that reloads with its config group.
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
 * zstd 解压的 url path
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BodyZstdUrlPathConfig extends RefreshableConfig<Set<String>> {

    BodyZstdUrlPathConfig() {
        super("me.ele.hb.network", () -> {
            String value = ConfigReader.getString("me.ele.hb.network", "bodyZstdDecompressUrlPathWhiteList", "");
            // A missing key falls back to "" and so to the immutable empty set.
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split(",");
                // split can return a zero-length array, e.g. for a lone ",", in which case the
                // empty set is returned too.
                if (split.length > 0) {
                    return new HashSet<>(Arrays.asList(split));
                }
            }
            return Collections.emptySet();
        });
    }

}
