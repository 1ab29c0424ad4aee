package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;
import java.util.Map;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;

final class RequestDataImpl extends INetworkDelegate.IRequestData {
    private long requestId;
    private String url;
    private String method;
    private Map headers; //HashMap
    private Map extraInfo;  //HashMap

    public RequestDataImpl(long requestId, String url, String method, HashMap headers, HashMap extraInfo) {
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.extraInfo = extraInfo;
    }

    public final void removeHeader(String name) {
        if (!TextUtils.isEmpty(name) && name.indexOf("\u0000") >= 0) {
            name = name.replace("\u0000", "");
        }

        if (!TextUtils.isEmpty(name) && this.headers.containsKey(name)) {
            this.headers.remove(name);
            AwNetworkRequestInfoDelegate.addRequestHeader(this.requestId, name, (String) null);
        }

    }

    public void setExtraInfo(String name, String value) {
        this.extraInfo.put(name, value);
        AwNetworkRequestInfoDelegate.setRequestHeader(this.requestId, name, value);
    }

    public void setHeader(String name, String value) {
        if (!TextUtils.isEmpty(name) && name.indexOf("\u0000") >= 0) {
            name = name.replace("\u0000", "");
        }

        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(value) && value.indexOf("\u0000") >= 0) {
                value = value.replace("\u0000", "");
            }

            String headerValue = value == null ? "" : value;
            this.headers.put(name, headerValue);
            AwNetworkRequestInfoDelegate.addRequestHeader(this.requestId, name, headerValue);
        }

    }

    public void setUrl(String url) {
        this.url = url;
        AwNetworkRequestInfoDelegate.setRequestMethod(this.requestId, url);
    }

    public Map getExtraInfo() {
        return this.extraInfo;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public String getMethod() {
        return this.method;
    }

    public String getUrl() {
        return this.url;
    }

}
