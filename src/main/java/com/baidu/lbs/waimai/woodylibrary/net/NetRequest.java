/*
 * Describes one HTTP request as a method, a fully encoded URI, a form-encoded body string and an
 * optional multipart entity. Builder collects host, path, protocol, port, method and ordered query
 * and body pairs. A build call turns the query pairs into the URI's query string and the body
 * pairs into mBody, both through NetworkUtil.parameters2String. buildRequest then turns the stored
 * URL and entity into an Apache HttpPost for sending.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import android.net.Uri;
import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * A NetRequest that is similar with HttpRequest.
 */

@SuppressWarnings("PMD.AvoidCatchingNPE")
public final class NetRequest implements Serializable {
    private static final long serialVersionUID = -8197794376125521692L;
    private final String mMethod;

    private final Uri mUri;

    private final String mBody;

    /**
     * This is 0 when the request was built as an upload and 1 otherwise.
     */
    private final int mIsUpload;

    /**
     * This is set only when the request was built as an upload; otherwise it stays null and
     * buildRequest sends no entity.
     */
    private MultipartEntity mEntity;

    private NetRequest(String method, Uri uri, String body, int isUpload, MultipartEntity entity) {
        this.mMethod = method;
        this.mUri = uri;
        this.mBody = body;
        this.mIsUpload = isUpload;
        this.mEntity = entity;
    }

    private NetRequest(Builder builder, boolean isUpload, MultipartEntity entity) {
        this.mMethod = builder.method;
        String queryParams = NetworkUtil.parameters2String(builder.queryParams);
        this.mUri = new Uri.Builder().scheme(builder.protocol).encodedAuthority(builder.host + ":" + builder.port)
                .encodedPath(builder.path).encodedQuery(queryParams).build();
        // With no body pairs this is the empty string, not null.
        this.mBody = NetworkUtil.parameters2String(builder.bodyParams);
        // Upload builds keep the caller's entity; other builds ignore it, so mEntity stays null.
        if (isUpload) {
            this.mIsUpload = 0;
            this.mEntity = entity;
        } else {
            this.mIsUpload = 1;
        }
    }

    /**
     * This always yields a POST, whatever mMethod holds, and attaches the entity if one is
     * present. If the stored URL cannot be parsed, the HttpPost constructor throws, and the method
     * returns null instead.
     */
    public HttpUriRequest buildRequest() {
        HttpPost request = null;
        try {
            String url = getUrl();
            request = new HttpPost(url);
            if (mEntity != null) {
                request.setEntity(mEntity);
            }
        } catch (Exception e) {
            request = null;
        }

        return request;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getHost() {
        return mUri.getHost();
    }

    public int getPort() {
        // The authority always names a port, so this returns the builder's port: 80 unless
        // protocol() changed it.
        return mUri.getPort();
    }

    public String getPath() {
        return mUri.getPath();
    }

    public String getUrl() {
        return mUri.toString();
    }

    public String getBody() {
        return mBody;
    }

    public int getIsUpload() {
        return mIsUpload;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("method: ").append(getMethod()).append("\n");
        sb.append("url: ").append(getUrl()).append("\n");
        sb.append("body: ").append(getBody());
        return sb.toString();
    }

    /**
     * Defaults are "http", port 80 and method "GET". The host and path are fixed at construction,
     * and the two pair lists keep their insertion order.
     */
    public static class Builder {
        private final String host;

        private String protocol = "http";

        private int port = 80;

        private final String path;

        private String method = "GET";

        private List<Pair<String, String>> queryParams = new ArrayList<Pair<String, String>>();

        private List<Pair<String, String>> bodyParams = new ArrayList<Pair<String, String>>();

        public Builder(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public Builder protocol(String protocol, int port) {
            this.protocol = protocol;
            this.port = port;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * Duplicate names are kept, and each one becomes its own name=value entry. Pairs with a
         * null or empty name are dropped later by parameters2String.
         */
        public Builder addQueryParameter(String name, String value) {
            Pair<String, String> param = new Pair<String, String>(name, value);
            queryParams.add(param);
            return this;
        }

        public Builder addBodyParameter(String name, String value) {
            Pair<String, String> param = new Pair<String, String>(name, value);
            bodyParams.add(param);
            return this;
        }

        /**
         * This is the plain form: it does not mark the request as an upload and carries no entity.
         */
        public NetRequest build() {
            return new NetRequest(this, false, null);
        }

        public NetRequest build(boolean isUpload, MultipartEntity entity) {
            return new NetRequest(this, isUpload, entity);
        }
    }

}
