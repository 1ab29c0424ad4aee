/*
 * Base for a custom log sink that EIMLogUtil calls instead of writing files, for messages at or
 * above minLogLevel.
 */
package me.ele.im.base.log;

import android.util.Log;

/**
 * 自定义日志处理
 */
public abstract class EIMLogHandler {

    /**
     * 允许执行自行定义的日志输出最小等级
     * @return  {@link android.util.Log}
     */
    public int minLogLevel(){
        return Log.DEBUG;
    }

    /**
     * 日志打印
     */
    public abstract void onLog(int level, String msg);
}
