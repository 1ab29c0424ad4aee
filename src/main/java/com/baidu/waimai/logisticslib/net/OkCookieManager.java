package com.baidu.waimai.logisticslib.net;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Accepts the cookies of responses by a CookiePolicy and keeps them in a PersistentCookieStore. */
public class OkCookieManager {

    private final PersistentCookieStore mStore;
    private final CookiePolicy mPolicy;

    public OkCookieManager(PersistentCookieStore store, CookiePolicy policy) {
        mStore = store;
        mPolicy = policy == null ? CookiePolicy.ACCEPT_ORIGINAL_SERVER : policy;
    }

    public void put(HttpUrl url, List<Cookie> cookies) {
        URI uri = url.uri();
        for (Cookie cookie : cookies) {
            HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
            httpCookie.setDomain(cookie.hostOnly() ? cookie.domain() : "." + cookie.domain());
            if (mPolicy.shouldAccept(uri, httpCookie)) {
                mStore.add(cookie);
            }
        }
    }

    public List<Cookie> get(HttpUrl url) {
        return mStore.get(url);
    }
}
