/*
 * Enum of three Agoo environments, each built from a mode number, an appkey and a description,
 * with a getter for each of the three; ONLINE and PREPARE carry the same appkey string.
 */
package me.ele.shopcenter.push.agoo;

public enum AgooEnv {
    ONLINE(0, "YOUR_AGOO_APPKEY", "online"),
    PREPARE(1, "YOUR_AGOO_APPKEY", "pre"),
    TEST(2, "YOUR_AGOO_TEST_APPKEY", "test");
    private int envMode;
    private String des;
    private String appkey;

    /**
     * The arguments arrive as mode, appkey, description, which differs from the order the fields
     * are declared in.
     */
    AgooEnv(int envMode, String appkey, String des) {
        this.envMode = envMode;
        this.des = des;
        this.appkey = appkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getDes() {
        return des;
    }

    public int getEnvMode() {
        return envMode;
    }

    @Override
    public String toString() {
        return "AgooEnv" + " envMode==" + envMode + ";desc==" + des + ";appkey==" + appkey;
    }
}
