/*
 * Returns the MD5 digest of the string's bytes, encoded with the platform default charset. If
 * anything throws, the stack trace is printed and the input itself is returned.
 */
package app.crypto;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.security.MessageDigest;

import me.ele.shopcenter.base.utils.HexUtils;

/**
 * 生成MD5字串
 */
public class Md5Util {

    private static transient ISurgeon $surgeonFlag;

    public static String md5(String string) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{string});
        }
        try {
            // The digest bytes are turned into text by HexUtils.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            return HexUtils.toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null input fails inside the try, is caught, and comes back as null.
        return string;
    }
}
