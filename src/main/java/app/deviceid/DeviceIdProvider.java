/*
 * Produces one device identifier per process, reusing a stored one when possible and otherwise
 * hashing a seed into a name-based UUID. getOrCreateId is the hub: it checks a static cache, then
 * reads stored copies, validates them with UuidValidator, and generates and stores a new value
 * when none is usable. Before API 23 the id is looked up in and written to three places (shared
 * preferences, system settings, and a file on external storage), gated by PermissionUtil2 checks.
 * From API 23 only shared preferences are used, and the seed comes from the Android ID plus
 * reflected Build field values. Every method first checks its instrumentation hook and, if that
 * hook supports it, hands the call over and skips its own body.
 */
package app.deviceid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.UUID;

import p.r.o.x.y.PrivacyDevice;

public class DeviceIdProvider {
    /**
     * Instrumentation hook consulted at the top of each method; when InstrumentAPI.support returns
     * true for the method's index string, the call goes to surgeon$dispatch instead of the local
     * body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Process-wide cache; once non-empty it is returned by getOrCreateId for any preferences name
     * and key.
     */
    private static String cachedDeviceId;

    private static void saveId(Context context, SharedPreferences pref, String key, String deviceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{context, pref, key, deviceId});
            return;
        }
        // Preferences are always written first; the system setting and the file are best-effort
        // extras that may be skipped by permission checks.
        pref.edit().putString(key, deviceId).apply();

        final Context appContext = context.getApplicationContext();
        if (appContext != null) {
            if (PermissionUtil2.canWriteSettings(appContext)) {
                try {
                    // Any failure writing the system setting is swallowed, so the preferences copy
                    // still stands.
                    Settings.System.putString(appContext.getContentResolver(), key, deviceId);
                } catch (Exception e) {
                    // ignore
                }
            }
            writeConfigFile(deviceId, appContext);
        }
    }

    private static void writeConfigFile(String content, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{content, context});
            return;
        }
        if (!PermissionUtil2.canWriteExternalStorage(context)) return;
        // The id is kept in a file named .config in a directory called .security at the external
        // storage root; the same path is read back by readConfigFile.
        File dir = new File(Environment.getExternalStorageDirectory(), "/.security");
        if (!dir.exists() && !dir.mkdirs()) return;
        File config = new File(dir, ".config");
        try {
            // PrintWriter replaces any earlier content, and any write failure leaves the file as
            // it was or absent without reporting.
            PrintWriter pw = new PrintWriter(config);
            pw.print(content);
            pw.close();
        } catch (Exception e) {
            // do nothing
        }
    }

    private static void appendFieldValues(Class<?> clazz, StringBuilder output) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{clazz, output});
            return;
        }
        // Each declared field, private ones included, is emitted as a "name:value" line after
        // setAccessible.
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            output.append(f.getName()).append(":");
            // The class object is passed as receiver, which the reflection call ignores for static
            // fields.
            Object o = f.get(clazz);
            if (o instanceof String) {
                output.append(o);
            } else if (o instanceof Object[]) {
                // String arrays are joined with commas; values of any other type, such as int or
                // long fields, leave just "name:" followed by a newline.
                output.append(TextUtils.join(",", (Object[]) o));
            }
            output.append("\n");
        }
    }

    private static String generateDeviceId(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{context});
        }
        // On a build before API 23 the seed contains a random UUID, so each call yields a
        // different id and only the stored copy keeps it stable.
        byte[] seed = null;
        try {
            if (isMarshmallowOrLater()) {
                seed = buildFieldBytes(context);
            } else {
                seed = buildSeedBytes(context);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returning null makes getOrCreateId store nothing and return null.
            return null;
        }
        // nameUUIDFromBytes hashes the seed with MD5 into a 36-character version 3 UUID string.
        return UUID.nameUUIDFromBytes(seed).toString();
    }

    private static String getAndroidId(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{context});
        }
        Context appContext = context.getApplicationContext();

        if (appContext != null) {
            // The ANDROID_ID secure setting is read through PrivacyDevice; null comes back when no
            // application context exists.
            return PrivacyDevice.getSecureString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            return null;
        }
    }

    private static String getImei(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{context});
        }
        Context appContext = context.getApplicationContext();
        // Without READ_PHONE_STATE this returns null, which the seed then carries as the text
        // "null".
        if (appContext != null && PermissionUtil2.hasPermissions(appContext, "android.permission.READ_PHONE_STATE")) {
            return PrivacyDevice.getDeviceId((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
        }
        return null;
    }

    private static String loadStoredId(Context context, SharedPreferences pref, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{context, pref, key});
        }
        String result = null;
        final Context appContext = context.getApplicationContext();
        if (appContext != null) {
            // Lookup order is preferences, then the system setting under the same key, then the
            // first line of the external file; the first non-empty result wins.
            result = pref.getString(key, "");
            if (TextUtils.isEmpty(result)) {
                result = PrivacyDevice.getSystemString(appContext.getContentResolver(), key);
            }
            if (TextUtils.isEmpty(result)) {
                result = readConfigFile(appContext);
            }
            if (!TextUtils.isEmpty(result)) {
                // A value found in a fallback source is copied back into preferences so the next
                // lookup finds it there.
                pref.edit().putString(key, result).apply();
            }
        }
        return result;
    }

    private static String readConfigFile(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        // Returns null without touching the file when read permission or mounted storage is
        // missing.
        if (!PermissionUtil2.canReadExternalStorage(context)) return null;
        String result = null;
        File dir = new File(Environment.getExternalStorageDirectory(), "/.security");
        File config = new File(dir, ".config");
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(config)));
            // Only the first line is used, and a missing file raises FileNotFoundException, which
            // leaves the result null.
            result = br.readLine();
            br.close();
        } catch (IOException e) {
            if (br != null) try {
                br.close();
            } catch (IOException ex) {
                // do nothing
            }
        } finally {
            if (br != null) try {
                br.close();
            } catch (IOException e) {
                // do nothing
            }
        }
        return result;
    }

    /**
     * Being static synchronized, concurrent first calls cannot both generate and store different
     * ids.
     */
    public static synchronized String getOrCreateId(Context context, String sharedPreferencesName, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{context, sharedPreferencesName, key});
        }
        if (!TextUtils.isEmpty(cachedDeviceId)) return cachedDeviceId; // Return cachedDeviceId if it exists
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
            // Before API 23 all three stores are searched; from API 23 only preferences are read,
            // with "" as the default when the key is absent.
            if (!isMarshmallowOrLater()) {
                cachedDeviceId = DeviceIdProvider.loadStoredId(appContext, preferences, key);
            } else {
                cachedDeviceId = preferences.getString(key, "");
            }
            // A stored value that fails UuidValidator is treated like a missing one and replaced
            // by a freshly generated id.
            if (TextUtils.isEmpty(cachedDeviceId) || !UuidValidator.isValidUuid(cachedDeviceId)) {
                cachedDeviceId = generateDeviceId(appContext);
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    // The store chosen here mirrors the lookup above, so an id written on either
                    // branch is found by the same branch later.
                    if (isMarshmallowOrLater()) {
                        preferences.edit().putString(key, cachedDeviceId).apply();
                    } else {
                        saveId(appContext, preferences, key, cachedDeviceId);
                    }
                }
            }
        }
        return cachedDeviceId;
    }

    private static String getBuildSignature() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        // Builds a 16-character string: "35" followed by fourteen single digits, each a field
        // length modulo 10, with BOARD counted twice; for example a BRAND of length 7 adds "7",
        // and one of length 12 adds "2".
        return "35" +
                Build.BOARD.length() % 10 +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }

    private static byte[] buildSeedBytes(Context context) throws UnsupportedEncodingException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (byte[]) surgeon.surgeon$dispatch("9", new Object[]{context});
        }
        // The parts are joined with "-"; null parts appear as the text "null", and the trailing
        // random UUID keeps seeds distinct even across identical devices.
        String seed = getImei(context) + "-" + getBuildSignature() + "-" + getAndroidId(context) + "-" + UUID.randomUUID().toString();
        return seed.getBytes("UTF-8");
    }

    @TargetApi(23)
    static byte[] buildFieldBytes(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (byte[]) surgeon.surgeon$dispatch("10", new Object[]{context});
        }
        StringBuilder sb = new StringBuilder();

        sb.append(getAndroidId(context));

        try {
            appendFieldValues(Build.class, sb);
            appendFieldValues(Build.VERSION.class, sb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        return sb.toString().getBytes();
    }

    public static String getDeviceId(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        // Uses a fixed preferences file name and key, so every caller of this method shares one
        // stored id.
        return getOrCreateId(context, "me.ele.foundation", "me.ele.foundation.device_id");
    }

    private static boolean isMarshmallowOrLater() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
