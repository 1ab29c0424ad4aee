/*
 * Routes log messages from the Mist SDK to a LogCallback service when one is registered, and to
 * KLog otherwise. The service is looked up on every call, so one registered later is used from
 * then on. Without the service, VERBOSE and DEBUG messages are dropped. With it, WARN messages
 * about undefined actions are dropped, and a throwable is passed on only at ERROR level.
 */
package me.ele.lpd.dynamiclib.config;

import android.text.TextUtils;
import android.util.Log;

import com.lorrezo.android.mist.api.Config;
import com.socks.library.KLog;

import app.callback2.LogCallback;
import me.ele.android.oblevel.ObleVelInitializer;

public class MistSdkLogger implements Config.Logger2 {

    @Override
    public void log(int level, String msg, Throwable tr) {
        // return if msg and tr are both empty.
        if (TextUtils.isEmpty(msg) && null == tr) {
            return;
        }

        // A null msg can reach either branch when only a throwable was given.
        LogCallback logger = ObleVelInitializer.getService(LogCallback.class);
        if (logger == null) {
            // 本地日志，可以不过滤
            switch (level) {
                // VERBOSE, DEBUG and unknown levels fall to the default case and are discarded in
                // local logging.
                case Log.INFO:
                    KLog.i("MIST-SDK", msg);
                    break;
                case Log.WARN:
                    KLog.w("MIST-SDK", msg, tr);
                    break;
                case Log.ERROR:
                    KLog.e("MIST-SDK", msg, tr);
                    break;
                default:
                    break;
            }
            return;
        }

        switch (level) {
            case Log.VERBOSE:
                logger.logVerbose("MIST-SDK", msg);
                break;
            case Log.DEBUG:
                logger.logDebug("MIST-SDK", msg);
                break;
            case Log.INFO:
                logger.logInfo("MIST-SDK", msg);
                break;
            case Log.WARN:
                // 此处有过滤，ignore when 事件没有定义
                if (msg != null && msg.contains("There's no action define")) {
                    return;
                }
                // Any throwable given with a warning is not forwarded on this path.
                logger.logWarn("MIST-SDK", msg);
                break;
            case Log.ERROR:
                logger.logError("MIST-SDK", msg, tr);
                break;
            default:
                break;
        }
    }
}
