/*
 * AspectJ aspect that sets DebugFlags.initSwitch to true after every execution of
 * HBHybridMegaManager.init; an @After advice runs whether init returns normally or throws.
 */
package me.ele.hb.launch.shop.apm;

import debug.DebugFlags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class APMAspect {
    /*
  初始化后DebugFlags.initSwitch=true
  */
    @Pointcut("execution(void me.ele.hb.framework.HBHybridMegaManager.init(..))")
    public void initSwitch() {
    }


    @After("initSwitch()")
    public void hookInitSwitch(JoinPoint joinPoint) throws Throwable {
        DebugFlags.initSwitch = true;
    }



}
