/*
 * Reads typed config values. Each getter asks the ConfigService from the app scope for the raw
 * string for a namespace and key and parses it to the wanted type. It returns the caller's default
 * when the value is absent or anything throws, after printing the stack trace. The service is
 * looked up on every call, and nothing is cached here. The map and custom-string getters follow
 * the same pattern with getConfigs and getCustomConfig. Each method first passes its arguments to
 * the ISurgeon in $surgeonFlag when it supports that method's id.
 */
package config;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.omniknight.ScopeProvider;

public class ConfigReader {
    private static transient ISurgeon $surgeonFlag;

    public static double getDouble(String namespace, String key, double defaultValue) {
        ISurgeon $surgeon = $surgeonFlag;
        final boolean supported = InstrumentAPI.support($surgeon, "5");
        if (supported) {
            final Object[] array = { namespace, key, defaultValue };
            final Object result = $surgeon.surgeon$dispatch("5", array);
            return (Double) result;
        }
        try {
            // null is passed as the service's default, so a null result means the key is absent
            // and the caller's default is used.
            final String config = ScopeProvider.getAppScope().getInstance(ConfigService.class).getConfig(namespace, key, null);
            if (config != null) {
                // Parse errors reach the catch below; for example, "abc" returns defaultValue,
                // while "1e3" parses to 1000.0.
                return Double.parseDouble(config);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }

    public static int getInt(String namespace, String key, int defaultValue) {
        ISurgeon $surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support($surgeon, "1");
        if (supported) {
            Object[] array = { namespace, key, defaultValue };
            Object result = $surgeon.surgeon$dispatch("1", array);
            return (Integer) result;
        }
        try {
            String value = ScopeProvider.getAppScope().getInstance(ConfigService.class).getConfig(namespace, key, null);
            if (value != null) {
                // A value that is not a plain integer, for example "12.5" or one beyond int range,
                // throws and yields defaultValue.
                return Integer.parseInt(value);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }

    public static long getLong(String namespace, String key, long defaultValue) {
        ISurgeon $surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support($surgeon, "2");
        if (supported) {
            Object[] array = { namespace, key, defaultValue };
            Object result = $surgeon.surgeon$dispatch("2", array);
            return ((Long) result);
        }
        try {
            String value = ScopeProvider.getAppScope().getInstance(ConfigService.class).getConfig(namespace, key, null);
            if (value != null) {
                // Same rule as getInt, with long range.
                return Long.parseLong(value);
            } else
                return defaultValue;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }

    public static String getString(String namespace, String key, String defaultValue) {
        ISurgeon $surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support($surgeon, "3");
        if (supported) {
            Object[] array = { namespace, key, defaultValue };
            Object result = $surgeon.surgeon$dispatch("3", array);
            return (String) result;
        }
        try {
            String value = ScopeProvider.getAppScope().getInstance(ConfigService.class).getConfig(namespace, key, null);
            if (value != null) {
                // Any non-null string is returned as it is.
                return value;
            } else
                return defaultValue;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean getBoolean(String namespace, String key, boolean defaultValue) {
        ISurgeon $surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support($surgeon, "4");
        if (supported) {
            Object[] array = { namespace, key, defaultValue };
            Object result = $surgeon.surgeon$dispatch("4", array);
            return (Boolean) result;
        }
        try {
            String value = ScopeProvider.getAppScope().getInstance(ConfigService.class).getConfig(namespace, key, null);
            if (value != null) {
                // parseBoolean gives true only for "true" in any letter case; other stored text,
                // such as "1" or "yes", gives false, not defaultValue.
                return Boolean.parseBoolean(value);
            } else
                return defaultValue;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }

    public static Map<String, String> getAllConfigs(String namespace) {
        final ISurgeon $surgeon = $surgeonFlag;
        final boolean supported = InstrumentAPI.support($surgeon, "7");
        if (supported) {
            final Object[] array = { namespace };
            final Object result = $surgeon.surgeon$dispatch("7", array);
            return (Map<String, String>) result;
        }
        try {
             final ConfigService  instance=ScopeProvider.getAppScope().getInstance(ConfigService.class);
            // On failure this returns null rather than an empty map, so callers must check for
            // null.
            return instance.getConfigs(namespace);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static String getCustomString(String namespace, String defaultValue) {
        final ISurgeon $surgeon = $surgeonFlag;
        final boolean supported = InstrumentAPI.support($surgeon, "6");
        if (supported) {
            final Object[] array = { namespace, defaultValue };
            final Object result = $surgeon.surgeon$dispatch("6", array);
            return (String) result;
        }
        try {
             final ConfigService  instance=ScopeProvider.getAppScope().getInstance(ConfigService.class);
             // Asks for the namespace's custom config, not a keyed value, again with null as the
             // marker for absent.
             final String  customConfig=instance.getCustomConfig(namespace, null);
            if (customConfig != null) {
                return customConfig;
            } else
                return defaultValue;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }
}
