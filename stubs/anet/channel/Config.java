// Stand-in for the ANet network SDK: the app key and environment of a session center.
package anet.channel;

import anet.channel.entity.ENV;

public final class Config {
    private final String appkey;
    private final ENV env;

    private Config(Builder builder) {
        this.appkey = builder.appkey;
        this.env = builder.env;
    }

    public String getAppkey() {
        return appkey;
    }

    public ENV getEnv() {
        return env;
    }

    public static final class Builder {
        private String appkey;
        private ENV env = ENV.ONLINE;

        public Builder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            this.env = env;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
