/*
 * Front end for logging and log upload. Each instance carries a sub-system label and forwards
 * messages to one static Logger shared by all instances. The n methods go to the logger's v
 * overloads and the t methods to its i overloads, passing either the caller's stack trace from
 * SystemUtil or an explicit target string. Every logging method catches its own exceptions, so
 * logging never throws into the caller. The static upload methods apply the Wi-Fi rule, then post
 * an UploadLogRunner to a new background thread.
 */
package com.baidu.lbs.waimai.woodylibrary;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import com.baidu.lbs.waimai.woodylibrary.net.NetworkUtil;
import com.baidu.lbs.waimai.woodylibrary.net.UploadCallback;
import com.baidu.lbs.waimai.woodylibrary.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LogUtil {

    /**
     * Always throws, so instances come only from the one-argument constructor or getLogUtil.
     */
    public LogUtil() {
        /* can not instantiate */
        throw new AssertionError("can not instantiate LogUtil");
    }

    /**
     * Public and static, so every instance and the static crash method write through this same
     * Logger; assigning a new one redirects all of them at once.
     */
    public static Logger logger = new Logger();

    /**
     * Passed as the sub-system argument on every instance logging call; the constructor always
     * overwrites this initial value.
     */
    private String mSubSysModel = "";

    public LogUtil(String subSysModel) {
        mSubSysModel = subSysModel;
    }

    /**
     * 获取日志管理类
     * @param subSysModel 子通道对象
     * @return
     *
     */
    public static LogUtil getLogUtil(String subSysModel) {
        // A new instance on every call with nothing cached, though all of them still share the
        // static logger.
        LogUtil logUtil = new LogUtil(subSysModel);
        return logUtil;
    }

    /**
     *
     * @param tag
     * @param message
     * @param reserve1
     * @param reserve2
     */
    public void n(String tag, Object message, String reserve1, String reserve2) {
        try {
            // The stack-trace overload takes the sub-system before the tag, the reverse of the
            // String-target overload used by the three-argument forms.
            logger.v(SystemUtil.getStackTrace(), mSubSysModel, tag, message, reserve1, reserve2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param tag
     * @param message
     */
    public void n(String tag, Object message) {
        try {
            logger.v(SystemUtil.getStackTrace(), mSubSysModel, tag, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param target method name
     * @param tag
     * @param message
     */
    public void n(String target, String tag, Object message) {
        try {
            // In the String-target overload the tag comes before the sub-system, and the error
            // number is fixed to the default value.
            logger.v(target, tag, mSubSysModel, LogErrorNo.DEFAULT.value, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param target
     * @param message
     */
    public void printN(String target, Object message) {
        try {
            // Same as the three-argument n, but with an empty tag.
            logger.v(target, "", mSubSysModel, LogErrorNo.DEFAULT.value, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param message
     */
    public void n(Object message) {
        try {
            // With no tag given, LogErrorNo.DEFAULT.value fills the tag position of the
            // stack-trace overload.
            logger.v(SystemUtil.getStackTrace(), mSubSysModel, LogErrorNo.DEFAULT.value, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param tag
     * @param message
     * @param reserve1
     * @param reserve2
     */
    public void t(String tag, Object message, String reserve1, String reserve2) {
        try {

            // The t methods mirror the n methods one for one but route to the logger's i overloads
            // instead of v.
            logger.i(SystemUtil.getStackTrace(), mSubSysModel, tag, message, reserve1, reserve2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param tag
     * @param message
     */
    public void t(String tag, Object message) {

        try {
            logger.i(SystemUtil.getStackTrace(), mSubSysModel, tag, message,"", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param target
     * @param tag
     * @param message
     */
    public void t(String target, String tag, Object message) {
        try {
            logger.i(target, tag, mSubSysModel, LogErrorNo.DEFAULT.value, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param target
     * @param message
     */
    public void printT(String target, Object message) {
        try {
            logger.i(target, "", mSubSysModel, LogErrorNo.DEFAULT.value, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param message
     */
    public void t(Object message) {
        try {
            logger.i(SystemUtil.getStackTrace(), mSubSysModel, LogErrorNo.DEFAULT.value, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * crashlog 信息统一打印出口
     * @param tag
     * @param message
     */
    public static void crash(StackTraceElement target, String tag, Object message) {
        try {
            // Static, so it needs no instance: "Crash" takes the sub-system slot and the caller
            // supplies the stack frame.
            logger.i(target, "Crash", tag, message,"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 日志上传接口
     * @param context UI上下文
     * @param dateList 上传日志时间队列
     * @param uploadCallback 上传回调
     */
    public static void upLoadLog(Context context, List<String> dateList, UploadCallback uploadCallback) {
        try {
            // Upload is refused only when the flag is false and Wi-Fi is down; with the flag true,
            // for example on mobile data, control reaches the else branch. The toast appears only
            // when mConfigAllowLog is set, and the callback is never told about the refusal.
            if (!WoodyConfig.isNotAllowWifiUplaod && !NetworkUtil.isWifiConnected(context)) {
                //非wifi环境下禁止上传
                if (WoodyConfig.mConfigAllowLog) {
                    Toast.makeText(context, "非wifi环境下不可上传", Toast.LENGTH_SHORT).show();
                }
            } else if (dateList != null && dateList.size() > 0) {
                HandlerThread mNetWorkThread = new HandlerThread("woody_upload");
                mNetWorkThread.start();

                // Each call starts its own thread, and this Handler is bound to that thread's
                // looper, so the runner and every UploadCallback method run there, not on the
                // caller's thread.
                Handler mHandler = new Handler(mNetWorkThread.getLooper());

                mHandler.post(new UploadLogRunner(context, dateList, uploadCallback));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上传今日日志
     * @param context
     * @param uploadCallback
     */
    public static void upLoadTodayLog(Context context, final UploadCallback uploadCallback) {
        try {
            // Today's date, formatted with WoodyLogFileHelper's shared formatter; this string is
            // what UploadLogRunner later passes to getProcessLogFile.
            String dateInfo = WoodyLogFileHelper.mSimpleDateFormat.format(new Date());//时间信息
            List<String> dateList = new ArrayList<String>();
            dateList.add(dateInfo);

            // Goes through upLoadLog, so the same Wi-Fi check and background thread apply.
            upLoadLog(context, dateList, uploadCallback);

        } catch (Exception e) {
        }
    }
}
