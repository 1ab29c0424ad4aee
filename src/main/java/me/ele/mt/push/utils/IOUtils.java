/*
 * Closes a Closeable, does nothing for null, and swallows any IOException thrown by close.
 */
package me.ele.mt.push.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    public static void closeQuietly(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException ignored) { }
        }
    }
}
