/*
 * Holds the entries excluded from MTop request recording, parsed from a JSON string array on
 * creation and on each refresh of its config group.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;

import config.ConfigReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录 MTop 请求的黑名单
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RecordMTopBlackListConfig extends RefreshableConfig<List<String>> {

    RecordMTopBlackListConfig() {
        super("me.ele.hb.network", () -> {
            String config = ConfigReader.getString("me.ele.hb.network", "recordMTopBlackList", null);
            List<String> blackList = null;
            if (!TextUtils.isEmpty(config)) {
                try {
                    // Invalid JSON is swallowed, leaving blackList null so the defaults below
                    // apply.
                    blackList = JSON.parseArray(config, String.class);
                } catch (Exception e) {
                    // ignore
                }
            }
            // The three defaults are used only when nothing was parsed; an explicit [] yields an
            // empty list and no defaults.
            if (blackList == null) {
                // 默认黑名单
                blackList = new ArrayList<>();
                blackList.add("app.example");
                blackList.add("pre-app.example");
                blackList.add("mobile-test.example");
            }
            return blackList;
        });
    }

}
