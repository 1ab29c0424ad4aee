/*
 * Encrypts and decrypts strings with AES in CBC mode with no cipher padding, and pads the data
 * itself. The key is right-padded with 0x41 bytes and the plaintext with zero bytes, each up to a
 * multiple of 16. Every call uses the same fixed IV, and ciphertext is passed around as Base64.
 * Decryption removes the zero padding by cutting the result at the first zero byte, so a plaintext
 * that itself contains a zero byte comes back truncated at that point.
 */
package me.ele.eriskconfig.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final int BLOCK_SIZE = 16;
    private static final String IV_DATA = "eleaesele2017208";
    private static final byte PADDING_DATA = 0x41;
    /**
     * IV bytes come from the platform default charset, and this one array is reused by both
     * directions on every call.
     */
    private byte m_iv[] = IV_DATA.getBytes();

    /**
     * Copies only the bytes before the first 0x00 and decodes them with the default charset; with
     * no zero byte the whole array is kept.
     */
    private String byteBuff2String(byte[] bytes) {
        int l = strlen(bytes);
        byte dbytes[] = new byte[l];
        System.arraycopy(bytes, 0, dbytes, 0, l);
        return new String(dbytes);
    }

    /**
     * Rounds the key length up to the next multiple of 16, so a 20-byte key becomes 32 bytes with
     * 12 padding bytes and a 16-byte key is unchanged. AES accepts only 16, 24 or 32 byte keys, so
     * a key of 33 to 48 bytes pads to 48 and makes cipher.init throw.
     */
    private byte[] getKeyBuff(String key) {
        byte[] b1 = key.getBytes();

        int key_len = b1.length;
        if (key_len % BLOCK_SIZE != 0) {
            key_len += (BLOCK_SIZE - (key_len % BLOCK_SIZE));
        }

        byte aes_key[] = new byte[key_len];
        for (int i = 0; i < aes_key.length; i++) {
            if (i < b1.length) {
                aes_key[i] = b1[i];
            } else {
                aes_key[i] = PADDING_DATA;
            }
        }

        return aes_key;
    }

    /**
     * Same rounding as the key, but it pads with zeros: a 5-byte input becomes 16 bytes, 5 of data
     * and 11 zeros, which NoPadding requires and byteBuff2String later strips.
     */
    private byte[] getPlainBuff(String input) {
        byte[] b1 = input.getBytes();

        int plain_len = b1.length;
        if (plain_len % BLOCK_SIZE != 0) {
            plain_len += (BLOCK_SIZE - (plain_len % BLOCK_SIZE));
        }

        byte plain_text[] = new byte[plain_len];
        for (int i = 0; i < plain_text.length; i++) {
            if (i < b1.length) {
                plain_text[i] = b1[i];
            } else {
                plain_text[i] = 0x00;
            }
        }

        return plain_text;
    }

    /**
     * Counts the bytes before the first 0x00, or the whole length if there is none.
     */
    private int strlen(byte[] b) {
        int len = 0;
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0x00) {
                break;
            }
            len++;
        }
        return len;
    }

    /**
     * Returns null when the decoded data is not a whole number of 16-byte blocks. Otherwise it
     * decrypts with the padded key and fixed IV and drops the trailing zero padding. A bad key
     * length or malformed Base64 throws.
     */
    public String aesDecrypt(String strKey, String encrString) throws Exception {
        byte[] strKeyBuff = getKeyBuff(strKey);
        byte[] encrData = Base64.decode(encrString, 0);
        int l = encrData.length;
        if (encrData.length % BLOCK_SIZE != 0) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec skeySpec = new SecretKeySpec(strKeyBuff, "AES");
        IvParameterSpec iv = new IvParameterSpec(m_iv);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        String originalString = byteBuff2String(cipher.doFinal(encrData));
        return originalString;
    }

    /**
     * The output is always a multiple of 16 bytes before Base64, so it passes the block-length
     * check in aesDecrypt.
     */
    public String aesEncrypt(String strKey, String strToEncrypt) throws Exception {
        byte[] strKeyBuff = getKeyBuff(strKey);
        byte[] plain_text = getPlainBuff(strToEncrypt);

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec skeySpec = new SecretKeySpec(strKeyBuff, "AES");
        IvParameterSpec iv = new IvParameterSpec(m_iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(plain_text);
        return Base64.encodeToString(encrypted, 0);
    }
}
