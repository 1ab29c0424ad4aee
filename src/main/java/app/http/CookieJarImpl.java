/*
 * Connects OkHttp's cookie hooks to a CookieJarAdapter store. Cookies from each response are
 * handed to the store. For each request, the stored cookies that match the URL are merged by name,
 * and then BaxiaUtil's cookies for that URL are appended.
 */
package app.http;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {

    private final CookieJarAdapter cookieStore;

    public CookieJarImpl(CookieJarAdapter cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        try {
            cookieStore.addCookies(cookies);
            // The same list is passed to the store twice: first without the URL, then together
            // with it.
            cookieStore.saveCookies(url, cookies);
        } catch (Throwable e) {
            Log.e("CookieJarImpl", "saveFromResponse", e);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        HashMap<String, Cookie> tempMap = new HashMap<>();
        List<Cookie> cookies = new ArrayList<>();
        try {
            // stored cookies matching the url, then url-specific ones override them by name
            List<Cookie> currentSaved = cookieStore.getAllCookies();
            // A null result from getAllCookies is treated as an empty list.
            for (Cookie cookie : currentSaved == null ? new ArrayList<Cookie>() : currentSaved) {
                if (cookie.matches(url)){
                    // Keying by name means a later cookie with the same name replaces an earlier
                    // one. For example, a stored matching sid=a followed by sid=b from loadCookies
                    // leaves only sid=b.
                    tempMap.put(cookie.name(), cookie);
                }
            }

            List<Cookie> temp = cookieStore.loadCookies(url);
            if (temp != null && temp.size() > 0) {
                for (Cookie cookie : temp) {
                    tempMap.put(cookie.name(), cookie);
                }
            }

            cookies.addAll(tempMap.values());

            // These are appended after the merge, so they are not deduplicated by name against it.
            temp = BaxiaUtil.getBaxiaCookies(url);
            if (temp != null && temp.size() > 0) {
                cookies.addAll(temp);
            }
        } catch (Throwable e) {
            Log.e("CookieJarImpl", "loadForRequest", e);
        }

        // If any step throws, the cookies collected so far are returned, which may be an empty
        // list.
        return cookies;
    }
}
