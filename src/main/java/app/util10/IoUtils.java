/*
 * Closes a possibly null Closeable and discards any IOException that close throws.
 */
package app.util10;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
        }
    }
}
