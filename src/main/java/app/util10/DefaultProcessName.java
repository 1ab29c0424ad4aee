package app.util10;

import android.content.Context;

import java.io.FileInputStream;

/**
 * The name of the current process as the kernel reports it, for when ActivityThread gives none.
 */
public class DefaultProcessName {

    public static String getProcessName() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8").trim();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Whether this is the app's main process, the one named after the package.
     */
    public static boolean isDefaultProcess(Context context) {
        return context.getPackageName().equals(getProcessName());
    }
}
