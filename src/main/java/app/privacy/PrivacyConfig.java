package app.privacy;

import app.auth.AuthConfigAdapter;
import app.auth.AuthErrorListener;
import app.auth.AuthListener;

/**
 * Settings of the privacy component.
 */
public class PrivacyConfig {

    final AuthConfigAdapter adapter;
    final AuthListener listener;
    final AuthErrorListener errorListener;

    private PrivacyConfig(PrivacyConfigBuilder builder) {
        adapter = builder.adapter;
        listener = builder.listener;
        errorListener = builder.errorListener;
    }

    public static class PrivacyConfigBuilder {

        private final AuthConfigAdapter adapter;
        private AuthListener listener;
        private AuthErrorListener errorListener;

        public PrivacyConfigBuilder(AuthConfigAdapter adapter) {
            this.adapter = adapter;
        }

        public PrivacyConfigBuilder setListener(AuthListener listener) {
            this.listener = listener;
            return this;
        }

        public PrivacyConfigBuilder setErrorListener(AuthErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public PrivacyConfig build() {
            return new PrivacyConfig(this);
        }
    }
}
