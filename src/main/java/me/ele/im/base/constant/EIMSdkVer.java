package me.ele.im.base.constant;

/**
 * IM SDK 版本
 */
public enum EIMSdkVer {
    SDK_1_0(1),
    SDK_2_0(2);

    public final int version;

    EIMSdkVer(int version) {
        this.version = version;
    }
}
