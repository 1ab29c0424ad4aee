package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;
import java.util.Map;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;

final class ResponseDataImpl extends INetworkDelegate.IResponseData {
    private long requestId;
    private String url;
    private int statusCode;
    private String[] headerNames;
    private String[] headerValues;
    private HashMap headers;
    private Map extraInfo;  //HashMap

    public ResponseDataImpl(long requestId, String url, int statusCode, String[] headerNames, String[] headerValues,HashMap extraInfo ) {
        this.requestId = requestId;
        this.url = url;
        this.statusCode = statusCode;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
        this.headers = null;
        this.extraInfo = extraInfo;
    }

    public void setExtraInfo(String name, String value) {
        throw new UnsupportedOperationException("NOT IMPLEMENTS");
    }

    public Map getExtraInfo() {
        return this.extraInfo;
    }

    public String[] getHeaderNames() {
        return this.headerNames;
    }

    public String[] getHeaderValues() {
        return this.headerValues;
    }

    public Map getHeaders() {
        if (this.headers == null) {
            this.headers = AwNetworkRequestInfoDelegate.toMap(this.headerNames, this.headerValues);
        }

        return this.headers;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getUrl() {
        return this.url;
    }

    public void setHeader(String name, String value) {
        if (!TextUtils.isEmpty(name) && name.indexOf("\u0000") >= 0) {
            name = name.replace("\u0000", "");
        }
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(value) && value.indexOf("\u0000") >= 0) {
                value = value.replace("\u0000", "");
            }
            String headerValue = value;
            if (value == null) {
                headerValue = "";
            }
            ((HashMap) getHeaders()).put(name, headerValue);
            AwNetworkRequestInfoDelegate.addResponseHeader(this.requestId, name, headerValue);
        }
    }
}
