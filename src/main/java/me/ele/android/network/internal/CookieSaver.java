/*
 * Parses the cookies that response headers set for a URL and passes the store write to
 * Dispatcher.execute as a task named "saveCookie". It parses nothing when the store is
 * CookieStore.NO_COOKIES and schedules nothing when parsing finds no cookies. Parse errors reach
 * the caller, which CookieInterceptor logs.
 */
package me.ele.android.network.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import http.HttpUrl2;
import me.ele.android.network.entity.Headers;

import network.call.Dispatcher;
import network.call.NamedRunnable;

import net.eltaria.Cookie;
import net.eltaria.CookieStore;

import okio.ByteString;

public final class CookieSaver {
    private static transient ISurgeon $surgeonFlag;

    private static final ByteString COOKIE_QUOTE_CHARS = ByteString.encodeUtf8("\"\\");
    private static final ByteString COOKIE_SEPARATOR_CHARS = ByteString.encodeUtf8("\t ,=");

    public static void saveCookies(final CookieStore cookieStore, final HttpUrl2 url, Headers headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{cookieStore, url, headers});
            return;
        }
        if (cookieStore == CookieStore.NO_COOKIES) {
            return;
        }
        // The store, URL and list must be final because the anonymous task below captures them.
        final List<Cookie> cookies = Cookie.parseAll(url, headers);
        if (cookies.isEmpty()) {
            return;
        }
        Dispatcher.execute(new NamedRunnable("saveCookie") {
            // The task has its own hook, separate from the outer class's hook even though both use
            // index "1".
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void execute() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                cookieStore.save(url, cookies);
            }
        });
    }
}
