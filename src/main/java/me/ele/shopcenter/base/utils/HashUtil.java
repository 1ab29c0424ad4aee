package me.ele.shopcenter.base.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    /**
     * Returns "" for null input or when SHA1 is unavailable. Bytes use the platform default
     * charset, so non-ASCII text hashes according to that charset.
     */
    public static String sha1Hex(String text) {
        if (text == null || text.getBytes() == null) {
            return "";
        }
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA1");
            crypt.reset();
            crypt.update(text.getBytes());
            sha1 = HexUtils.toHex(crypt.digest());
            return sha1;

        } catch (NoSuchAlgorithmException e) {

            Log.e("CryptUtil", "getSHA1", e);

        }
        return sha1;
    }
}
