/*
 * Forwards messages to KLogImpl at level 1 under the tag java or U4_INJECT_JS.
 */
package org.chromium.base;

public abstract class JavaLog {
    public static void logJava(String message) {
        KLogImpl.log(1, "java", message);
    }

    public static void logInjectJs(String message) {
        KLogImpl.log(1, "U4_INJECT_JS", message);
    }
}
