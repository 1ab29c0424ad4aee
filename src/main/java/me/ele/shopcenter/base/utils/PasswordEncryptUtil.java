/*
 * Encrypts a login password with PasswordCipher. If the password is empty or a remote config
 * switch turns encryption off, the input passes through unchanged.
 */
package me.ele.shopcenter.base.utils;

import android.text.TextUtils;
import android.util.Log;

import config.ConfigReader;
import crypto.PasswordCipher;
import logging.LogManager;

/**
 * Description: 登录过程中输入的密码加密
 */

public final class PasswordEncryptUtil {
    public static String encryptPassword(String oldPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            return oldPwd;
        }

        boolean isCloseEncrypt = ConfigReader.getBoolean("pt_common_configinfo", "pt_login_password_encrypt_close", false);
        if (isCloseEncrypt) {
            return oldPwd;
        }

        // If the cipher throws, the error goes to both logcat and LogManager and the unencrypted
        // input is returned.
        try {
            return PasswordCipher.encrypt(oldPwd);
        } catch (Throwable e) {
            Log.e("PTEncryptUtil", "encrypt", e);
            LogManager.getInstance().info("PTEncryptUtil", "PTEncryptUtil", "encrypt err:" + e.getMessage());
            return oldPwd;
        }
    }

}
