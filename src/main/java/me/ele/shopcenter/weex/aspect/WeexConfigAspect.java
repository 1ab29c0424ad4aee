/*
 * An AspectJ aspect that intercepts call sites of `ConfigAdapter.getHttpAcceptHeader` and
 * `ZCacheInfo.IPVUtils.getZCacheVariantName`. At those sites each call returns a fixed Weex 2.0
 * string. Neither advice calls `point.proceed()`, so the intercepted methods never run there.
 */
package me.ele.shopcenter.weex.aspect;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class WeexConfigAspect {
    private static final String TAG = "WeexConfigAspect";

    /**
     * A `call` pointcut matches the caller side with any arguments, so only code woven by this
     * aspect is affected.
     */
    @Pointcut("call(String com.alibaba.aliweex.config.ConfigAdapter.getHttpAcceptHeader(..))")
    public void getHttpAcceptHeaderPointcut() {
    }

    @Pointcut("call(String com.taobao.windvane.extra.uc.ZCacheInfo$IPVUtils.getZCacheVariantName(..))")
    public void getZCacheVariantNamePointcut() {
    }

    @Around("getHttpAcceptHeaderPointcut()")
    public String aroundGetHttpAcceptHeader(ProceedingJoinPoint point) {
        // 强制改为 weex 2.0
        String header = "application/vnd.weex.v20";
        // Logs each intercepted call at debug level before returning.
        Log.d(TAG, "aroundGetHttpAcceptHeader: return " + header);
        return header;
    }

    @Around("getZCacheVariantNamePointcut()")
    public String aroundGetZCacheVariantName(ProceedingJoinPoint point) {
        // The variable name is reused, but the value is a cache variant name, not a header.
        String header = "weex20";
        Log.d(TAG, "aroundGetZCacheVariantName: return " + header);
        return header;
    }

}
