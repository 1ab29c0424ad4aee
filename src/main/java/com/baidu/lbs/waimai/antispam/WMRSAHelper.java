/*
 * Wraps RSA with PKCS#1 v1.5 padding: it encrypts a string with a public key into Base64 and
 * decrypts it back to a string with a private key. The public key comes from JniUtils once, when
 * the class is initialized, and is parsed from Base64 X.509 form on every encrypt call. Decryption
 * takes a Base64 PKCS#8 private key from the caller. initKey separately fills the instance fields
 * with a newly generated 2048-bit pair. Failures are printed and reported as null results, while
 * the two load methods rethrow them as plain Exceptions with short messages.
 */
package com.baidu.lbs.waimai.antispam;

import android.content.Context;
import android.util.Base64;

import com.baidu.lbs.waimai.antispam.utils.Utils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密解密
 */
public class WMRSAHelper {
    /**
     * Evaluated during class initialization, so the native call happens the first time WMRSAHelper
     * is used, before any instance exists.
     */
    private static final String publicKeyString = JniUtils.getRSAPubKey();

    /**
     * Set only by initKey and null until it runs.
     */
    public RSAPublicKey mPublicKey;
    public RSAPrivateKey mPrivateKey;

    /**
     * 加载公钥
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] buffer = Utils.base64Dec(publicKeyStr);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

            return (RSAPublicKey) kf.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            // Checked exceptions are replaced by a generic Exception with a short message, so
            // callers cannot tell the cause by its type. Any NullPointerException raised while
            // decoding or parsing becomes the empty-data message.
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 加载私钥
     */
    public static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
        try {
            byte[] buffer = Utils.base64Dec(privateKeyStr);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return (RSAPrivateKey) kf.generatePrivate(keySpec);
        }
        catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    /**
     * 生成公钥和私钥
     */
    public void initKey(Context context) {
        KeyPairGenerator keyPairGen = null;

        try {
            keyPairGen = KeyPairGenerator.getInstance("RSA");
            keyPairGen.initialize(2048);
            KeyPair keyPair = keyPairGen.generateKeyPair();
            mPublicKey = (RSAPublicKey) keyPair.getPublic();
            mPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用公钥加密
     */
    public String encrypt(String key) {
        PublicKey publicKey;
        String encryptedKeyBase64 = null;
        try {
            publicKey = loadPublicKey(publicKeyString);

            // The string is encrypted as its UTF-8 bytes.
            byte[] encryptedKey = encryptData(key.getBytes("utf-8"), publicKey);
            encryptedKeyBase64 = Base64.encodeToString(encryptedKey, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedKeyBase64;
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        byte[] encrypedData = null;
        try {
            // One doFinal call handles a single block, so the plaintext may be at most the modulus
            // size minus 11 bytes, for example 245 bytes with a 2048-bit key. Longer input throws,
            // the exception is printed, and null is returned.
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cp.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypedData = cp.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypedData;
    }

    /**
     * 使用私钥解密
     */
    public String decrypt(String privateKeyString, String encryptedKey) {
        String decryptedKey = null;
        try {
            PrivateKey privateKey = loadPrivateKey(privateKeyString);
            // The input is expected in the android.util.Base64 DEFAULT form that encrypt produces.
            // The decrypted bytes become a String using the platform default charset.
            byte[] decryptedKeyb = decryptData(Base64.decode(encryptedKey, Base64.DEFAULT), privateKey);
            decryptedKey = new String(decryptedKeyb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedKey;
    }

    public static byte[] decryptData(byte[] encryedData, PrivateKey privateKey) {
        byte[] decryedData = null;

        try {
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cp.init(Cipher.DECRYPT_MODE, privateKey);
            // Failures are swallowed without printing, unlike encryptData, so a null return is the
            // only sign of a wrong key or damaged input.
            decryedData = cp.doFinal(encryedData);
        }
        catch (Exception e) {
            // 解密失败时返回 null
        }

        return decryedData;
    }


}
