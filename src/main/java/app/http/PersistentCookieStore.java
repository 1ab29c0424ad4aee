/*
 * Keeps OkHttp cookies in an in-memory map from host to cookie key to Cookie, and mirrors that map
 * into the private SharedPreferences file Cookies_Prefs. In that file, each host entry stores a
 * comma-joined list of cookie keys, and each cookie key stores its cookie as a Java-serialized
 * SerializableHttpCookie written out as hex. The constructor rebuilds the map from the file;
 * saveCookie and addCookie update the map and the file together, while getCookiesFor and
 * getAllCookies read only the map. Token cookies with an empty value are dropped both when loading
 * and when adding. Each method first lets InstrumentAPI route the call to $surgeonFlag when it
 * supports that method's id.
 */
package app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.shopcenter.base.net.SerializableHttpCookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {

    private static transient ISurgeon $surgeonFlag;
    /**
     * The outer key is a host and the inner key is cookieKey (name@domain); both levels are
     * ConcurrentHashMap instances.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookieMap;
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        cookieMap = new ConcurrentHashMap<>();
        Map<String, ?> prefsMap = prefs.getAll();
        // Every stored entry is treated as a host list, including the per-cookie entries. Those
        // hold hex with no comma, so splitting one gives back the hex text itself, which is then
        // looked up as a key and passed over when nothing is stored under it.
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
            for (String name : cookieNames) {
                String encodedCookie = prefs.getString(name, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = decodeCookie(encodedCookie);
                    // Entries that fail to decode come back null, and empty token cookies are
                    // filtered out, so neither reaches the map; their entries stay in the file.
                    if (decodedCookie != null && !isEmptyTokenCookie(decodedCookie)) {
                        if (!cookieMap.containsKey(entry.getKey()))
                            cookieMap.put(entry.getKey(), new ConcurrentHashMap<String, Cookie>());
                        cookieMap.get(entry.getKey()).put(name, decodedCookie);
                    }
                }
            }
        }
    }

    private static boolean isEmptyTokenCookie(Cookie cookie) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{cookie})).booleanValue();
        }
        // Only these two cookie names are checked; a cookie with any other name and an empty value
        // still passes.
        if (("merchant_refresh_token".equals(cookie.name()) && TextUtils.isEmpty(cookie.value()))
                || ("merchant_token".equals(cookie.name()) && TextUtils.isEmpty(cookie.value()))) {
            KLog.e("PersistentCookieStore", "add cookie value is empty skip");
            return true;
        }
        return false;
    }

    // 增加cookie
    public void addCookie(Cookie cookie) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, cookie});
            return;
        }
        if (isEmptyTokenCookie(cookie)) {
            return;
        }
        String name = cookieKey(cookie);
        // addCookie files every cookie under one fixed host key, whatever the cookie's own domain
        // is, and getAllCookies reads back only that bucket.
        if (!cookieMap.containsKey("baidu.com")) {
            cookieMap.put("baidu.com", new ConcurrentHashMap<String, Cookie>());
        }
        cookieMap.get("baidu.com").put(name, cookie);
        // The host's key list is rewritten in full and the cookie is stored under its own key.
        // commit writes synchronously, and its result is ignored. Because a cookie's entry is
        // keyed by cookieKey alone, hosts that hold an equal key share one stored copy.
        SharedPreferences.Editor editor = prefs.edit();
        if (cookieMap.containsKey("baidu.com")) {
            editor.putString("baidu.com", TextUtils.join(",", cookieMap.get("baidu.com").keySet()));
            editor.putString(name, encodeCookie(new SerializableHttpCookie(cookie)));
            editor.commit();
        }
    }

    // 单个添加某个请求的cookie
    public void saveCookie(HttpUrl uri, Cookie cookie) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, uri, cookie});
            return;
        }
        if (isEmptyTokenCookie(cookie)) {
            return;
        }
        // Files under uri.host(), the same value getCookiesFor reads back. A cookie with an equal key
        // replaces the old one.
        String name = cookieKey(cookie);
        if (!cookieMap.containsKey(uri.host())) {
            cookieMap.put(uri.host(), new ConcurrentHashMap<String, Cookie>());
        }
        cookieMap.get(uri.host()).put(name, cookie);
        SharedPreferences.Editor editor = prefs.edit();
        if (cookieMap.containsKey(uri.host())) {
            // Same write sequence as addCookie, with the request host as the list key.
            editor.putString(uri.host(), TextUtils.join(",", cookieMap.get(uri.host()).keySet()));
            editor.putString(name, encodeCookie(new SerializableHttpCookie(cookie)));
            editor.commit();
        }
    }

    protected String toHex(byte[] bytes) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, bytes});
        }
        // Each byte becomes two hex digits, with a leading zero below 0x10, and the result is
        // uppercased; the bytes 0x0A and 0xFF give "0AFF".
        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            if ((b & 0xff) < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b & 0xff));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    protected Cookie decodeCookie(String cookieString) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (Cookie) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, cookieString});
        }
        // The three caught exception types yield null. Any other exception, such as one from
        // fromHex on malformed text, propagates to the caller.
        byte[] bytes = fromHex(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookies();
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        } catch (ClassCastException e) {
        }
        return cookie;
    }

    protected String encodeCookie(SerializableHttpCookie cookie) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, cookie});
        }
        // Returns null for a null cookie or when serialization throws IOException.
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            return null;
        }
        return toHex(os.toByteArray());
    }

    public List<Cookie> getAllCookies() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (List) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        List<Cookie> ret = new ArrayList<>();
        // Returns a new list, so changing it does not touch the store; the list is empty when
        // addCookie has never run.
        if (cookieMap.containsKey("baidu.com"))
            ret.addAll(cookieMap.get("baidu.com").values());
        return ret;
    }

    public List<Cookie> getCookiesFor(HttpUrl uri) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (List) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, uri});
        }
        List<Cookie> ret = new ArrayList<>();
        // Lookup is by exact host string only; there is no parent-domain or path matching, and
        // expiry is not checked here.
        if (cookieMap.containsKey(uri.host())) {
            ret.addAll(cookieMap.get(uri.host()).values());
        }
        return ret;
    }

    protected byte[] fromHex(String hex) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (byte[]) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, hex});
        }
        // Two characters make one byte, so "0AFF" gives 0x0A and (byte) 0xFF. An odd-length string
        // makes the last charAt(i + 1) throw, and a non-hex character contributes the -1 that
        // Character.digit returns.
        final byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    // 清空所有cookie
    public synchronized boolean removeAll() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        // Clears the whole preference file, not just cookie entries, and then the map; this path
        // always returns true.
        SharedPreferences.Editor prefsWriter = prefs.edit();
        prefsWriter.clear();
        prefsWriter.commit();
        cookieMap.clear();
        return true;
    }

    protected String cookieKey(Cookie cookie) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, cookie});
        }
        return cookie.name() + "@" + cookie.domain();
    }
}
