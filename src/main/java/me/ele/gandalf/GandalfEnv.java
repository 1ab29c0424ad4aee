package me.ele.gandalf;

/**
 * The log server of each environment; the online config may move it.
 */
public enum GandalfEnv {
    PRODUCTION("https://collect-api.example/collection/batch"),
    TESTING("http://collect.beta.example/collection/batch");

    private volatile String url;

    GandalfEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
