/*
 * Intercepts every call to OLog's d, e, i, v and w methods with one around advice. The empty
 * pointcut methods only carry the call patterns that the advice names. While the static filter
 * flag is false each call runs unchanged. Once it is true, a call goes ahead only if its tag is in
 * HBConfigConstant.ologTagWhiteList or that list holds "*"; any other call is dropped silently.
 * The surgeon flag, when it supports id "8", takes over the whole advice.
 */
package me.ele.hb.component.config.aop;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config2.HBConfigConstant;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class OLogAspect {
    private static transient ISurgeon $surgeonFlag;

    /**
     * False by default, so every log call passes; setting it true turns on tag checking for later
     * calls.
     */
    public static boolean filter = false;

    // Only lets log calls through whose tag is white-listed while filtering is on
    @Around("d() || e1() || e2() || i() || v() || w1() || w2()")
    public void hookLog(ProceedingJoinPoint joinPoint) throws Throwable {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, joinPoint});
            return;
        }
        if (!filter) {
            joinPoint.proceed();
            return;
        }

        // The first argument of the log call is taken as the tag String.
        String tag = (String) joinPoint.getArgs()[0];
        // Example: with a list of {"net"}, a call tagged "ui" never runs proceed, so nothing is
        // logged.
        if (HBConfigConstant.ologTagWhiteList.contains(tag) || HBConfigConstant.ologTagWhiteList.contains("*")) {
            joinPoint.proceed();
        }
    }

    @Pointcut("call(* com.sankuai.octo.log.OLog.d(..))")
    public void d() {
    }

    @Pointcut("call(* com.sankuai.octo.log.OLog.e(..))")
    public void e1() {
    }

    @Pointcut("call(* com.sankuai.octo.log.OLog.e(..))")
    public void e2() {
    }

    @Pointcut("call(* com.sankuai.octo.log.OLog.i(..))")
    public void i() {
    }

    @Pointcut("call(* com.sankuai.octo.log.OLog.v(..))")
    public void v() {
    }

    @Pointcut("call(* com.sankuai.octo.log.OLog.w(..))")
    public void w1() {
    }


    @Pointcut("call(* com.sankuai.octo.log.OLog.w(..))")
    public void w2() {
    }
}
