/*
 * Encrypts and decrypts text with AES and wraps ciphertext in Base64 for callers that work with
 * strings. Most entry points read the key material from JniUtils.getAESEncodeRules on every call,
 * so initAESKey is meant to run first and destory ends that phase; decrypt(String, String) takes
 * its key from the caller instead. Each public method converts between text, UTF-8 bytes and
 * Base64, then hands off to a private byte-level routine that builds a 16-byte key and a Cipher.
 * Every failure becomes a printed stack trace and a null result rather than an exception, and
 * getMIXAESKey and getAesKey pass values straight through from JniUtils.
 */
package com.baidu.lbs.waimai.antispam;

import com.baidu.lbs.waimai.antispam.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WMAESHelper {

    /**
     * ECB mode needs no IV, so encryption and decryption share only the key. PKCS7 padding rounds
     * the ciphertext up to the next multiple of 16 bytes, so 20 plaintext bytes become 32, and
     * input that is already a multiple of 16 gains one full extra block.
     */
    private static final String CipherMode = "AES/ECB/PKCS7Padding";

    /**
     * 初始化AES密钥规则
     */
    public static void initAESKey() {
        JniUtils.generateAESEncodeRules();
    }

    /**
     * 销毁AES密钥规则
     */
    public static void destory() {
        JniUtils.releaseAESEncodeRule();
    }

    /**
     * 解密
     *
     * @param dataEcy 待解密的数据
     * @return 返回解密后的内容
     */
    public static String decrypt(String dataEcy) {
        String dataDcy = null;

        // The raw bytes of the input act as a fallback: if Base64 decoding throws, the undecoded
        // text is passed to the cipher as-is rather than being rejected here.
        byte[] data = dataEcy.getBytes();
        try {
            data = Utils.base64Dec(dataEcy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null here means either that no key rules were available or that the cipher rejected
        // the data, and the method then returns null without building a string.
        data = decryptB(data);
        if (data != null) {
            try {
                dataDcy = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dataDcy = null;
            }
        }

        return dataDcy;
    }

    /**
     * 解密
     *
     * @param data 待解密的数据
     * @return 返回解密后的内容
     */
    public static String decrypt(byte[] data) {
        String dataDcy = null;

        // Works like the String overload but skips Base64, so the caller must pass raw ciphertext
        // bytes.
        data = decryptB(data);
        if (data != null) {
            try {
                dataDcy = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dataDcy = null;
            }
        }

        return dataDcy;
    }

    /**
     * AES 解密，字节形式
     *
     * @param data byte[]
     *
     * @return byte[]
     */
    private static byte[] decryptB(byte[] data) {
        byte[] result = null;

        try {
            // The rules are fetched again on each call, so whatever JniUtils holds at that moment
            // decides the key. When Utils.isEmpty reports them empty, decryption is skipped and
            // result stays null.
            String rules = JniUtils.getAESEncodeRules();
            if (!Utils.isEmpty(rules)) {
                SecretKeySpec key = createKey(rules);

                Cipher cipher = Cipher.getInstance(CipherMode);
                cipher.init(Cipher.DECRYPT_MODE, key);
                result = cipher.doFinal(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解密
     *
     * @param key 解密的密钥
     * @param data 待解密的数据
     * @return 返回解密后的内容
     */
    public static String decrypt(String key, String data) {
        String resultDcy = null;

        byte[] resultEcy = data.getBytes();
        try {
            resultEcy = Utils.base64Dec(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the caller's key, which createKey turns into AES key bytes in exactly the same way
        // as the JNI rules.
        byte[] decrypted = decryptB_offerKey(key, resultEcy);
        if (decrypted != null) {
            try {
                resultDcy = new String(decrypted, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                resultDcy = null;
            }
        }

        return resultDcy;
    }

    /**
     * AES 解密，字节形式
     *
     * @param data byte[]
     *
     * @return byte[]
     */
    private static byte[] decryptB_offerKey(String key, byte[] data) {
        byte[] result = null;

        try {
            // An empty key skips the cipher, so the method returns null instead of throwing.
            if (!Utils.isEmpty(key)) {
                SecretKeySpec key2 = createKey(key);

                Cipher cipher = Cipher.getInstance(CipherMode);
                cipher.init(Cipher.DECRYPT_MODE, key2);
                result = cipher.doFinal(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 加密
     *
     * @param data 带加密的内容
     * @return 返回加密后的数据
     */
    public static String encrypt(String data) {
        byte[] byteData = null;

        try {
            // If getBytes fails, byteData stays null and that null is still passed on to encryptB.
            byteData = data.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The output is Base64 of the ciphertext, the form that decrypt(String) reverses.
        return Utils.base64Enc(encryptB(byteData));
    }

    /**
     * 加密
     *
     * @param data 带加密的内容
     * @return 返回加密后的数据
     */
    public static String encrypt(byte[] data) {
        return Utils.base64Enc(encryptB(data));
    }

    /**
     * AES 加密，字节形式
     *
     * @param data byte[]
     *
     * @return byte[]
     */
    private static byte[] encryptB(byte[] data) {
        byte[] resultEcy = null;
        try {
            String rules = JniUtils.getAESEncodeRules();
            if (!Utils.isEmpty(rules)) {
                SecretKeySpec key = createKey(rules);

                Cipher cipher = Cipher.getInstance(CipherMode);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                resultEcy = cipher.doFinal(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultEcy;
    }

    /**
     * 获取AES混合密钥
     *
     * @param keyA 密钥a
     * @param keyB 密钥b
     *
     * @return String
     */
    public static String getMIXAESKey(String keyA, String keyB) {
        String key = null;

        try {
            // Any exception from the native call is printed and null is returned.
            key = JniUtils.getMixAESRules(keyA, keyB);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * AES 生成密钥
     *
     * @param s String
     *
     * @return SecretKeySpec
     */
    private static SecretKeySpec createKey(String s) throws NoSuchAlgorithmException {
        SecretKeySpec key = null;
        try {
            byte[] byteKey = createByteKey(s);
            // Only the first 16 bytes are used, which gives an AES-128 key. On any exception the
            // key stays null, and Cipher.init then fails inside the caller's own try block.
            key = new SecretKeySpec(byteKey, 0, 16, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * AES 密钥 string转换为Byte
     *
     * @param s String
     *
     * @return byte[]
     */
    private static byte[] createByteKey(String s) {
        // Uses the platform default charset. The bytes are copied into a zero-filled 16-byte
        // array, so a shorter string is padded with zeros on the right: "abc" gives 0x61 0x62 0x63
        // followed by 13 zero bytes.
        final byte[] tmpKey = s.getBytes();
        final byte[] byteKey = new byte[16];
        int i;
        for (i = 0; i < tmpKey.length; i++) {
            byteKey[i] = tmpKey[i];
        }

        return byteKey;
    }

    /**
     * 获取原始密钥
     * @return String
     */
    public static String getAesKey() {
        // Returns the raw rules string that the cipher methods use, not the 16-byte key derived
        // from it.
        return JniUtils.getAESEncodeRules();
    }
}
