/*
 * Holds static feature switches and the online config that decides which IM version is enabled.
 * load stores the config and logs its state, while updateConfig only logs it again. useAll returns
 * true until a config is loaded, and after that only when the config reports ALL. useIM1 and
 * useIM2 return fixed values.
 */
package me.ele.im.base;

import androidx.annotation.NonNull;

import me.ele.im.base.log.LogMsg;

public class EIMGrayConfig {

    private static final String TAG = "EIMGrayConfig";

    static EIMOnlineConfig onlineConfig;

    public static boolean loadConvInfoLocal = true;

    public static boolean useHttpsChannel = false;

    // 是否发送结构化@消息
    public static boolean sendAtStructMessage = true;

    static void load(@NonNull EIMOnlineConfig config) {
        onlineConfig = config;
        loadValue();
    }

    private static void loadValue() {
        if (onlineConfig != null) {
            LogMsg.buildMsg("useIMVersion: " + onlineConfig.useIMVersion().state).submit();
        }
    }

    public static boolean useAll() {
        if (onlineConfig != null) {
            return onlineConfig.useIMVersion() == EIMAvailableState.ALL;
        } else {
            return true;
        }
    }


    static void updateConfig() {
        loadValue();
    }

    public static boolean useIM1() {
        return false;
    }

    public static boolean useIM2() {
        return true;
    }
}
