/*
 * Describes one HTTP request as a method, a URI and an encoded body, and can be passed between
 * Android components as a Parcelable. Callers fill a Builder with protocol, port, method and query
 * or body pairs. build hands the Builder to the private constructor, which uses
 * NetworkUtil.parameters2String to join the query pairs into the URI and the body pairs into the
 * body string. The parcel form writes method, URI and body in that order, and CREATOR reads them
 * back in the same order.
 */
package com.baidu.waimai.pass.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.baidu.waimai.pass.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public final class NetRequest implements Parcelable {

    private final Uri mUri;
    private final String mMethod;
    private final String mBody;

    /**
     * Used by CREATOR to rebuild an instance from the parts already read from the parcel.
     */
    private NetRequest(String method, Uri uri, String body) {
        mMethod = method;
        mUri = uri;
        mBody = body;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getHost() {
        return mUri.getHost();
    }

    /**
     * Read from the URI authority; a Builder-made request always writes host:port, so this is the
     * Builder port, which is 80 unless protocol was called.
     */
    public int getPort() {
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("method: ").append(getMethod()).append("\n");
        sb.append("url: ").append(getUrl()).append("\n");
        sb.append("body: ").append(getBody());

        return sb.toString();
    }

    public static class Builder {

        /**
         * With no other calls, the request is a GET over http on port 80 with no parameters.
         */
        private String method = "GET";
        private final String host;
        private final String path;
        private String protocol = "http";
        private int port = 80;
        private List<Pair<String, String>> queryParams = new ArrayList<>();
        private List<Pair<String, String>> bodyParams = new ArrayList<>();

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

        public Builder addQueryParameter(String name, String value) {
            Pair<String, String> pair = new Pair<>(name, value);
            queryParams.add(pair);
            return this;
        }

        public Builder addBodyParameter(String name, String value) {
            Pair<String, String> pair = new Pair<>(name, value);
            bodyParams.add(pair);
            return this;
        }

        /**
         * Matches are collected first and removed afterwards, because removing while iterating
         * bodyParams would throw ConcurrentModificationException. Every pair with this name is
         * removed, whatever its value, and a null name throws NullPointerException.
         */
        public Builder removeBodyParameter(String name) {
            List<Pair<String, String>> needRemove = new ArrayList<>();
            for (Pair<String, String> pair : bodyParams) {
                if (name.equals(pair.first)) {
                    needRemove.add(pair);
                }
            }
            for (Pair<String, String> pair : needRemove) {
                bodyParams.remove(pair);
            }
            return this;
        }

        /**
         * Same two-pass removal as removeBodyParameter, applied to the query pairs.
         */
        public Builder removeQueryParameter(String name) {
            List<Pair<String, String>> needRemove = new ArrayList<>();
            for (Pair<String, String> pair : queryParams) {
                if (name.equals(pair.first)) {
                    needRemove.add(pair);
                }
            }
            for (Pair<String, String> pair : needRemove) {
                queryParams.remove(pair);
            }
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }

    private NetRequest(Builder builder) {
        mMethod = builder.method;
        String params = NetworkUtil.parameters2String(builder.queryParams);
        mUri = new Uri.Builder().scheme(builder.protocol).encodedAuthority(builder.host + ":" + builder.port)
                .encodedPath(builder.path).encodedQuery(params).build();
        mBody = NetworkUtil.parameters2String(builder.bodyParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order must match createFromParcel: method, URI, body.
        out.writeString(mMethod);
        Uri.writeToParcel(out, mUri);
        out.writeString(mBody);
    }

    public static final Parcelable.Creator<NetRequest> CREATOR = new Parcelable.Creator<NetRequest>() {
        @Override
        public NetRequest createFromParcel(Parcel in) {
            return new NetRequest(in.readString(), Uri.CREATOR.createFromParcel(in), in.readString());
        }

        @Override
        public NetRequest[] newArray(int size) {
            return new NetRequest[size];
        }
    };
}
