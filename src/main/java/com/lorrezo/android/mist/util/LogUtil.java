/*
 * Routes SDK logging to the logger from MistCore's config when one is set, or else to a lazily
 * made DefaultLogger that writes to Android's Log. The helper methods map to Log level constants
 * and pass a throwable only in error(msg, error).
 */
package com.lorrezo.android.mist.util;

import android.util.Log;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.MistCore;

public class LogUtil {
    /**
     * Made on the first fallback and kept; it is bypassed whenever the config supplies a logger.
     */
    static Config.Logger2 sLogger;

    public static Config.Logger2 getLogger(){
        //优先使用配置。
        if(MistCore.getInstance().getConfig() != null && MistCore.getInstance().getConfig().getLogger() != null){
            return MistCore.getInstance().getConfig().getLogger();
        }

        //这个地方会生成默认的实例
        if(sLogger == null){
            sLogger = new DefaultLogger();
        }

        return sLogger;
    }

    public static void debug(String msg) {
        getLogger().log(Log.DEBUG, msg, null);
    }

    public static void info(String msg) {
        getLogger().log(Log.INFO, msg, null);
    }

    public static void warn(String msg) {
        getLogger().log(Log.WARN, msg, null);
    }

    public static void error(String msg) {
        getLogger().log(Log.ERROR, msg, null);
    }

    public static void error(String msg, Throwable error) {
        getLogger().log(Log.ERROR, msg, error);
    }

    static class DefaultLogger implements Config.Logger2{
        /**
         * Log tag for every line that DefaultLogger prints.
         */
        static String TAG = "MIST-SDK";

        /**
         * Prints nothing unless MistCore.isDebug() is true. VERBOSE, DEBUG and INFO drop the
         * throwable, and levels not listed here are ignored.
         */
        @Override
        public void log(int level, String msg, Throwable error) {
            if(!MistCore.isDebug()){
                return;
            }

            switch (level) {
                case Log.VERBOSE:
                    Log.v(TAG, msg);
                    break;
                case Log.DEBUG:
                    Log.d(TAG, msg);
                    break;
                case Log.INFO:
                    Log.i(TAG, msg);
                    break;
                case Log.WARN:
                    Log.w(TAG, msg, error);
                    break;
                case Log.ERROR:
                    Log.e(TAG, msg, error);
                    break;
                case Log.ASSERT:
                    // In debug mode an ASSERT throws to the caller; otherwise it is logged again
                    // as ERROR through this same method.
                    if(MistCore.getInstance().isDebugMode()){
                        //只在debug环境下抛错
                        throw new RuntimeException(msg, error);
                    }else{
                        this.log(Log.ERROR, msg, error);
                    }

                    break;
            }
        }
    }
}
