package app.util10;

import android.app.Application;
import android.content.Context;
import android.os.Build;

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
     * Whether this is the app's main process, the one named like the package; an unknown name
     * counts as the main process.
     */
    public static boolean isDefaultProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : getProcessName();
        return name == null || name.isEmpty() || name.equals(context.getPackageName());
    }
}
