// Stand-in for the BD anti-spam library's native key rules (Baidu, native code, not served): it holds no keys, so each rule answers null and nothing is encrypted with them.
package com.baidu.lbs.waimai.antispam;

public class JniUtils {

    public static void generateAESEncodeRules() {
    }

    public static void releaseAESEncodeRule() {
    }

    public static String getAESEncodeRules() {
        return null;
    }

    public static String getMixAESRules(String keyA, String keyB) {
        return null;
    }

    public static String getRSAPubKey() {
        return null;
    }
}
