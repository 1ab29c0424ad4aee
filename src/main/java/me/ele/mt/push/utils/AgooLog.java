/*
 * Sends log messages to Android's log only while ElePushManager.isShowLog is set. Error messages
 * are also passed, whatever that flag says, to the AgooPush callback's onErrorListener with code
 * LOG_ERROR.
 */
package me.ele.mt.push.utils;

import android.util.Log;

import me.ele.mt.push.ElePushManager;
import me.ele.mt.push.impl.AgooPush;

public class AgooLog {
    private static final String TAG = ElePushManager.class.getSimpleName();

    /**
     * Uses the simple class name of ElePushManager as the tag.
     */
    public static void d(String msg) {
        AgooLog.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (ElePushManager.isShowLog) {
            Log.e(tag, msg);
        }

        // A failure in the callback is caught and printed, so it does not propagate out of e.
        try {
            if (null != AgooPush.getInstance() && null != AgooPush.getInstance().getCallBack()) {
                AgooPush.getInstance().getCallBack().onErrorListener(
                        Constants.LOG_ERROR, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String tag, String msg) {
        if (ElePushManager.isShowLog) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (ElePushManager.isShowLog) {
            // Appends the throwable's toString(), not its stack trace.
            Log.d(tag, msg + "----\n" + e);
        }
    }

}
