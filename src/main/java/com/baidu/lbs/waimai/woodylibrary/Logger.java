package com.baidu.lbs.waimai.woodylibrary;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes log lines to the day's log file (and to logcat when WoodyConfig allows). */
public class Logger implements Printer {

    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    private void print(int priority, String level, String target, String tag, String subSysModel,
            String errNo, Object wrapper, String reserve1, String reserve2) {
        String message = String.valueOf(wrapper);
        if (WoodyConfig.mConfigAllowLog) {
            Log.println(priority, tag == null || tag.isEmpty() ? subSysModel : tag, message);
        }
        if (WoodyConfig.isAllowWriteLog()) {
            String line = mTimeFormat.format(new Date()) + "|" + level + "|" + WoodyConfig.getCustomValue()
                    + "|" + subSysModel + "|" + tag + "|" + errNo + "|" + target + "|" + message
                    + "|" + reserve1 + "|" + reserve2;
            WoodyLogFileHelper.getInstance().write(line);
        }
    }

    private static String where(StackTraceElement target) {
        return target == null ? "" : target.getClassName() + "." + target.getMethodName() + ":" + target.getLineNumber();
    }

    @Override
    public void i(String target, String tag, String subSysModel, String errNo, Object wrapper, String reserve1, String reserve2) {
        print(Log.INFO, "I", target, tag, subSysModel, errNo, wrapper, reserve1, reserve2);
    }

    @Override
    public void v(String target, String tag, String subSysModel, String errNo, Object wrapper, String reserve1, String reserve2) {
        print(Log.VERBOSE, "V", target, tag, subSysModel, errNo, wrapper, reserve1, reserve2);
    }

    @Override
    public void v(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2) {
        print(Log.VERBOSE, "V", where(target), tag, subSysModel, LogErrorNo.DEFAULT.value, wrapper, reserve1, reserve2);
    }

    @Override
    public void i(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2) {
        print(Log.INFO, "I", where(target), tag, subSysModel, LogErrorNo.DEFAULT.value, wrapper, reserve1, reserve2);
    }

    @Override
    public void w(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2) {
        print(Log.WARN, "W", where(target), tag, subSysModel, LogErrorNo.DEFAULT.value, wrapper, reserve1, reserve2);
    }

    @Override
    public void d(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2) {
        print(Log.DEBUG, "D", where(target), tag, subSysModel, LogErrorNo.DEFAULT.value, wrapper, reserve1, reserve2);
    }

    @Override
    public void e(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2) {
        print(Log.ERROR, "E", where(target), tag, subSysModel, LogErrorNo.DEFAULT.value, wrapper, reserve1, reserve2);
    }
}
