package me.ele.im.uikit;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 进程信息
 */
public class TbAppUtils {

    private TbAppUtils() {
    }

    /** The name of this process as the kernel has it (/proc/self/cmdline); "" when unreadable. */
    public static String getMyProcessNameByCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < Math.max(length, 0) && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }
}
