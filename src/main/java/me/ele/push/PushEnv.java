/*
 * Lists push server environments with their base URLs. setUrl changes the URL only for ALPHA,
 * process-wide, and silently ignores calls on the other constants.
 */
package me.ele.push;

public enum PushEnv {
    ALPHA("http://alpha.push.example:16010"),

    BETA("http://beta.push.example:16010"),

    PRODUCTION("https://push.example");

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (this == ALPHA) {
            this.url = url;
        }
    }

    PushEnv(String url) {
        this.url = url;
    }
}
