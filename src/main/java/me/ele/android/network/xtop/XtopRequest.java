/*
 * Request for an API call with method type POST, carrying api, version, a map of string parameters
 * and a pass-through meta map, and constructed only through the nested Builder. Builder setters
 * store the values as given. build then checks api, version and params, logs an error for each
 * blank or empty one, and still constructs the request. The constructor gives the request an empty
 * header set, and build adds the non-blank extra headers through addHeaders.
 */
package me.ele.android.network.xtop;

import app.log8.Logger2;
import app.util4.StringUtil;

import java.util.Map;
import java.util.Set;

import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.MethodType;
import me.ele.android.network.entity.Request;

public class XtopRequest extends Request {

    private static final String TAG = "XtopRequest";

    private final String version;
    private final Map<String, String> params;
    private final Map<String, String> metas;

    /**
     * Copies the builder's maps by reference, so the request and the builder share the same params
     * and metas objects.
     */
    private XtopRequest(Builder builder) {
        this.customHost = builder.customHost;
        this.api = builder.api;
        this.version = builder.version;
        this.params = builder.params;
        this.metas = builder.metas;
        // The method type is fixed here, and no builder option changes it.
        this.mMethodType = MethodType.POST;
        Headers headers = new Headers.Builder().build();
        this.headers = headers;
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public String getCustomHost() {
        return customHost;
    }

    public Map<String, String> getMetas() {
        return metas;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getV() {
        return version;
    }

    public static class Builder {
        private String api;
        private String version;
        /**
         * 自定义请求 host
         */
        private String customHost;

        /**
         * api 对应的参数，属性值都要求为String格式
         */
        private Map<String, String> params;
        /**
         * 透传参数
         */
        private Map<String, String> metas;
        /**
         * 自定义header
         */
        private Map<String, String> extraHeaders;

        /**
         * These checks only log. A blank api or version, or null or empty params, still produces a
         * request.
         */
        public XtopRequest build() {

            if (StringUtil.isBlank(api)) {
                Logger2.error("XtopRequest", "api cannot be blank");
            }
            if (StringUtil.isBlank(version)) {
                Logger2.error("XtopRequest", "v cannot be blank");
            }
            if (params == null || params.isEmpty()) {
                Logger2.error("XtopRequest", "params cannot be null");
            }
            XtopRequest request = new XtopRequest(this);
            Headers.Builder hBuilder = new Headers.Builder();
            // extraHeaders is read only here, so changes made to that map after build have no
            // effect on the request.
            if (extraHeaders != null && !extraHeaders.isEmpty()) {
                Set<Map.Entry<String, String>> entries = extraHeaders.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a blank key or value are dropped, for example
                    // {"x-a":"1","x-b":""} adds only x-a.
                    if (StringUtil.isNotBlank(key) && StringUtil.isNotBlank(value)) {
                        hBuilder.add(key, value);
                    }
                }
            }
            // addHeaders is called even when no extra headers were given, in which case it
            // receives an empty Headers.
            request.addHeaders(hBuilder.build());
            return request;
        }

        /**
         * Stores the reference. The map is read only when build runs, so changes made to it before
         * build still take effect.
         */
        public Builder extraHeaders(Map<String, String> extraHeaders) {
            this.extraHeaders = extraHeaders;
            return this;
        }

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Builder customHost(String customHost) {
            this.customHost = customHost;
            return this;
        }

        public Builder metas(Map<String, String> metas) {
            this.metas = metas;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

    }

}
