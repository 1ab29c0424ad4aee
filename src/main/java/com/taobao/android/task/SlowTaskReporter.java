/*
 * Turns each slow-task callback into a BizErrorModule of business type HA_THREAD_INFO and sends it
 * through BizErrorReporter, using the Context held by ContextHolder.
 */
package com.taobao.android.task;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class SlowTaskReporter implements SlowTaskListener{
     private BizErrorModule  buildErrorModule(Runnable runnable,long costTime){
         final BizErrorModule bizError = new BizErrorModule();
        bizError.businessType="HA_THREAD_INFO";// 业务类型
        bizError.aggregationType = AggregationType.valueOf("CONTENT");// 错误聚合类型
        bizError.exceptionCode = runnable.getClass().getName();// 错误码
        // The id is the business type followed by the current uptime in ms, for example
        // HA_THREAD_INFO123456.
        bizError.exceptionId=bizError.businessType+ SystemClock.uptimeMillis();//错误唯一的ID
        // For a TimedRunnable, toString gives its class, host and timings, and costTime is
        // appended in ms, for example ";Duration:3500".
        bizError.exceptionDetail="Runnable Name:"+runnable.toString()+";Duration:"+costTime;//错误内容
        bizError.throwable = null; // 异常指针，如有异常传入
        bizError.thread = null; // 当前线程指针
        bizError.exceptionVersion = "1.0.0"; // 应用版本号
        bizError.exceptionArg1 = "arg1"; // 拓展字段一
        bizError.exceptionArg2 = "arg2"; // 拓展字段二
        bizError.exceptionArg3 = "arg3"; // 拓展字段三
        return bizError;
    }
    @Override
    public void onTaskSlow(Runnable runnable,long timeThreshold) {
        // The Context is read at send time and is null if setContext was never called; the
        // timeThreshold parameter carries the measured run time and becomes costTime.
        Context context=ContextHolder.getInstance().getContext();
        BizErrorModule bizErrorModule=buildErrorModule(runnable,timeThreshold);
        // 发送埋点。
        BizErrorReporter.getInstance().send(context, bizErrorModule);
    }
}
