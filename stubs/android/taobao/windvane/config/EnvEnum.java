// Stand-in for WindVane's server environments (Taobao WindVane SDK, not served).
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE,
    PRE,
    DAILY
}
