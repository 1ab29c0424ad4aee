/*
 * Returns an ID and a token that persist across calls, each stored Base64-encoded in the
 * "UTCommon" shared preferences under "_ie" and "_is". Both getters share one flow. They return
 * the stored value if it decodes to a non-empty string. Otherwise they take the in-memory cached
 * value, or a fresh generateId result when that is empty, and write it back. With a null context
 * nothing is read or stored, so each call yields a new value unless the cache holds one.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.compress.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class DeviceIdProvider {
    private static String cachedId = "";
    private static String cachedToken = "";
    private static final Random random = new Random();

    public static String getDeviceId(Context context) {
        String readCachedId = null;
        try {
            if (context != null) {
                String value = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE).getString("_ie", "");
                if (!StringUtils2.isEmpty(value)) {
                    // Flag 2 is Base64.NO_WRAP, matching the write side; any decode or charset
                    // failure is swallowed and falls through to the cache or a new ID.
                    String decoded = new String(Base64.decode(value.getBytes(), 2), "UTF-8");
                    if (!StringUtils2.isEmpty(decoded)) {
                        return decoded;
                    }
                }
            }
        } catch (Exception e) {
        }
        if (context != null) {
            readCachedId = readCachedId(context);
        }
        String id = readCachedId;
        if (StringUtils2.isEmpty(id)) {
            id = generateId();
        }
        if (context != null) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE).edit();
                // The stored form is Base64 of the ID's UTF-8 bytes, so a generated ID, already
                // Base64 text, is encoded a second time; reading decodes once and returns it
                // exactly as generated.
                editor.putString("_ie", new String(Base64.encode(id.getBytes("UTF-8"), 2)));
                // commit writes synchronously, so the value is saved before the ID is returned.
                editor.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public static synchronized String readCachedId(Context context) {
        return cachedId;
    }

    /**
     * Same flow as getDeviceId, using the "_is" key and the token cache.
     */
    public static String getDeviceToken(Context context) {
        String readCachedToken = null;
        try {
            if (context != null) {
                String value = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE).getString("_is", "");
                if (!StringUtils2.isEmpty(value)) {
                    String decoded = new String(Base64.decode(value.getBytes(), 2), "UTF-8");
                    if (!StringUtils2.isEmpty(decoded)) {
                        return decoded;
                    }
                }
            }
        } catch (Exception e) {
        }
        if (context != null) {
            readCachedToken = readCachedToken(context);
        }
        String token = readCachedToken;
        if (StringUtils2.isEmpty(token)) {
            token = generateId();
        }
        if (context != null) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE).edit();
                editor.putString("_is", new String(Base64.encode(token.getBytes("UTF-8"), 2)));
                editor.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    public static synchronized String readCachedToken(Context context) {
        return cachedToken;
    }

    /**
     * Builds 16 bytes: seconds since the epoch at 0-3, the low 32 bits of nanoTime at 4-7, and two
     * random ints at 8-15. Byte order inside each slot follows ByteUtils.intToBytes.
     */
    public static final String generateId() {
        byte[] timeBytes = ByteUtils.intToBytes((int) (System.currentTimeMillis() / 1000));
        byte[] nanoBytes = ByteUtils.intToBytes((int) System.nanoTime());
        byte[] randomBytes1 = ByteUtils.intToBytes(random.nextInt());
        byte[] randomBytes2 = ByteUtils.intToBytes(random.nextInt());
        byte[] idBytes = new byte[16];
        System.arraycopy(timeBytes, 0, idBytes, 0, 4);
        System.arraycopy(nanoBytes, 0, idBytes, 4, 4);
        System.arraycopy(randomBytes1, 0, idBytes, 8, 4);
        System.arraycopy(randomBytes2, 0, idBytes, 12, 4);
        // 16 bytes encode to 24 Base64 characters: five 3-byte groups give 20, and the last byte
        // gives two characters plus "==" padding.
        return Base64.encodeToString(idBytes, 2);
    }
}
