/*
 * Holds the settings for one HTTP request: method, URL, multi-valued headers, body, response type
 * and timeout. It can only be built through the nested Builder, because the constructor is
 * private. Callers set fields on a Builder and call createOptions. That call first merges the
 * common HTTP header from EIMServiceProvider's business-params provider into the builder's
 * headers, then constructs the options. The options object exposes getters only, and the header
 * map it holds is the same map instance the builder filled.
 */
package me.ele.im.uikit.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import me.ele.im.uikit.EIMServiceProvider;

public class EIMNetworkOptions {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * Three seconds; used whenever the builder's timeout is left at 0.
     */
    public static final int DEFAULT_TIMEOUT_MS = 3 * 1000;
    private String url; // 请求的路由
    @METHOD
    private String method;
    /**
     * Each header name maps to a list, so one name can carry several values.
     */
    private Map<String, List<String>> headers;
    private String body;
    private int timeout = DEFAULT_TIMEOUT_MS;

    /**
     * The constructor always overwrites this initializer with the builder's type, which stays null
     * unless one of the setType overloads was called.
     */
    private Type type = Type.json;

    private EIMNetworkOptions(String method,
                              String url,
                              Map<String, List<String>> headers,
                              String body,
                              Type type,
                              int timeout) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.type = type;
        // Only exactly 0 is replaced, so an unset builder timeout becomes 3000 ms while negative
        // values pass through unchanged.
        this.timeout = timeout == 0 ? DEFAULT_TIMEOUT_MS : timeout;
    }

    /**
     * Never returns null: a missing body reads as an empty string.
     */
    public String getBody() {
        return null == body ? "" : body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeout;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {

        private String url;
        @METHOD
        private String method;
        private Map<String, List<String>> headers = new HashMap<String, List<String>>();
        private String body;
        private Type type;
        private int timeout;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(@METHOD String method) {
            this.method = method;
            return this;
        }

        /**
         * Appends rather than replaces: putHeader("Accept", "a") then putHeader("Accept", "b")
         * leaves Accept -> [a, b]. A new list is created for the first value under a key.
         */
        public Builder putHeader(String key, String value) {
            List<String> values = headers.get(key);
            if (values == null) {
                values = new ArrayList<String>();
            }
            values.add(value);
            headers.put(key, values);
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * Matches enum constant names exactly and case-sensitively; any other value, including
         * null or "JSON", falls back to text.
         */
        public Builder setType(String funName) {
            if (Type.json.name().equals(funName)) {
                type = Type.json;
            } else if (Type.jsonp.name().equals(funName)) {
                type = Type.jsonp;
            } else if (Type.base64.name().equals(funName)) {
                type = Type.base64;
            } else if (Type.arraybuffer.name().equals(funName)) {
                type = Type.arraybuffer;
            } else if (Type.form.name().equals(funName)) {
                type = Type.form;
            } else {
                type = Type.text;
            }
            return this;
        }

        public Builder setType(Type funName) {
            this.type = funName;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Common headers go through putHeader, so they are appended after any values the caller
         * already set under the same name.
         */
        public EIMNetworkOptions createOptions() {
            EIMHeader globalHeader = EIMServiceProvider.getInstance().getBizParamsProvider().getCommonHttpHeader();
            if (globalHeader != null) {
                HashMap<String, String> header = globalHeader.buildHeaderResult();
                // Either the header object or its built map may be null; in both cases the merge
                // is skipped and only caller headers remain.
                if (header != null) {
                    Set<Entry<String, String>> entries = header.entrySet();
                    for (Entry<String, String> entry : entries) {
                        putHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            return new EIMNetworkOptions(method, url, headers, body, type, timeout);
        }
    }

    /**
     * The body is left out of this text.
     */
    @Override
    public String toString() {
        return "EIMNetworkOptions{" +
                "url=" + url +
                "," + "method=" + method +
                "," + "headers=" + headers +
                "," + "timeout=" + timeout +
                "," + "type=" + type +
                "}";
    }

    public enum Type {
        json,
        text,
        jsonp,
        base64,
        arraybuffer,
        form
    }

    /**
     * Source-only marker used on the method field and setter; nothing here checks the value at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface METHOD {

    }
}
