// Part of the stand-in for the app's server: one request as a handler sees it (form or JSON fields, cookies) and the cookies it sets.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> cookies;
    private final List<String> setCookies = new ArrayList<>();

    Call(String path, Map<String, String> params, Map<String, String> cookies) {
        this.path = path;
        this.params = params;
        this.cookies = cookies;
    }

    public String path() {
        return path;
    }

    /** The field, or null when the request has none. */
    public String param(String name) {
        return params.get(name);
    }

    /** The field; a missing or empty one refuses the call. */
    public String require(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数 " + name);
        }
        return value;
    }

    public long requireLong(String name) {
        try {
            return Long.parseLong(require(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误 " + name);
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    public void setCookie(String name, String value) {
        setCookies.add(name + "=" + value + "; Path=/");
    }

    Map<String, String> cookies() {
        return cookies;
    }

    List<String> setCookies() {
        return setCookies;
    }

    static Map<String, String> parseCookies(List<String> headers) {
        Map<String, String> cookies = new HashMap<>();
        if (headers == null) {
            return cookies;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        return cookies;
    }
}
