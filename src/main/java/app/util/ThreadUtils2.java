/*
 * Runs work on the main thread. If the caller is already on it, the runnable runs right away and
 * synchronously. Otherwise it is posted to a Handler bound to the main Looper, so it runs later
 * and the caller does not wait.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 线程工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public  class ThreadUtils2 {
    /**
     * When the surgeon held here supports a method's id, that method uses surgeon$dispatch instead
     * of running its body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The handler is bound to the main Looper at class initialisation, so it posts to the main
     * thread whichever thread first loads the class.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static void runOnMainThread(Runnable runnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{runnable});
            return;
        }
        if(isMainThread()){
            runnable.run();
        }else{
            mainHandler.post(runnable);
        }
    }

    private static boolean isMainThread(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        // A background thread with no Looper has myLooper() null, which never equals the main
        // Looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
