/*
 * Reads and writes Android system properties through reflected methods held in
 * SystemProperties$Lazy. Each call is skipped when its method is null or the key is blocked, and
 * any thrown error is swallowed. The getters then fall back to the given default, or to an empty
 * string for the one-argument get.
 */
package org.chromium.base.helper;

import org.chromium.base.utils.DebugFlags;

import p.r.o.x.y.PrivacyApi;

public class SystemProperties {
    private static final boolean ENABLE = false;

    public static String get(String key) {
        String value = "";
        if (enable(key) && SystemProperties$Lazy.methodGet != null) {
            try {
                value = (String) PrivacyApi.invoke(SystemProperties$Lazy.methodGet, null, key);
            } catch (Throwable t) {
            }
        }

        return value;
    }

    public static String get(String key, String def) {
        String value = def;
        if (enable(key) && SystemProperties$Lazy.methodGetDef != null) {
            try {
                value = (String) PrivacyApi.invoke(SystemProperties$Lazy.methodGetDef, null, key, def);
            } catch (Throwable t) {
            }
        }

        return value;
    }

    /**
     * These typed overloads only delegate to getInt, getLong and getBoolean.
     */
    public static int get(String key, int def) {
        return getInt(key, def);
    }

    public static long get(String key, long def) {
        return getLong(key, def);
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        int value = def;
        if (enable(key) && SystemProperties$Lazy.methodGetInt != null) {
            try {
                // The cast unboxes the returned object. A result of another type throws inside the
                // try, so value keeps def.
                value = (int) PrivacyApi.invoke(SystemProperties$Lazy.methodGetInt, null, key, def);
            } catch (Throwable t) {
            }
        }
        return value;
    }

    public static long getLong(String key, long def) {
        long value = def;
        if (enable(key) && SystemProperties$Lazy.methodGetLong != null) {
            try {
                value = (long) PrivacyApi.invoke(SystemProperties$Lazy.methodGetLong, null, key, def);
            } catch (Throwable t) {
            }
        }
        return value;
    }

    public static boolean getBoolean(String key, boolean def) {
        boolean value = def;
        if (enable(key) && SystemProperties$Lazy.methodGetBoolean != null) {
            try {
                value = (boolean) PrivacyApi.invoke(SystemProperties$Lazy.methodGetBoolean, null, key, def);
            } catch (Throwable t) {
            }
        }
        return value;
    }

    /**
     * A blocked key, a missing method or a failure leaves the property unchanged without notice.
     */
    public static void set(String key, String val) {
        if (enable(key) && SystemProperties$Lazy.methodSet != null) {
            try {
                PrivacyApi.invoke(SystemProperties$Lazy.methodSet, null, key, val);
            } catch (Throwable t) {
            }
        }
    }

    public static void addChangeCallback(Runnable callback) {
        // Unlike the getters and set, registering a callback does not consult enable.
        if (SystemProperties$Lazy.methodAddChangeCallback != null) {
            try {
                PrivacyApi.invoke(SystemProperties$Lazy.methodAddChangeCallback, null, callback);
            } catch (Throwable t) {
            }
        }
    }

    // "debug.uc." properties are only accessible when debugging is enabled
    private static boolean enable(String key) {
        // Keys starting with "debug.uc." pass only in debug mode: getInt("debug.uc.x", 3) returns
        // 3 when debugging is off, while other keys always pass.
        return DebugFlags.isDebugEnabled() || !key.startsWith("debug.uc.");
    }
}
