package com.baidu.lbs.waimai.woodylibrary;

import android.content.Context;

import com.baidu.lbs.waimai.woodylibrary.utils.MetaDataUtil;

import java.util.List;

/** The settings of the log library. */
public class WoodyConfig {

    /** Whether log lines also go to logcat, and tips are shown. */
    public static boolean mConfigAllowLog;
    /** Whether logs may be uploaded on any network, not only Wi-Fi. */
    public static boolean isNotAllowWifiUplaod;

    private static boolean sAllowWriteLog;
    private static long sLogFileMaxSize = 5 * 1024 * 1024;
    private static int sLogMaxnums = 7;
    private static String sCustomValue = "";

    public static void init(Context context, boolean allowLog, boolean notAllowWifiUpload) {
        mConfigAllowLog = allowLog;
        isNotAllowWifiUplaod = notAllowWifiUpload;
        MetaDataUtil.init(context);
        WoodyLogFileHelper.getInstance().init(context);
    }

    public static void setAllowWriteLog(boolean allow) {
        sAllowWriteLog = allow;
    }

    static boolean isAllowWriteLog() {
        return sAllowWriteLog;
    }

    public static void setLogFileMaxSize(long size) {
        sLogFileMaxSize = size;
    }

    static long getLogFileMaxSize() {
        return sLogFileMaxSize;
    }

    public static void setLogMaxnums(int nums) {
        sLogMaxnums = nums;
    }

    static int getLogMaxnums() {
        return sLogMaxnums;
    }

    /** A value (the user) written in every log line. */
    public static void setCustomValue(String value) {
        sCustomValue = value == null ? "" : value;
    }

    static String getCustomValue() {
        return sCustomValue;
    }

    public static long getLogFileSize(List<String> dateList) {
        long size = 0;
        if (dateList != null) {
            for (String date : dateList) {
                size += WoodyLogFileHelper.getInstance().getFileSize(date);
            }
        }
        return size;
    }

    public static List<String> getLocalLogDate() {
        return WoodyLogFileHelper.getInstance().getLocalLogDates();
    }

    public static long getTodayFileSize() {
        return WoodyLogFileHelper.getInstance().getFileSize(
                WoodyLogFileHelper.mSimpleDateFormat.format(new java.util.Date()));
    }
}
