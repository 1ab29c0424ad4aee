/*
 * Finds the name of the current process, first by matching its pid among the ActivityManager's
 * running app processes, then, if that yields nothing, by reading the process command line from
 * /proc and keeping the bytes before the first NUL.
 */
package me.ele.gandalf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.ele.common.Debuger;

import okio.BufferedSource;
import okio.Okio;

public class Utils {
    public static String getProcessName(Context context) {
        String processName = getProcessNameByAM(context);
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            try {
                BufferedSource source =
                        Okio.buffer(Okio.source(new File("/proc/" + Process.myPid() + "/cmdline")));
                byte[] processNameBytes = source.readByteArray();
                return new String(shrinkBytes(processNameBytes));
            } catch (Exception e) {
                Debuger.debug("Gandalf", "", e);
            }
        }

        // Reached only when both lookups fail; returns the ActivityManager result, which is null
        // or empty.
        return processName;
    }

    private static String getProcessNameByAM(Context context) {
        int pid = Process.myPid();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcs = am.getRunningAppProcesses();
        // A null process list and a pid missing from the list both give null.
        if (appProcs != null) {
            for (RunningAppProcessInfo appProc : appProcs) {
                if (appProc.pid == pid) {
                    return appProc.processName;
                }
            }
            return null;
        }

        return null;
    }
    /*
     * 从0号位开始找到第一个0x00字节，删除多余的字节
     */
    private static byte[] shrinkBytes(byte[] data) {
        // index counts bytes up to the first 0x00; for {'a','b',0,'c'} it stops at 2 and the copy
        // keeps "ab", while with no zero byte the same array is returned.
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] != 0x00) {
                index++;
            } else {
                break;
            }
        }
        if (index == data.length) {
            return data;
        } else {
            return Arrays.copyOf(data, index);
        }
    }
}
