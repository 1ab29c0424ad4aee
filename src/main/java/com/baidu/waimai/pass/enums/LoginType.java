/*
 * Maps the codes "1" to "3" to login types; toString returns the code, so getType(t.toString())
 * yields t.
 */
package com.baidu.waimai.pass.enums;

// 登录方式配置 登录方式:1-密码+图形验证码; 2-手机动态密码;3-密码+动态密码
public enum LoginType {
    PWD_CAPTCHA("1"), SMS("2"), PWD_SMS("3");

    private String type;

    LoginType(String type) {
        this.type = type;
    }

    public static LoginType getType(String type) {
        if ("1".equals(type)) {
            return PWD_CAPTCHA;
        } else if ("2".equals(type)) {
            return SMS;
        } else if ("3".equals(type)) {
            return PWD_SMS;
        } else {
            // Unknown or null codes fall back to PWD_CAPTCHA, since "3".equals(null) and the other
            // checks are false.
            return PWD_CAPTCHA;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
