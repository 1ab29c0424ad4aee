package org.chromium.base;

/**
 * Both methods log at level 1 and differ only in tag.
 */
public abstract class JavaLog {
    public static void logJava(String str) {
        KLogImpl.log(1, "java", str);
    }

    public static void logInjectJs(String str) {
        KLogImpl.log(1, "U4_INJECT_JS", str);
    }
}
