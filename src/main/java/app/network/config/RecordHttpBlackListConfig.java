/*
 * Holds the URLs excluded from HTTP request recording, parsed as a JSON string array and reloaded
 * with its config group.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;

import config.ConfigReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录 HTTP 请求的黑名单
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RecordHttpBlackListConfig extends RefreshableConfig<List<String>> {

    RecordHttpBlackListConfig() {
        super("me.ele.hb.network", () -> {
            String config = ConfigReader.getString("me.ele.hb.network", "recordHttpBlackList", null);
            List<String> blackList = null;
            if (!TextUtils.isEmpty(config)) {
                try {
                    // A parse error is swallowed and leaves blackList null, so the same default
                    // applies as when the key is missing.
                    blackList = JSON.parseArray(config, String.class);
                } catch (Exception e) {
                    // ignore
                }
            }
            // The fallback is a mutable list holding one default URL. An explicit [] parses to an
            // empty list and so turns the default off.
            if (blackList == null) {
                blackList = new ArrayList<>();
                blackList.add("https://service.example/upload");
            }
            return blackList;
        });
    }

}
