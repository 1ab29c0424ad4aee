package app.speech;

import android.content.Context;

/**
 * Start settings of the speech synthesizer. The builder keeps the names the start-up code uses:
 * config is the engine's JSON parameters, version the volume, channel the voice name, app version
 * the speed level and platform the pitch level.
 */
public class SpeedInfo {
    private final Context context;
    private final String params;
    private final String volume;
    private final String voiceName;
    private final String speedLevel;
    private final String pitchLevel;

    private SpeedInfo(Builder builder) {
        this.context = builder.context;
        this.params = builder.config;
        this.volume = builder.version;
        this.voiceName = builder.channel;
        this.speedLevel = builder.appVersion;
        this.pitchLevel = builder.platform;
    }

    public Context getContext() {
        return context;
    }

    public String getParams() {
        return params;
    }

    public String getVolume() {
        return volume;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getSpeedLevel() {
        return speedLevel;
    }

    public String getPitchLevel() {
        return pitchLevel;
    }

    public static class Builder {
        private final Context context;
        private String config;
        private String version;
        private String channel;
        private String appVersion;
        private String platform;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfig(String config) {
            this.config = config;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public SpeedInfo build() {
            return new SpeedInfo(this);
        }
    }
}
