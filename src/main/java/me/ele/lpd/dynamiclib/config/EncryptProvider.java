/*
 * Hashes text for the SDK. Only "md5" is supported: the text's bytes in the platform default
 * charset are digested and returned as 32 lowercase hex characters. Any other algName returns
 * null.
 */
package me.ele.lpd.dynamiclib.config;

import com.lorrezo.android.mist.api.Config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptProvider implements  Config.EncryptProvider {

    private String toHex(byte[] bytes) {
        StringBuilder hexaString = new StringBuilder();
        for (byte byt : bytes) {
            // %02x keeps leading zeros and formats a Byte as unsigned: 10 gives "0a", and -1 gives
            // "ff".
            hexaString.append(String.format("%02x", byt));
        }
        return hexaString.toString();
    }


    @Override
    public String encryptToText(String algName, String rawText) {
        if ("md5".equals(algName)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(rawText.getBytes());
                byte[] byData = digest.digest();
                return toHex(byData);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return null;
    }
}
