/*
 * Static logger that sends each message to Android's Log or, once a delegate is installed, to that
 * delegate, dropping anything below the current threshold. The level and the delegate are
 * process-wide static state read on every call, so setLevel and setDelegate affect all later
 * calls.
 */
package app.log;

import android.util.Log;

import app.debug.DebugFlag;

public class Logger2 {
    private static DebugFlag delegate=null;
    // 1 debug, 2 info, 3 warn, 4 error; messages below the level are dropped
    private static int level = 2;

    public static void debug(final String TAG, String message, final Object... params) {
         if(level > 1) return;
        // Formatting happens only when arguments are given, so a message with a literal percent
        // sign passes unchanged when logged without params.
        message = ((params == null || params.length == 0) ? message : String.format(message, params));
        if(delegate == null){
            Log.d(TAG, message);
        }else{
            delegate.d(TAG,message);
        }

    }

    public static void error(final String TAG, String message, final Object... params) {
        if(level > 4) return;
        message = ((params == null || params.length == 0) ? message : String.format(message, params));
        if(delegate == null){
            Log.e(TAG, message);
        }else{
            delegate.e(TAG,message);
        }
    }


    public static void info(final String TAG, String message, final Object... params) {
        if(level > 2) return;
        message = ((params == null || params.length == 0) ? message : String.format(message, params));
        if(delegate == null){
            Log.i(TAG, message);
        }else{
            delegate.i(TAG,message);
        }
    }


    public static void warn(final String TAG, String message, final Object... params) {
        if(level > 3) return;
        message = ((params == null || params.length == 0) ? message : String.format(message, params));
        if(delegate == null){
            Log.w(TAG, message);
        }else{
            delegate.w(TAG,message);
        }
    }

    public static void setLevel(int vLevel){
        level = vLevel;
    }
    public static void setDelegate(DebugFlag vDelegate){
        delegate = vDelegate;
    }
}
