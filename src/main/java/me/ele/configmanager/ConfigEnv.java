package me.ele.configmanager;

/**
 * The config server of each environment.
 */
public enum ConfigEnv {
    PRODUCTION("https://config-api.example/config/check"),
    TESTING("http://config.beta.example/config/check");

    private final String url;

    ConfigEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
