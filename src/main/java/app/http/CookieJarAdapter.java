/*
 * Wraps a PersistentCookieStore behind list-based methods. addCookies and saveCookies hand each
 * cookie to the store one at a time, while loadCookies and getAllCookies return the lists the
 * store builds. A cookie policy is also held.
 */
package app.http;

import java.net.CookiePolicy;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieJarAdapter {
    private PersistentCookieStore store;
    private CookiePolicy policy;

    public CookieJarAdapter(PersistentCookieStore cookieStore, CookiePolicy cookiePolicy) {
        this.store = cookieStore;
        // A null policy falls back to CookiePolicy.ACCEPT_ORIGINAL_SERVER; NetTask passes
        // ACCEPT_ALL.
        this.policy = (cookiePolicy == null) ? CookiePolicy.ACCEPT_ORIGINAL_SERVER : cookiePolicy;

    }

    /**
     * Unlike saveCookies, each cookie goes to the store with no URL attached.
     */
    public void addCookies(List<Cookie> cookies) {
        if (cookies == null)
            throw new IllegalArgumentException();

        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            store.addCookie(it.next());
        }
    }

    /**
     * Saves all the cookies sent in a particular response.
     */
    public void saveCookies(HttpUrl uri, List<Cookie> cookies) {
        // A null URL or list fails before any cookie is stored, and an empty list stores nothing.
        if (uri == null || cookies == null)
            throw new IllegalArgumentException();

        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            store.saveCookie(uri, it.next());
        }
    }

    public List<Cookie> loadCookies(HttpUrl uri) {
        return store.getCookiesFor(uri);
    }

    public List<Cookie> getAllCookies() {
        return store.getAllCookies();
    }
}
