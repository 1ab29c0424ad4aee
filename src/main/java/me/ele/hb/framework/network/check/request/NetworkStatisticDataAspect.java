/*
 * Hooks three networking calls. Before each RequestStatistic.filledBy call, it passes the argument
 * statistic to NetworkDetector.onRequestFinished. Around HttpHelper.getCookie, it can strip
 * per-host configured text from the returned header. Around AmdcRuntimeInfo.isSpdyEnabled, it
 * returns false whenever NetworkConfig turns SPDY off. Each advice first defers to the static
 * surgeon flag under its own id.
 */
package me.ele.hb.framework.network.check.request;

import android.net.Uri;
import android.text.TextUtils;

import anet.channel.statist.RequestStatistic;

import app.netlog.HbLog;

import app.network.config.NetworkConfig;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import net.pridelia.NetworkDetector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NetworkStatisticDataAspect {
    private static transient ISurgeon $surgeonFlag;

    @Before("filledBy()")
    public void hookFilledBy(JoinPoint joinPoint) throws Throwable {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, joinPoint});
            return;
        }
        // A failure here is printed and swallowed, so the filledBy call still runs afterwards.
        try {
            RequestStatistic statistics = (RequestStatistic) (joinPoint.getArgs()[0]);
            NetworkDetector.getInstance().onRequestFinished(statistics);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Pointcut("call(void anet.channel.statist.RequestStatistic.filledBy(anet.channel.statist.RequestStatistic)) && target(anet.channel.statist.RequestStatistic)")
    public void filledBy() {
    }

    // Strips the configured cookie key for the request host from the cookie header
    @Around("getCookie()")
    public Object hookGetCookie(ProceedingJoinPoint joinPoint) throws Throwable {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return surgeon.surgeon$dispatch("6", new Object[]{this, joinPoint});
        }
        try {
            if (NetworkConfig.isCookieHostFilterEnabled()) {
                String url = (String) joinPoint.getArgs()[0];
                String host = Uri.parse(url).getHost();
                // The map goes from host to the text to remove; an unlisted host gives null, and
                // the header passes unchanged.
                String filterCookieKey = (String) NetworkConfig.getStringMap().get(host);
                if (!TextUtils.isEmpty(filterCookieKey)) {
                    String header = (String) joinPoint.proceed();
                    // replaceAll reads the key as a regular expression: the key "uid=[^;]*;" turns
                    // "a=1; uid=9; b=2" into "a=1;  b=2".
                    return header.replaceAll(filterCookieKey, "");
                }
            }

        } catch (Exception e) {
            HbLog.logThrowable("GetCookieHook", e);
        }

        // Reached when filtering is off, no key is set, or an exception was caught; after a catch
        // following the first proceed, getCookie runs a second time.
        return joinPoint.proceed();
    }

    @Pointcut("call(* anet.channel.util.HttpHelper.getCookie(..))")
    public void getCookie() {
    }

    @Around("isSpdyEnabled()")
    public boolean hookIsSpdyEnabled(ProceedingJoinPoint joinPoint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, joinPoint});
        }
        try {
            if (NetworkConfig.isSpdyEnabled()) {
                return (boolean) joinPoint.proceed();
            } else {
                return false;
            }
        } catch (Throwable throwable) {
            KLog.e("SpdyEnabledHook", throwable);
            // Any failure in proceed reports SPDY as enabled instead of throwing.
            return true;
        }
    }

    @Pointcut("call(* anet.channel.strategy.dispatch.AmdcRuntimeInfo.isSpdyEnabled(..))")
    public void isSpdyEnabled() {
    }

}
