/*
 * Lists three environments, each pairing a numeric mode (0, 1, 2) with an app key and a short
 * label; callers read the key and mode through the two getters.
 */
package me.ele.shopcenter.config;

public enum PTConfigEnv {
    ONLINE(0, "YOUR_APPKEY", "online"),
    PREPARE(1, "YOUR_APPKEY", "pre"),
    TEST(2, "YOUR_TEST_APPKEY", "test");

    private int envMode;
    private String des;
    private String appkey;

    PTConfigEnv(final int envMode, final String appkey, final String des) {
        this.envMode = envMode;
        this.des = des;
        this.appkey = appkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public int getEnvMode() {
        return envMode;
    }
}
