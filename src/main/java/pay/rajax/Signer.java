/*
 * Derives a signature from data and a key of at least 128 characters; a shorter key makes
 * substring throw.
 */
package pay.rajax;

public class Signer {

    // key holds two 64-char halves: SHA-256 over first half + data, then MD5 with the second half appended
    public static String sign(String data, String key) {
        String keyA = key.substring(0, 64);
        String keyB = key.substring(64, 128);

        return Digests.md5(Digests.sha256(keyA+data) + keyB);
    }
}
