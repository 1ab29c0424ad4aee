package com.baidu.lbs.waimai.woodylibrary.utils;

/** Where a log call comes from. */
public class SystemUtil {

    /** The frame of the code that called the log method (LogUtil's caller). */
    public static StackTraceElement getStackTrace() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] is this method, [1] the LogUtil method, [2] its caller.
        return trace.length > 2 ? trace[2] : trace[trace.length - 1];
    }
}
