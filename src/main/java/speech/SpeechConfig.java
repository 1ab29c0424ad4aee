package speech;

/**
 * Engine account settings built by HBVoiceConfigSpiImpl; appKey is required, the rest optional.
 */
public class SpeechConfig {
    private final String appKey;
    private final String token;
    private final String url;
    private final int serviceMode;
    private final String deviceId;
    private final String workspace;

    private SpeechConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.token = builder.token;
        this.url = builder.url;
        this.serviceMode = builder.serviceMode;
        this.deviceId = builder.deviceId;
        this.workspace = builder.workspace;
    }

    public static class Builder {
        private final String appKey;
        private String token;
        private String url;
        private int serviceMode;
        private String deviceId;
        private String workspace;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setServiceMode(int serviceMode) {
            this.serviceMode = serviceMode;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setWorkspace(String workspace) {
            this.workspace = workspace;
            return this;
        }

        public SpeechConfig build() {
            return new SpeechConfig(this);
        }
    }
}
