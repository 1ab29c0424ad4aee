/*
 * Holds the settings for talking to the pass server: endpoint parts, channel, platform, cuid,
 * debug and encrypt flags, timeouts and a retry limit. Values are gathered in Builder, which
 * starts from defaults, and the constructor copies them once into the configuration. After that
 * only the platform can change, through setPlatform. build() is the only place that checks
 * anything: it refuses an empty platform.
 */
package com.baidu.waimai.pass;

import android.content.Context;
import android.text.TextUtils;

/**
 * 描述：
 */
public class PassConfiguration {

    private Context mContext;
    private String mProtocol;
    private String mHost;
    private String mPlatform;//平台名称
    private int mPort;
    private String mChannel;
    private String mCuid;
    private boolean mDebug;
    private boolean mEncrypt;
    private int mReadTimeout;
    private int mConnectTimeout;
    private int mRetryLimit;

    /**
     * Copies the builder field by field without validation, so a configuration made here directly
     * skips the platform check in build().
     */
    public PassConfiguration(Builder builder) {
        mContext = builder.mContext;
        mProtocol = builder.mProtocol;
        mHost = builder.mHost;
        mPort = builder.mPort;
        mChannel = builder.mChannel;
        mPlatform = builder.mPlatform;
        mDebug = builder.mDebug;
        mReadTimeout = builder.mReadTimeout;
        mConnectTimeout = builder.mConnectTimeout;
        mRetryLimit = builder.mRetryLimit;
        mCuid = builder.mCuid;
        mEncrypt = builder.mEncrypt;
    }

    public Context getContext() {
        return mContext;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getPlatform() {
        return mPlatform;
    }

    /**
     * Replaces the platform after construction without the non-empty check that build() applies.
     */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public String getCuid() {
        return mCuid;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getRetryLimit() {
        return mRetryLimit;
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public static class Builder {

        private Context mContext;
        private String mProtocol;
        private String mHost;
        private String mPlatform;//平台名称
        private int mPort;
        private String mChannel;
        private String mCuid;
        private boolean mDebug;
        private boolean mEncrypt;
        private int mReadTimeout;
        private int mConnectTimeout;
        private int mRetryLimit;

        /**
         * Defaults are https on port 443, channel "android", debug off, encrypt on, a 15000 ms
         * read timeout, a 30000 ms connect timeout and 3 retries. Platform and cuid start as null,
         * and only platform is required by build().
         */
        public Builder(Context context) {
            mHost = "wmpass.baidu.com";
            mProtocol = "https";
            mPort = 443;
            mChannel = "android";
            mDebug = false;
            mEncrypt = true;
            mReadTimeout = 15 * 1000;//读取时间短，15s
            mConnectTimeout = 30 * 1000;//超时时间长，30s
            mRetryLimit = 3;
            mContext = context;
        }

        /**
         * Each setter stores its value and returns this, so calls can be chained before build().
         * None of them checks its argument, so zero or negative ports and timeouts pass through.
         */
        public Builder cuid(String cuid) {
            mCuid = cuid;
            return this;
        }

        public Builder retryLimit(int retryLimit) {
            mRetryLimit = retryLimit;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            mConnectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            mReadTimeout = readTimeout;
            return this;
        }

        public Builder protocol(String protocol) {
            mProtocol = protocol;
            return this;
        }

        public Builder host(String host) {
            mHost = host;
            return this;
        }

        public Builder port(int port) {
            mPort = port;
            return this;
        }

        public Builder channel(String channel) {
            mChannel = channel;
            return this;
        }

        public Builder platform(String platform) {
            mPlatform = platform;
            return this;
        }

        public Builder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder encrypt(boolean encrypt) {
            mEncrypt = encrypt;
            return this;
        }

        public PassConfiguration build() {
            // Both null and empty fail. For example, new Builder(ctx).build() with no platform()
            // call throws IllegalArgumentException.
            if (!TextUtils.isEmpty(mPlatform)) {
                return new PassConfiguration(this);
            }
            throw new IllegalArgumentException("platform can not be null, please initialize them.");
        }
    }
}
