/*
 * Computes MD5 and SHA-256 of a string's UTF-8 bytes and returns lowercase hex through Hex;
 * ParamSigner and Signer build their signatures on it.
 */
package pay.rajax;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class Digests {

    /**
     * The checked NoSuchAlgorithmException is rethrown as unchecked UnsupportedOperationException,
     * so callers need no try block; a new MessageDigest on each call means no digest state is
     * shared between calls.
     */
    private static String digest(byte[] data, String algorithm) throws UnsupportedOperationException {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance(algorithm);
            digest.update(data);
            return Hex.toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * A null input throws NullPointerException from getBytes; MD5 output is always 32 hex
     * characters, SHA-256 64.
     */
    public static String md5(String input) throws UnsupportedOperationException, NullPointerException {
        try {
            return digest(input.getBytes("UTF-8"), "MD5");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static String sha256(String input) throws UnsupportedOperationException, NullPointerException {
        try {
            return digest(input.getBytes("UTF-8"), "SHA-256");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }
}
