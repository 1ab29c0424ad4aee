/*
 * Computes HMAC signatures of strings. A Mac is built and keyed once from an algorithm name and
 * key bytes. Each sign call converts the string to bytes through StringCodec and runs doFinal, and
 * signHex hex-encodes that result.
 */
package crypto;

import com.alibaba.ut.abtest.pipeline.encoder.HmacAlgorithms;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.StringCodec;

public final class HmacHelper {
    private final Mac mac;

    private HmacHelper(Mac mac) {
        this.mac = mac;
    }

    /**
     * Both checked exceptions, from algorithm lookup and from key init, are rethrown as
     * IllegalArgumentException, so callers deal with one unchecked failure type. A null key is
     * rejected before SecretKeySpec is built.
     */
    public static Mac createMac(String algorithm, byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        } else {
            try {
                SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
                Mac mac = Mac.getInstance(algorithm);
                mac.init(secretKey);
                return mac;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalArgumentException(e);
            } catch (InvalidKeyException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public HmacHelper(String algorithm, byte[] key) {
        this(createMac(algorithm, key));
    }

    public HmacHelper(HmacAlgorithms algorithm, String key) {
        this(algorithm.getName(), StringCodec.toBytes(key));
    }

    @Deprecated
    public static String hmacMd5Hex(String key, String data) {
        HmacHelper hmacHelper = new HmacHelper(HmacAlgorithms.HMAC_MD5, key);
        return hmacHelper.signHex(data);
    }

    /**
     * doFinal resets the Mac after computing, so successive calls on one instance sign
     * independently.
     */
    public byte[] sign(String data) {
        return this.mac.doFinal(StringCodec.toBytes(data));
    }

    public String signHex(String data) {
        return StringCodec.toHexString(this.sign(data));
    }
}
