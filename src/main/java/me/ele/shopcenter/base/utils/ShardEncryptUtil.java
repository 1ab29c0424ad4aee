/*
 * Encodes a request parameter as an uppercase hex string behind a "p=" prefix; a config switch or
 * empty input returns the input unchanged.
 */
package me.ele.shopcenter.base.utils;

import android.text.TextUtils;

import config.ConfigReader;

/**
 * 对请求参数进行分片加密
 * 每个字符与字符's'进行异或运算,转为两位十六进制后大写,并加前缀"p="
 */
public final class ShardEncryptUtil {
    /*
     * 对输入参数进行分片加密
     */
    public static String encrypt(String encryptStr) {
        if (TextUtils.isEmpty(encryptStr)) {
            return encryptStr;
        }

        boolean isCloseEncrypt = ConfigReader.getBoolean("pt_common_configinfo", "pt_x_shard_encrypt_close", false);
        if (isCloseEncrypt) {
            return encryptStr;
        }

        char ch = "s".charAt(0);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < encryptStr.length(); i++) {
            int c = encryptStr.charAt(i) ^ ch;
            // Padding applies only to one-digit results: "a" gives 0x61 ^ 0x73 = 0x12, so the
            // output is "p=12", while chars above 0xFF give three or four digits.
            String s = Integer.toHexString(c);
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }

        return "p=" + sb.toString().toUpperCase();
    }

}
