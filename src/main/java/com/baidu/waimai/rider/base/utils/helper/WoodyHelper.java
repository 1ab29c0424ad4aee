/*
 * Static facade over the woodylibrary logging library. initWoody turns on file logging with
 * per-file size and file-count limits, and stores the Context that the upload methods pass along.
 * A LogUtil instance for each module is created by name when the class loads, and the getters
 * return those shared instances. Most calls into the library are wrapped so that exceptions are
 * only printed; getFileSize and getLocalLogDate are not wrapped.
 */
package com.baidu.waimai.rider.base.utils.helper;

import android.content.Context;

import com.baidu.lbs.waimai.woodylibrary.LogUtil;
import com.baidu.lbs.waimai.woodylibrary.WoodyConfig;
import com.baidu.lbs.waimai.woodylibrary.net.UploadCallback;

import java.util.List;

/**
 * Woody日志库功能的初始化类
 */
public final class WoodyHelper {

    private static final String TAG = "WoodyHelper";

    /**
     * Set only by initWoody; uploadLog and uploadNewestLog pass it on, so they must run after
     * initialisation.
     */
    private static Context mContext;

    // 网络模块
    private static String MODULE_NET = "module_net";
    /**
     * All module loggers are static initialisers, so they exist on first class access, even before
     * initWoody.
     */
    private static LogUtil mNetLog = LogUtil.getLogUtil(MODULE_NET);

    // 订单(任务)模块
    private static String MODULE_TICKET = "module_ticket";
    private static LogUtil mTicketLog = LogUtil.getLogUtil(MODULE_TICKET);

    // 订单模块(配送单)
    private static String MODULE_ORDER = "module_order";
    private static LogUtil mOrderLog = LogUtil.getLogUtil(MODULE_ORDER);

    // 定位 模块
    private static String MODULE_LOCATION = "module_location";
    private static LogUtil mLocationLog = LogUtil.getLogUtil(MODULE_LOCATION);

    // 其他模块
    private static String MODULE_COMMON = "module_common";
    private static LogUtil mCommonLog = LogUtil.getLogUtil(MODULE_COMMON);

    // 语音播报 模块
    private static String MODULE_SPEECH = "module_speech";
    private static LogUtil mSpeechLog = LogUtil.getLogUtil(MODULE_SPEECH);

    // 收益模块
    private static String MODULE_BALANCE = "module_balance";
    private static LogUtil mBalanceLog = LogUtil.getLogUtil(MODULE_BALANCE);

 	// 程序异常 模块
    private static String MODULE_EXCEPTION = "module_exception";
    private static LogUtil mExceptionLog = LogUtil.getLogUtil(MODULE_EXCEPTION);

    // 人员变更 模块
    public static String TAG_CHANGE = "tag_change";
    private static String MODULE_CHANGE = "module_change";
    private static LogUtil mChangeLog = LogUtil.getLogUtil(MODULE_CHANGE);
    
    // pushSDK 模块
    private static String MODULE_PUSH = "module_push";
    private static LogUtil mPushLog = LogUtil.getLogUtil(MODULE_PUSH);

    /**
     * 只需在application里初始化一次
     */
    public static void initWoody(Context context) {
        // Configuration order is init first, then setters: writing enabled, 7 × 1024 × 1024 =
        // 7,340,032 bytes per file, and 5 log files. Any exception is printed and leaves logging
        // as configured so far.
        try {
            mContext = context;
            WoodyConfig.init(context, true, true);
            // 允许写入log到文件中
            WoodyConfig.setAllowWriteLog(true);
            // 设置每个文件的最大日志大小(7M)
            WoodyConfig.setLogFileMaxSize(7 * 1024 * 1024);
            // 设置log的日志个数
            WoodyConfig.setLogMaxnums(5);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    
    /**
     * 自定义uid
     */
    public static void setCustomValue(String key){
        try {
            // The value is passed to WoodyConfig unchanged; a failure is only printed.
            WoodyConfig.setCustomValue(key);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * 根据日志日期返回对应日志大小
     */
    public static long getFileSize(List<String> dateList) {
       // Not wrapped in try/catch, so exceptions reach the caller; the dates normally come from
       // getLocalLogDate.
       return WoodyConfig.getLogFileSize(dateList);
    }

    /**
     * 获取本地日志日期列表
     */
    public static List<String> getLocalLogDate() {
        return WoodyConfig.getLocalLogDate();
    }

    /**
     * 上传指定日期的日志
     */
    public static void uploadLog(List<String> logDate, UploadCallback uploadCallback) {
        try {
            // The outcome reaches the caller only through uploadCallback; exceptions thrown while
            // starting are printed instead.
            LogUtil.upLoadLog(mContext, logDate, uploadCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * 强制上传当天日志
     */
    public static void uploadNewestLog(){
        try {
            // Skips the upload when today's log file is empty; start is a no-op and the result is
            // only logged.
            if (WoodyConfig.getTodayFileSize() > 0) {
                LogUtil.upLoadTodayLog(mContext, new UploadCallback() {
                    @Override
                    public void start() {

                    }
                    
                    @Override
                    public void onSuccess(String result) {
                        // Success is logged with an empty tag and failure with TAG.
                        com.baidu.waimai.rider.base.utils.LogUtil.w("", "日志强制上传成功");
                    }
                    
                    @Override
                    public void onFailure(String reason) {
                        com.baidu.waimai.rider.base.utils.LogUtil.w(TAG, "日志强制上传失败");
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * 网络模块log
     */
    public static LogUtil getNetLog() {
        // Every getter returns the same static instance each time, so all callers share one logger
        // per module.
        return mNetLog;
    }

    /**
     * 收益模块log
     */
    public static LogUtil getBalanceLog() {
        return mBalanceLog;
    }

    /**
     * 配送单模块log
     */
    public static LogUtil getOrderLog() {
        return mOrderLog;
    }

    /**
     * 定位模块log
     */
    public static LogUtil getLocationLog() {
        return mLocationLog;
    }

    /**
     * 订单(任务)模块log
     */
    public static LogUtil getTicketLog() {
        return mTicketLog;
    }

    /**
     * 其他模块log
     */
    public static LogUtil getCommonLog() {
        return mCommonLog;
    }



    /**
     * 语音模块log
     */
    public static LogUtil getSpeechLog() {
        return mSpeechLog;
    }

    /**
     * 程序异常 模块log
     */
    public static LogUtil getExceptionLog() {
        return mExceptionLog;
    }


    /**
     * 人员变更 模块log
     */
    public static LogUtil getChangeLog() {
        return mChangeLog;
    }

    /**
     * pushSDK 模块log
     */
    public static LogUtil getPushLog() {
        return mPushLog;
    }

}
