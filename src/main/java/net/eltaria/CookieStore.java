package net.eltaria;

import java.util.Collections;
import java.util.List;

import http.HttpUrl2;

/**
 * Keeps the cookies of responses and gives them back for later requests.
 */
public interface CookieStore {

    /** Keeps and gives no cookies. */
    CookieStore NO_COOKIES = new CookieStore() {
        @Override
        public void save(HttpUrl2 url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> load(HttpUrl2 url) {
            return Collections.emptyList();
        }
    };

    void save(HttpUrl2 url, List<Cookie> cookies);

    List<Cookie> load(HttpUrl2 url);
}
