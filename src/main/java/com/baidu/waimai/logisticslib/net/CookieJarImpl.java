package com.baidu.waimai.logisticslib.net;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The okhttp cookie jar over an OkCookieManager. */
public class CookieJarImpl implements CookieJar {

    private final OkCookieManager mCookieManager;

    public CookieJarImpl(OkCookieManager cookieManager) {
        mCookieManager = cookieManager;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCookieManager.put(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return mCookieManager.get(url);
    }
}
