/*
 * Decides whether Spdy is on for this device, as a Boolean supplied to RefreshableConfig under the
 * network config group. The master switch is checked first, then a city blacklist matched against
 * the current session time string, then a UTDID blacklist matched against this device's UTDID. A
 * match in either list turns Spdy off.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.ut.device.UTDevice;

import config.ConfigReader;

import app.network.NetworkInfoUtils;

import java.util.Collections;
import java.util.List;

import me.ele.foundation.Application;

/**
 * Spdy配置提供类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SpdyEnabledProvider extends RefreshableConfig<Boolean> {

    private static Boolean isSpdyEnabled() {
        // 检查spdyEnabled配置项是否启用
        boolean spdyEnabled = ConfigReader.getBoolean("me.ele.hb.network", "spdyEnabled", true);
        if (!spdyEnabled) {
            // 如果配置未启用，则直接返回false
            return false;
        }
        // 从配置中读取城市黑名单列表
        String cityBlackListStr = ConfigReader.getString("me.ele.hb.network", "spdyCityBlackList", null);
        // A blacklist string that is present but not valid JSON becomes an empty list, so it
        // blocks nothing. An absent or empty string skips the whole check.
        List<String> cityBlackList = null;
        if (!TextUtils.isEmpty(cityBlackListStr)) {
            try {
                // 将JSON字符串解析为字符串列表
                cityBlackList = JSON.parseArray(cityBlackListStr, String.class);
            } catch (Exception e) {
                // 解析失败时使用空列表
                cityBlackList = Collections.emptyList();
            }
            // If reading the session time throws, the value stays null and is still compared
            // against each entry.
            String currSessionTime = null;
            try {
                // 获取当前会话时间字符串
                currSessionTime = NetworkInfoUtils.getSessionTimeString();
            } catch (Exception e) {
                // 忽略获取会话时间时发生的异常
            }
            // 遍历城市黑名单列表，检查当前会话时间是否在黑名单中
            for (String cityTime : cityBlackList) {
                if (TextUtils.equals(cityTime, currSessionTime)) {
                    // 如果当前会话时间在黑名单中，则返回false
                    return false;
                }
            }
        }
        // 从配置中读取UTD ID黑名单列表
        String utdidBlackListStr = ConfigReader.getString("me.ele.hb.network", "spdyUtdidBlackList", null);
        List<String> utdidBlackList = null;
        if (!TextUtils.isEmpty(utdidBlackListStr)) {
            try {
                // 将JSON字符串解析为字符串列表
                utdidBlackList = JSON.parseArray(utdidBlackListStr, String.class);
            } catch (Exception e) {
                // 解析失败时使用空列表
                utdidBlackList = Collections.emptyList();
            }
            // Matching is exact string equality via TextUtils.equals; for example, an entry "abc"
            // matches only a UTDID of exactly "abc".
            String utd = UTDevice.getUtdid(Application.getApplicationContext());
            // 遍历UTD ID黑名单列表，检查当前UTD ID是否在黑名单中
            for (String utdid : utdidBlackList) {
                if (TextUtils.equals(utdid, utd)) {
                    // 如果当前UTD ID在黑名单中，则返回false
                    return false;
                }
            }
        }
        // 默认情况下返回true，表示启用Spdy
        return true;
    }

    SpdyEnabledProvider() {
        // Passes the check method itself, not its result, as the supplier, so the switch and both
        // blacklists are read again each time the supplier is invoked.
        super("me.ele.hb.network", SpdyEnabledProvider::isSpdyEnabled);
    }
}
