/*
 * Holds the settings the IM client is initialised with. The nested Builder collects values through
 * chained setters, and build() copies them one by one into a new EIMConfig that exposes them
 * through getters. Fields are package-private, so code in this package can also read them
 * directly. After build, the brand colour, phrase alignment and online config can still be changed
 * through setters, and the public fields beInitNew, beOpenCache and cacheTime can be written by
 * any caller. Defaults differ by path: a built config starts with message cache on and cacheTime
 * 800, while a directly constructed one has false and 0.
 */
package me.ele.im.base;

import android.util.Log;

import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.industry.IndustryType;
import me.ele.im.base.log.EIMErrorReporter;
import me.ele.im.base.log.EIMLogLevel;
import me.ele.im.base.message.EIMMsgCache;
import me.ele.im.base.user.EIMAuthTokenCallback;
import me.ele.im.base.ut.EIMUTTracker;

// IM 初始化所需参数配置
public class EIMConfig {
    String appKey;
    boolean enableDebug;
    /**
     * Off unless the Builder's setUseAccs(true) was called, since build() copies the Builder's
     * value, which also defaults to false.
     */
    boolean useAccs = false;

    String accsAppKey;
    String accsAppSecret;
    String accsServiceId;

    String dataPath;
    String deviceId;

    String fileUploadServerAddr;
    String longLinkServerAddr;
    String mediaHost;

    String spma;

    EIMUTTracker utTracker;
    EIMErrorReporter errorReporter;

    EIMClient.EIMEnv env;

    /**
     * build() never assigns this, so it stays false unless other code writes the public field.
     */
    public boolean beInitNew = false;
    /**
     * Left at false and 0 when constructed directly; through build() they come from the Builder,
     * whose defaults are true and 800.
     */
    public boolean beOpenCache;
    public long cacheTime;

    /**
     * Both values are set together by the Builder's setKnightVisibleTime and stay 0 if it is never
     * called.
     */
    long visibleTimeBeforeEntry;
    long visibleTimeBeforeLastMessage;

    EIMOnlineConfig onlineConfig;

    AppNameType appNameType;

    IndustryType industryType;

    /**
     * build() overwrites this with the Builder's value, which has the same default of 6 unless
     * setMinDebugLogLevel was called.
     */
    int minDebugLogLevel = 6;

    /**
     * Default cap returned by getConversationListMaxCount; build() replaces it with the Builder's
     * value, also 100 by default.
     */
    int maxCount = 100;

    String brandColor;

    boolean enableMsgLongClickWindow;

    PhraseAlignManager.PhraseAlignType phraseAlignType;

