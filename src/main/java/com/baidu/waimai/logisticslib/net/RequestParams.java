package com.baidu.waimai.logisticslib.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/** Named string parameters of a request: the query of its URL, or its form body. */
public class RequestParams {

    private final HashMap<String, String> mUrlParams = new HashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            mUrlParams.put(key, value);
        }
    }

    public HashMap<String, String> getUrlParams() {
        return mUrlParams;
    }

    /** The parameters as a form-encoded body. */
    public RequestBody buildRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
