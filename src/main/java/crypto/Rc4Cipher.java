/*
 * Applies the RC4 stream cipher to a byte array. encrypt builds a fresh key schedule from a fixed
 * key string on every call, then XORs the generated keystream over the input. Because each call
 * starts from a new state, encrypting the same input twice gives the same output, and running
 * encrypt on its own output restores the original bytes.
 */
package crypto;

import util.Logger2;

public final class Rc4Cipher {
    public Rc4Cipher() {
    }

    /**
     * Overwrites the given array in place and returns that same array. It returns null on null
     * input or when key scheduling fails.
     */
    public static byte[] encrypt(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            Rc4Cipher.Rc4State s = initState("YOUR_RC4_KEY");
            return s == null ? null : xorStream(bytes, s);
        }
    }

    // RC4 key scheduling
    private static Rc4Cipher.Rc4State initState(String keyString) {
        if (keyString == null) {
            return null;
        } else {
            Rc4Cipher.Rc4State s = new Rc4Cipher.Rc4State();

            for(int i = 0; i < 256; ++i) {
                s.box[i] = i;
            }

            s.posIndex = 0;
            s.keyIndex = 0;
            int keyLength = 0;
            int j = 0;

            for(int i = 0; i < 256; ++i) {
                try {
                    int tmp = s.box[i];
                    // Each key character is used as its UTF-16 code unit, and the modulo folds any
                    // sum into 0 to 255. An empty key makes charAt throw, and the catch turns that
                    // into a null state.
                    int index = keyString.charAt(keyLength);
                    j = (index + tmp + j) % 256;
                    s.box[i] = s.box[j];
                    s.box[j] = tmp;
                    ++keyLength;
                    keyLength %= keyString.length();
                } catch (Exception e) {
                    Logger2.error("RC4", "prepareKey fail", e);
                    return null;
                }
            }

            return s;
        }
    }

    // RC4 keystream generation, XORed into the input in place
    private static byte[] xorStream(byte[] bytes, Rc4Cipher.Rc4State state) {
        if (bytes != null && state != null) {
            int i = state.posIndex;
            int j = state.keyIndex;

            for(int k = 0; k < bytes.length; ++k) {
                i = ((i + 1) % 256);
                int x = state.box[i];
                j = ((x + j) % 256);
                state.box[i] = state.box[j];
                state.box[j] = x;
                int y = state.box[((state.box[i] + x) % 256)];
                bytes[k] = (byte) ((bytes[k] ^ y));
            }

            state.posIndex = i;
            state.keyIndex = j;
            return bytes;
        } else {
            return null;
        }
    }

    private static class Rc4State {
        public int[] box = new int[256];
        public int posIndex;
        public int keyIndex;

        private Rc4State() {
        }
    }
}
