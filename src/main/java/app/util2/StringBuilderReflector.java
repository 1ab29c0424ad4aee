/*
 * XORs a StringBuilder's characters in place with a built-in key and returns the builder's own
 * backing array. decode loads the key once. readValue reaches the array through the "value" field
 * of StringBuilder's superclass and caches that Field. XORing twice with the same key restores the
 * text.
 */
package app.util2;

import com.taobao.atools.StaticHook;

import java.lang.reflect.Field;

import app.reflect.ReflectionLogger;

public class StringBuilderReflector {
    private static Field valueField;
    private static boolean initialized;
    private static char[] keyChars;
    private static int keyLength;

    private static char[] xorChars(StringBuilder builder) {
        char[] chars = readValue(builder);
        if (chars == null) {
            return null;
        }
        // Only the first length() entries change; the returned array can be longer than the
        // content, with its extra slots left as they were.
        int len = builder.length();
        for (int i = 0; i < len; i++) {
            // The key index wraps every keyLength characters, so position keyLength + 2 uses
            // keyChars[2].
            chars[i] = (char) (chars[i] ^ keyChars[i % keyLength]);
        }
        return chars;
    }

    private static char[] readValue(StringBuilder builder) {
        if (builder == null) {
            return null;
        }
        try {
            if (valueField == null) {
                valueField = StaticHook.getInstanceField(builder.getClass().getSuperclass(), "value");
                valueField.setAccessible(true);
            }
            return (char[]) valueField.get(builder);
        } catch (Exception e) {
            // A lookup or access failure is reported and yields null, which decode passes on to
            // its caller.
            ReflectionLogger.reportFailure();
            return null;
        }
    }

    private static synchronized void initKey() {
        if (!initialized) {
            keyChars = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK".toCharArray();
            keyLength = keyChars.length;
            initialized = true;
        }
    }

    public static char[] decode(StringBuilder builder) {
        if (builder == null) {
            return null;
        }
        initKey();
        return xorChars(builder);
    }
}
