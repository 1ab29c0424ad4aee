/*
 * Sends formatted messages either to the TLog adapter or to android.util.Log, but only past a
 * level filter. Levels are ranked by their position in sLogTypes, from V lowest to L highest.
 * isLoggable takes its threshold from setMinLogLevel once that has been called, otherwise from the
 * TLog adapter's level, and otherwise lets everything through. Each of v, d, i, w and e formats
 * the message only after the filter passes.
 */
package com.taobao.phenix.toolbox;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * 日志工具类
 */
public class Logger {
    public static final String COMMON_TAG = "PHENIX.ALL";

    // 级别字母定义：
    private static final char LEVEL_V = 'V';
    private static final char LEVEL_D = 'D';
    private static final char LEVEL_I = 'I';
    private static final char LEVEL_W = 'W';
    private static final char LEVEL_E = 'E';
    private static final char LEVEL_L = 'L';
    /**
     * Array position is the rank that isLoggable compares and that setMinLogLevel stores.
     */
    private static final char[] sLogTypes = new char[] {LEVEL_V, LEVEL_D, LEVEL_I, LEVEL_W, LEVEL_E, LEVEL_L};

    /**
     * Null until setMinLogLevel gets a recognised Log constant; once set, it takes precedence over
     * the TLog level.
     */
    private static Integer sSpecifiedMinLevel;
    /**
     * Read once at class load; setTLogValid can change it later.
     */
    private static boolean sTLogValid = AdapterForTLog.isValid();

    /**
     * 根据字母级别获取索引值
     */
    private static int getLogTypeIndex(char type) {
        for (int i = 0; i < sLogTypes.length; i++) {
            if (sLogTypes[i] == type) {
                return i;
            }
        }
        // -1 ranks below every known level, so an unknown message level fails any threshold, while
        // an unknown threshold letter lets every level through.
        return -1;
    }

    private static String formatString(String format, Object... args) {
        // A null Locale means the format applies no localization.
        return String.format(null, format, args);
    }

    /**
     * Send a verbose message, if current log level is allowed.
     */
    public static void v(String tag, String format, Object... args) {
        if (isLoggable(LEVEL_V)) {
            if (sTLogValid) {
                AdapterForTLog.logv(tag, formatString(format, args));
            } else {
                Log.v(tag, formatString(format, args));
            }
        }
    }

    /**
     * Send a debug message, if current log level is allowed.
     */
    public static void d(String tag, String format, Object... args) {
        if (isLoggable(LEVEL_D)) {
            if (sTLogValid) {
                AdapterForTLog.logd(tag, formatString(format, args));
            } else {
                Log.d(tag, formatString(format, args));
            }
        }
    }

    /**
     * Send an info message, if current log level is allowed.
     */
    public static void i(String tag, String format, Object... args) {
        if (isLoggable(LEVEL_I)) {
            if (sTLogValid) {
                AdapterForTLog.logi(tag, formatString(format, args));
            } else {
                Log.i(tag, formatString(format, args));
            }
        }
    }

    /**
     * Send a warning message, if current log level is allowed.
     */
    public static void w(String tag, String format, Object... args) {
        if (isLoggable(LEVEL_W)) {
            if (sTLogValid) {
                AdapterForTLog.logw(tag, formatString(format, args));
            } else {
                Log.w(tag, formatString(format, args));
            }
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (isLoggable(LEVEL_E)) {
            if (sTLogValid) {
                AdapterForTLog.loge(tag, formatString(format, args));
            } else {
                Log.e(tag, formatString(format, args));
            }
        }
    }

    public static boolean isLoggable(char level) {
        if (sSpecifiedMinLevel != null) {
            return getLogTypeIndex(level) >= sSpecifiedMinLevel;
        }
        if (sTLogValid) {
            String logLevel = AdapterForTLog.getLogLevel();
            // An empty TLog level defaults to E; otherwise only its first letter counts. For "W"
            // the threshold is 3, so a D message (rank 1) is dropped.
            char cLevel = TextUtils.isEmpty(logLevel)? LEVEL_E : logLevel.charAt(0);
            return getLogTypeIndex(level) >= getLogTypeIndex(cLevel);
        }
        // With no specified level and no TLog, every level is logged.
        return true;
    }

    public static void setMinLogLevel(int level) {
        // Other values, such as Log.ASSERT, leave the current threshold unchanged.
        switch (level) {
            case Log.VERBOSE:
                sSpecifiedMinLevel = getLogTypeIndex(LEVEL_V);
                break;
            case Log.DEBUG:
                sSpecifiedMinLevel = getLogTypeIndex(LEVEL_D);
                break;
            case Log.INFO:
                sSpecifiedMinLevel = getLogTypeIndex(LEVEL_I);
                break;
            case Log.WARN:
                // For example, Log.WARN stores 3, so only W, E and L pass afterwards.
                sSpecifiedMinLevel = getLogTypeIndex(LEVEL_W);
                break;
            case Log.ERROR:
                sSpecifiedMinLevel = getLogTypeIndex(LEVEL_E);
                break;
        }
    }

    /**
     * Overrides what AdapterForTLog.isValid reported. It switches the output target and also
     * whether isLoggable consults the TLog level.
     */
    public static void setTLogValid(boolean sTLogValid) {
        Logger.sTLogValid = sTLogValid;
    }
}
