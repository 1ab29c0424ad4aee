/*
 * Applies an RC4 keystream to a byte array, keyed by a built-in character seed. initState runs the
 * key schedule once into a shared static table. Each decrypt call works on a fresh copy of that
 * table, so every call starts the keystream from its beginning and the same input always gives the
 * same output. Because the keystream is XORed, the same call both encrypts and decrypts.
 */
package app.util2;

import java.util.Arrays;

public class Rc4Cipher {
    private static int[] sbox;
    private static boolean initialized;

    private static byte[] xorStream(byte[] data) {
        if (data == null) {
            return null;
        }
        // Working on a copy leaves sbox untouched for the next call.
        int[] copy = Arrays.copyOf(sbox, 256);
        int a = 0;
        int b = 0;
        int i = 0;
        while (i < data.length) {
            a = (a + 1) % 256;
            int tmp = copy[a];
            b = (b + tmp) % 256;
            copy[a] = copy[b];
            copy[b] = tmp;
            // The caller's array is changed in place; the returned array is that same array.
            data[i] ^= (byte) copy[(copy[a] + tmp) % 256];
            i++;
        }
        return data;
    }

    private static synchronized void initState() {
        if (!initialized) {
            sbox = new int[256];
            int j = 0;
            for (int i = 0; i < 256; i++) {
                sbox[i] = i;
            }
            try {
                char[] seed = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK".toCharArray();
                int i = 0;
                while (j < 256) {
                    // Seed characters add their char values, and j % seed.length wraps the seed
                    // index so a seed of any non-zero length covers all 256 steps.
                    i = (i + sbox[j] + seed[j % seed.length]) % 256;
                    int tmp = sbox[j];
                    sbox[j] = sbox[i];
                    sbox[i] = tmp;
                    j = j + 1;
                }
                initialized = true;
            } catch (Exception e) {
            }
        }
    }

    public static byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        initState();
        if (sbox == null) {
            return null;
        }
        return xorStream(data);
    }
}
