package net.eltaria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import http.HttpUrl2;
import me.ele.android.network.entity.Headers;

/**
 * A cookie of a response's Set-Cookie header, read by OkHttp's Cookie.
 */
public final class Cookie {
    private final okhttp3.Cookie cookie;

    private Cookie(okhttp3.Cookie cookie) {
        this.cookie = cookie;
    }

    public String name() {
        return cookie.name();
    }

    public String value() {
        return cookie.value();
    }

    public String domain() {
        return cookie.domain();
    }

    public String path() {
        return cookie.path();
    }

    public long expiresAt() {
        return cookie.expiresAt();
    }

    public boolean persistent() {
        return cookie.persistent();
    }

    /** Whether the cookie goes with requests to the url (domain, path and https rule). */
    public boolean matches(HttpUrl2 url) {
        return cookie.matches(okhttp3.HttpUrl.get(url.toString()));
    }

    /** The cookies set by the headers for the url; those that cannot be read are left out. */
    public static List<Cookie> parseAll(HttpUrl2 url, Headers headers) {
        okhttp3.HttpUrl target = okhttp3.HttpUrl.get(url.toString());
        List<Cookie> cookies = new ArrayList<>();
        for (String setCookie : headers.values("Set-Cookie")) {
            okhttp3.Cookie parsed = okhttp3.Cookie.parse(target, setCookie);
            if (parsed != null) {
                cookies.add(new Cookie(parsed));
            }
        }
        return Collections.unmodifiableList(cookies);
    }

    @Override
    public String toString() {
        return cookie.toString();
    }
}
