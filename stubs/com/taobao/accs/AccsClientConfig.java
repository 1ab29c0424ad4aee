// Stand-in for the Taobao ACCS push channel SDK, which no registry serves: keeps the IM on its own long link (no ACCS connection).
package com.taobao.accs;

public class AccsClientConfig {
    private final String appKey;
    private final String appSecret;
    private final int configEnv;
    private final String tag;

    private AccsClientConfig(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        configEnv = builder.configEnv;
        tag = builder.tag;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private int configEnv;
        private String tag;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            this.configEnv = configEnv;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setInappHost(String host) {
            return this;
        }

        public Builder setInappPubKey(int key) {
            return this;
        }

        public Builder setChannelHost(String host) {
            return this;
        }

        public Builder setChannelPubKey(int key) {
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (appKey == null || appKey.isEmpty()) {
                throw new AccsException("appkey null");
            }
            return new AccsClientConfig(this);
        }
    }
}
