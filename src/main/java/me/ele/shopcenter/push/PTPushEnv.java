/*
 * Enum of three push environments, each holding a mode number from 0 to 2, an appkey and a short
 * description; toString prints only the mode and the description.
 */
package me.ele.shopcenter.push;

public enum PTPushEnv {
    ONLINE(0, "", "online"),
    PREPARE(1, "", "pre"),
    TEST(2, "", "test");
    private int envMode;
    private String des;
    private String appkey;

    PTPushEnv(int envMode, String appkey, String des) {
        this.envMode = envMode;
        this.des = des;
        this.appkey = appkey;
    }

    @Override
    public String toString() {
        return "PTPushEnv" + " envMode=" + envMode + ";des==" + des;
    }
}