    public boolean isUseAccs() {
        return useAccs;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAccsAppKey() {
        return accsAppKey;
    }

    public String getAccsAppSecret() {
        return accsAppSecret;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getAccsServiceId() {
        return accsServiceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMediaHost() {
        return mediaHost;
    }

    public String getLongLinkServerAddr() {
        return longLinkServerAddr;
    }

    public String getSpma() {
        return spma;
    }

    public String getFileUploadServerAddr() {
        return fileUploadServerAddr;
    }

    public EIMClient.EIMEnv getEnv() {
        return env;
    }

    public EIMErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public boolean isDebugEnable() {
        return enableDebug;
    }

    public EIMUTTracker getUtTracker() {
        return utTracker;
    }

    public EIMOnlineConfig getOnlineConfig() {
        return onlineConfig;
    }

    /**
     * Stores the object as given, unlike the Builder's setOnlineConfig, which wraps it in a
     * forwarding instance.
     */
    public void setOnlineConfig(EIMOnlineConfig onlineConfig) {
        this.onlineConfig = onlineConfig;
    }

    public long getVisibleTimeBeforeEntry() {
        return visibleTimeBeforeEntry;
    }

    public long getVisibleTimeBeforeLastMessage() {
        return visibleTimeBeforeLastMessage;
    }

    public int getMinDebugLogLevel() {
        return minDebugLogLevel;
    }

    /**
     * Returns maxCount, so 100 unless the Builder was told otherwise.
     */
    public int getConversationListMaxCount() {
        return maxCount;
    }

    public boolean isShowMsgLongClickWindow() {
        return this.enableMsgLongClickWindow;
    }

    public void setBrandColor(String color) {
        this.brandColor = color;
    }

    public String getBrandColor() {
        return brandColor;
    }

    public void setPhraseAlignType(PhraseAlignManager.PhraseAlignType phraseAlignType) {
        this.phraseAlignType = phraseAlignType;
    }

    public PhraseAlignManager.PhraseAlignType getPhraseAlignType() {
        return this.phraseAlignType;
    }

    public static class Builder {
        String appKey;
        boolean enableDebug;
        boolean useAccs = false;

        String accsAppKey;
        String accsAppSecret;
        String accsServiceId;

        String dataPath;
        String deviceId;

        String fileUploadServerAddr;
        String longLinkServerAddr;
        String mediaHost;

        String spma;

        EIMUTTracker utTracker;
        EIMAuthTokenCallback authTokenCallback;
        EIMErrorReporter errorReporter;

        EIMClient.EIMEnv env;

        long visibleTimeBeforeEntry;
        long visibleTimeBeforeLastMessage;

        /**
         * The message cache defaults to on with time 800; both setters below log the new value
         * when called.
         */
        boolean beOpenCache = true;
        long cacheTime = 800;

        EIMOnlineConfig eimOnlineConfig;

        AppNameType appNameType;

        IndustryType industryType;

        int minDebugLogLevel = 6;

        int maxCount = 100;

        String brandColor;

        boolean enableMsgLongClickWindow;

        PhraseAlignManager.PhraseAlignType phraseAlignType;

        public Builder setUseAccs(boolean enable) {
            this.useAccs = enable;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAccsAppKey(String accsAppKey) {
            this.accsAppKey = accsAppKey;
            return this;
        }


        public Builder setAccsAppSecret(String appSecret) {
            this.accsAppSecret = appSecret;
            return this;
        }

        public Builder setAccsServiceId(String accsServiceId) {
            this.accsServiceId = accsServiceId;
            return this;
        }

        public Builder setDataPath(String dataPath) {
            this.dataPath = dataPath;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setMediaHost(String mediaHost) {
            this.mediaHost = mediaHost;
            return this;
        }

        public Builder setLongLinkServerAddr(String longLinkServerAddr) {
            this.longLinkServerAddr = longLinkServerAddr;
            return this;
        }

        public Builder setFileUploadServerAddr(String addr) {
            this.fileUploadServerAddr = addr;
            return this;
        }

        public Builder setIMEnv(EIMClient.EIMEnv env) {
            this.env = env;
            return this;
        }

        public Builder setErrorReporter(EIMErrorReporter reporter) {
            this.errorReporter = reporter;
            return this;
        }

        public Builder setDebugEable(boolean enable) {
            this.enableDebug = enable;
            return this;
        }

        public Builder setAuthTokenCallback(EIMAuthTokenCallback callback) {
            this.authTokenCallback = callback;
            return this;
        }

        /**
         * spma and the tracker are always set together, and build() copies them into separate
         * config fields.
         */
        public Builder setUtTracker(String spma, EIMUTTracker tracker) {
            this.spma = spma;
            this.utTracker = tracker;
            return this;
        }

        /**
         * The first argument becomes the entry time and the second the last-message time.
         */
        public Builder setKnightVisibleTime(long entry, long last) {
            this.visibleTimeBeforeEntry = entry;
            this.visibleTimeBeforeLastMessage = last;
            return this;
        }

        public Builder setOnlineConfig(final EIMOnlineConfig eimOnlineConfig) {
            // The wrapper asks the passed object on every useIMVersion call, so the config
            // reflects that object's current state rather than a snapshot. The argument is not
            // checked: a null is still wrapped, and the NullPointerException appears only when
            // useIMVersion is called.
            this.eimOnlineConfig = new EIMOnlineConfig() {
                @Override
                public EIMAvailableState useIMVersion() {
                    return eimOnlineConfig.useIMVersion();
                }
            };
            return this;
        }

        public Builder setAppNameType(AppNameType appNameType) {
            this.appNameType = appNameType;
            return this;
        }

        public Builder setIndustryType(IndustryType industryType) {
            this.industryType = industryType;
            return this;
        }

        public Builder setMinDebugLogLevel(EIMLogLevel logLevel) {
            // Only the level's int value is kept, and a null logLevel throws NullPointerException
            // here.
            this.minDebugLogLevel = logLevel.value;
            return this;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained and must be called as a
         * separate statement.
         */
        public void setConversationListMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public Builder setBrandColor(String brandColor) {
            this.brandColor = brandColor;
            return this;
        }

        public Builder setMsgLongClickWindowEnable(boolean showMsgLongClickWindow){
            this.enableMsgLongClickWindow = showMsgLongClickWindow;
            return this;
        }

        public Builder setOpenMessageCache(boolean b) {
            this.beOpenCache = b;
            // Logged under EIMMsgCache's tag each time, so cache settings show up in that
            // component's log output.
            Log.i(EIMMsgCache.TAG, "EIMConfig.setOpenMessageCache:" + b);
            return this;
        }

        public Builder setMessageCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            Log.i(EIMMsgCache.TAG, "EIMConfig.setMessageCacheTime:" + cacheTime);
            return this;
        }

        public Builder setPhraseAlignType(PhraseAlignManager.PhraseAlignType phraseAlignType) {
            this.phraseAlignType = phraseAlignType;
            return this;
        }

        /**
         * Each call creates a new config from the Builder's current values, so the Builder can be
         * reused. Later setter calls do not change configs already built, though object references
         * such as the tracker are shared.
         */
        public EIMConfig build() {
            final Builder builder = this;
            EIMConfig config = new EIMConfig();
            config.appKey = builder.appKey;
            config.env = builder.env;
            config.enableDebug = builder.enableDebug;
            config.accsAppKey = builder.accsAppKey;
            config.accsAppSecret = builder.accsAppSecret;
            config.accsServiceId = builder.accsServiceId;
            config.useAccs = builder.useAccs;
            config.dataPath = builder.dataPath;
            config.deviceId = builder.deviceId;
            config.fileUploadServerAddr = builder.fileUploadServerAddr;
            config.longLinkServerAddr = builder.longLinkServerAddr;
            config.mediaHost = builder.mediaHost;
            config.errorReporter = builder.errorReporter;
            config.utTracker = builder.utTracker;
            config.spma = builder.spma;
            config.onlineConfig = builder.eimOnlineConfig;
            config.visibleTimeBeforeEntry = builder.visibleTimeBeforeEntry;
            config.visibleTimeBeforeLastMessage = builder.visibleTimeBeforeLastMessage;
            config.industryType = builder.industryType;
            config.appNameType = builder.appNameType;
            config.minDebugLogLevel = builder.minDebugLogLevel;
            config.maxCount = builder.maxCount;
            config.enableMsgLongClickWindow = builder.enableMsgLongClickWindow;
            config.beOpenCache = builder.beOpenCache;
            config.cacheTime = builder.cacheTime;
            config.brandColor = builder.brandColor;
            config.phraseAlignType = builder.phraseAlignType;

            return config;
        }
    }

    @Override
    public String toString() {
        // Concatenates env, appKey and the online state with no separators. For example, a null
        // env, appKey "k" and no onlineConfig give "env is null,knull". useIMVersion is called
        // twice, once for the null check and once for the value.
        return "" + ((env != null) ? env.toString() : "env is null,") + appKey + ((onlineConfig != null && onlineConfig.useIMVersion() != null) ? onlineConfig.useIMVersion().state : "null");
    }
}
