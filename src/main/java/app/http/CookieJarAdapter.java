package app.http;

import java.net.CookiePolicy;
import java.util.Iterator;
import java.util.List;

import okhttp3.o_2;
import okhttp3.z_2;

public class CookieJarAdapter {
    private PersistentCookieStore store;
    private CookiePolicy policy;

    public CookieJarAdapter(PersistentCookieStore cookieStore, CookiePolicy cookiePolicy) {
        this.store = cookieStore;
        // A null policy falls back to ACCEPT_ORIGINAL_SERVER.
        this.policy = (cookiePolicy == null) ? CookiePolicy.ACCEPT_ORIGINAL_SERVER : cookiePolicy;

    }

    public void addCookies(List<o_2> cookies) {
        // A null list is rejected, and an empty list changes nothing. Cookies are stored without
        // any uri.
        if (cookies == null)
            throw new IllegalArgumentException();

        Iterator<o_2> it = cookies.iterator();
        while (it.hasNext()) {
            store.addCookie(it.next());
        }
    }

    /**
     * Saves all the cookies sent in a particular response.
     */
    public void saveCookies(z_2 uri, List<o_2> cookies) {
        // Both arguments are required. Each cookie is saved against this uri.
        if (uri == null || cookies == null)
            throw new IllegalArgumentException();

        Iterator<o_2> it = cookies.iterator();
        while (it.hasNext()) {
            store.saveCookie(uri, it.next());
        }
    }

    public List<o_2> loadCookies(z_2 uri) {
        // The uri is passed to the store unchecked.
        return store.getCookiesFor(uri);
    }

    public List<o_2> getAllCookies() {
        return store.getAllCookies();
    }
}
