package me.ele.im.base.constant;

/**
 * IM SDK 版本
 */
public enum EIMSdkVer {
    SDK_1_0("1.0"),
    SDK_2_0("2.0");

    public final String version;

    EIMSdkVer(String version) {
        this.version = version;
    }
}
