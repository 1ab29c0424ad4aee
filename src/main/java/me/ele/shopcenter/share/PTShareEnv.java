/*
 * Lists the three environments the share SDK can run in, each holding a numeric mode, an app key
 * and a short label, with toString joining the mode and label into one readable line.
 */
package me.ele.shopcenter.share;

/**
 * 工具分享sdk 环境变量
 */

public enum PTShareEnv {


    /**
     * 线上分享sdk环境变量配置
     */
    ONLINE(0, "", "online"),

    /**
     * 预发分享sdk环境变量配置
     */
    PREPARE(1, "", "pre"),

    /**
     * 测试分享sdk环境变量配置
     */
    TEST(2, "", "test");


    // 分享sdk 环境变量设置
    private int envMode;

    // 分享sdk的appkey
    private String appkey;

    // 标记是哪种环境变量
    private String des;


    PTShareEnv(int envMode, String appKey, String des) {
        this.envMode = envMode;
        this.des = des;
        this.appkey = appKey;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getDes() {
        return des;
    }

    /**
     * ShareImageActivity reads its env extra with a default of 0, which is the envMode of ONLINE.
     */
    public int getEnvMode() {
        return envMode;
    }

    @Override
    public String toString() {
        return "PTShareEnv envMode="+envMode+";des=="+des;
    }
}
