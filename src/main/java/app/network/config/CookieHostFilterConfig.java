/*
 * Turns a JSON object mapping each host to an array of cookie names into one regular expression
 * per host that matches those cookies in a cookie string. The map reloads with its config group;
 * empty config gives an immutable empty map, and any parse failure is logged and gives an empty
 * map.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.netlog.HbLog;

import config.ConfigReader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 按 Host 过滤 Cookie 的正则配置
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CookieHostFilterConfig extends RefreshableConfig<Map<String, String>> {
    private final static String TAG = "j";

    CookieHostFilterConfig() {
        super("me.ele.hb.network", () -> {
            String config = ConfigReader.getString("me.ele.hb.network", "cookieHostFilterList", null);
            if (TextUtils.isEmpty(config)) {
                return Collections.emptyMap();
            }

            try {
                // One builder serves every host and is cleared with setLength(0) before each.
                StringBuilder builder = new StringBuilder();
                JSONObject jo = JSON.parseObject(config);
                Set<String> keys = jo.keySet();
                Map<String, String> filterValues = new HashMap<>();
                for (String key : keys) {
                    JSONArray jsonArray = jo.getJSONArray(key);
                    builder.setLength(0);
                    builder.append("(");
                    // Names are joined with "|" inside one group and inserted without escaping, so
                    // they are read as regex syntax.
                    for (Iterator iterator = jsonArray.iterator(); iterator.hasNext(); ) {
                        builder.append(iterator.next());
                        if (iterator.hasNext()) {
                            builder.append("|");
                        }
                    }
                    builder.append(")");
                    // Example: ["a","b"] gives (a|b)=[^;]*(; )?, which matches a=value up to the
                    // next semicolon plus an optional "; " after it. An empty array gives
                    // ()=[^;]*(; )?.
                    builder.append("=[^;]*(; )?");
                    String value = builder.toString();

                    filterValues.put(key, value);
                }
                return filterValues;
            } catch (Exception e) {
                HbLog.logThrowable(TAG, e);
                return Collections.emptyMap();
            }
        });
    }

}
