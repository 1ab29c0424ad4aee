package com.baidu.waimai.logisticslib.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Named parameters of a request: strings for the query of its URL or its form body, and files,
 * which make the body multipart.
 */
public class RequestParams {

    private final HashMap<String, String> mUrlParams = new HashMap<>();
    private final HashMap<String, File> mFileParams = new HashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            mUrlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            mFileParams.put(key, file);
        }
    }

    public HashMap<String, String> getUrlParams() {
        return mUrlParams;
    }

    /** The parameters as a form-encoded body, or a multipart one when there are files. */
    public RequestBody buildRequestBody() {
        if (!mFileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : mFileParams.entrySet()) {
                File file = entry.getValue();
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            return multipart.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
