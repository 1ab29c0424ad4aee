/*
 * Builds a map from protocol name to blacklisted city list out of a JSON object, e.g.
 * {"h2":["1","2"]} becomes h2 -> ["1", "2"]. The map is rebuilt on creation and on each refresh of
 * its config group, and empty config gives an immutable empty map.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import config.ConfigReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按协议划分的城市黑名单
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CityProtocolBlackListConfig extends RefreshableConfig<Map<String, List<String>>> {

    CityProtocolBlackListConfig() {
        super("me.ele.hb.network", () -> {
            String config = ConfigReader.getString("me.ele.hb.network", "cityProtocolBlackList", "");
            Map<String, List<String>> blackListMap = Collections.emptyMap();
            if (!TextUtils.isEmpty(config)) {
                final JSONObject jsonObj;
                try {
                    // Unparseable text returns the immutable empty map at once; the map becomes a
                    // mutable HashMap only after parsing succeeds.
                    jsonObj = JSON.parseObject(config);
                    blackListMap = new HashMap<>();
                } catch (final Exception e) {
                    return blackListMap;
                }
                // Entries put before a failure stay in the map: a key with a null value makes the
                // inner loop throw, which ends parsing but keeps earlier protocols.
                try {
                    final Set<String> protocolSet = jsonObj.keySet();
                    for (final String protocol : protocolSet) {
                        final List<String> cityList = new ArrayList<>();
                        final JSONArray jsonArray = jsonObj.getJSONArray(protocol);
                        for (final Object o : jsonArray) {
                            // Each element is stored through toString, so numbers become strings;
                            // a null element throws and ends parsing.
                            cityList.add(o.toString());
                        }
                        blackListMap.put(protocol, cityList);
                    }
                } catch (final Exception e) {
                    // 解析失败时保留已解析的部分
                }
            }
            return blackListMap;
        });
    }

}
