/*
 * Supplies the set of response keywords, read as a JSON string array from the network config
 * group, to RefreshableConfig as the supplier of its value.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import config.ConfigReader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 响应关键词检测配置提供类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ResponseKeywordProvider extends RefreshableConfig<Set<String>> {

    ResponseKeywordProvider() {
        // 调用父类构造函数，传入配置组名和默认值提供者
        super("me.ele.hb.network", () -> {
            // An empty config string, or one that fails to parse as an array, yields an empty
            // immutable set. If reading an element throws, the words read before it are kept; for
            // example, a bad third element leaves the first two.
            Set<String> keyWords = Collections.emptySet();
            String keyWordList = ConfigReader.getString("me.ele.hb.network",
                    "responseKeyWordDetectList",
                    "[\"示例外卖\",\"蓝骑士\",\"示例骑士\",\"骑手\"]");
            if (!TextUtils.isEmpty(keyWordList)) {
                try {
                    JSONArray array = JSON.parseArray(keyWordList);
                    keyWords = new HashSet<>();
                    for (int i = 0; i < array.size(); i++) {
                        keyWords.add(array.getString(i));
                    }
                } catch (Exception e) {
                    // 解析异常时保留已解析的结果
                }
            }
            // 返回解析后的关键词集合
            return keyWords;
        });
    }
}
