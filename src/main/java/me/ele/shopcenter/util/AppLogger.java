package me.ele.shopcenter.util;

import com.baidu.waimai.rider.base.utils.LogUtil;

/**
 * The BD screens' debug log line.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String message) {
        LogUtil.i(message);
    }

    public static void log(String tag, String message) {
        LogUtil.i(tag + ": " + message);
    }
}
