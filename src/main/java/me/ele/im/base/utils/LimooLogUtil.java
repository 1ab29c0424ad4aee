/*
 * Writes error and info messages to the Android log under one fixed tag.
 */
package me.ele.im.base.utils;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LimooLogUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Every message from this class shares this tag, so a logcat filter on it shows them all.
     */
    private static String TAG = "[limoo-sdk]";

    public static void LogE(String msg) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[] { msg });
            return;
        }
        Log.e(TAG, msg);
    }

    public static void LogI(String msg) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[] { msg });
            return;
        }
        Log.i(TAG, msg);
    }
}
