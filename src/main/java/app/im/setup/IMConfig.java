/*
 * Holds the settings that IMInitializer passes to the IM client. Instances come only from the
 * nested Builder, whose setters write straight into one IMConfig and return the builder for
 * chaining.
 */
package app.im.setup;

import android.content.Context;

import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.EIMAvailableState;
import me.ele.im.base.EIMClient;
import me.ele.im.base.industry.IndustryType;
import me.ele.im.base.ut.EIMUTTracker;

import immodel.BaseConfig;

public class IMConfig extends BaseConfig{
    private String appKey;
    private EIMClient.EIMEnv env;
    private String deviceId;

    private String utAppKey;
    /**
     * Stored as given; IMInitializer passes it to LIMManager.init.
     */
    private Context context;
    private AppNameType appNameType;
    private EIMUTTracker utTracker;
    /**
     * Defaults to IM2; IMInitializer hands this value to the IM client as the version to use.
     */
    private EIMAvailableState imVersion = EIMAvailableState.IM2;

    private IndustryType industryType;

    private IMConfig() {
    }

    public String getAppKey() {
        return appKey;
    }

    public AppNameType getAppNameType() { return appNameType; }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public EIMClient.EIMEnv getEnv() {
        return env;
    }

    public EIMAvailableState getImVersion() {
        return imVersion;
    }

    public IndustryType getIndustryType() {
        return industryType;
    }

    public String getUtAppKey() {
        return utAppKey;
    }

    public EIMUTTracker getUtTracker() {
        return utTracker;
    }


    public static class Builder {
        /**
         * The builder owns a single config from creation, so build returns that same object every
         * time, and setters called after build still change it.
         */
        private final IMConfig config = new IMConfig();

        public  Builder setAppKey( String appKey) {
            config.appKey = appKey;
            return this;
        }

        public  Builder setAppNameType( AppNameType appNameType) {
            config.appNameType = appNameType;
            return this;
        }


        public IMConfig build() {
            return config;
        }

        public  Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder setDeviceId( String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setEnv(EIMClient.EIMEnv env) {
            config.env = env;
            return this;
        }

        public Builder setIndustryType( IndustryType industryType) {
            config.industryType = industryType;
            return this;
        }
    }
}
