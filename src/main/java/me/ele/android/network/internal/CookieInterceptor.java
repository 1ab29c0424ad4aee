/*
 * Attaches stored cookies to each outgoing request, passes the request down the chain, then stores
 * any cookies the response sets, writing the time each step took into the response's
 * AppMonitorStat. A failure while loading or saving cookies is logged with the URL (and, on save,
 * the response code) and never stops the request. Saving is delegated to CookieSaver.
 */
package me.ele.android.network.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log8.Logger2;
import me.ele.android.network.entity.AppMonitorStat;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.Cookie;
import net.eltaria.CookieStore;
import net.eltaria.Interceptor2;

public class CookieInterceptor implements Interceptor2 {
    /**
     * When this hook is set and InstrumentAPI.support accepts the index, each method passes its
     * arguments to it and returns that result instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private final CookieStore cookieJar;

    public CookieInterceptor(CookieStore cookieJar) {
        this.cookieJar = cookieJar;
    }

    @Override
    public Response intercept(Chain chain) throws NetworkException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, chain});
        }
        Request request = chain.request();
        long cookieStart = System.nanoTime();
        try {
            List<Cookie> cookies = cookieJar.load(request.url());
            // An empty list adds no header at all. A null list throws here and is logged by the
            // catch below, like any load failure.
            if (!cookies.isEmpty()) {
                request.addHeader("Cookie", buildCookieHeader(cookies));
            }
        } catch (Throwable t) {
            Map<String, String> tags = new HashMap<>();
            tags.put("tag", "loadCookie");
            Map<String, Object> dimensions = new HashMap<>();
            dimensions.put("url", request.url().toString());
            Logger2.logMap("CookieInterceptor", dimensions, tags);
        }
        // Load time is measured before proceed, so it never includes network time, and it still
        // counts when loading failed.
        long loadCookieStat = AppMonitorStat.nano2Mill(System.nanoTime() - cookieStart);
        // Exceptions from the rest of the chain propagate as is, so no cookie timing is recorded
        // for a failed call.
        Response response = chain.proceed(request);
        Headers responseHeaders = response.getHeaders();
        AppMonitorStat stat = response.getStat();
        stat.loadCookieTime = loadCookieStat;
        long saveCookieStart = System.nanoTime();
        try {
            // Parses the response headers and hands the store write to Dispatcher, so this timing
            // covers parsing and scheduling.
            CookieSaver.saveCookies(cookieJar, request.url(), responseHeaders);
        } catch (Throwable t) {
            Map<String, String> tags = new HashMap<>();
            tags.put("tag", "saveCookie");
            Map<String, Object> dimensions = new HashMap<>();
            dimensions.put("url", request.url().toString());
            dimensions.put("code", response.getCode());
            Logger2.logMap("CookieInterceptor", dimensions, tags);
        }
        stat.saveCookieTime = AppMonitorStat.nano2Mill(System.nanoTime() - saveCookieStart);
        response.setStat(stat);
        return response;
    }


    /**
     * Returns a 'Cookie' HTTP request header with all cookies, like {@code a=b; c=d}.
     */
    private String buildCookieHeader(List<Cookie> cookies) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, cookies});
        }
        StringBuilder cookieHeader = new StringBuilder();
        // The separator goes before every cookie but the first. Names and values are appended
        // unquoted and unescaped.
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (i > 0) {
                cookieHeader.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }
        return cookieHeader.toString();
    }
}
