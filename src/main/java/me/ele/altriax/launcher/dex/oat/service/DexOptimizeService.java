/*
 * Bound service that asks RDexOat.dexOptSpeed to process a package name and then shuts its own
 * process down after a delay. A client's dexOptimize call on the binder returned by onBind is
 * handed to AppExecutors.executor, and the queued task calls innerDexOptimize. That method calls
 * dexOptSpeed, and both the result and the error callback end in killService. killService uses
 * mainHandler and killRunnable, which are only created in onCreate, so it relies on onCreate
 * having run first. Each method first checks $surgeonFlag with its own id and forwards the call
 * when that id is supported.
 */
package me.ele.altriax.launcher.dex.oat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.altriax.launcher.dex.oat.DexLog;
import me.ele.altriax.launcher.dex.oat.IDexOptimize;
import me.ele.altriax.launcher.dex.oat.remote.DexOatCallback;
import me.ele.altriax.launcher.dex.oat.remote.RDexOat;

import app.executor.AppExecutors;

@Keep
public class DexOptimizeService extends Service {

    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "DexOptimizeService";

    /**
     * Zero-length array used only as a monitor for the synchronized block in dexOptimize.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Binder returned to clients from onBind. Its dexOptimize returns as soon as the work is
     * queued and does not wait for the dexOptSpeed result.
     */
    private final IDexOptimize.IDexOptimizeStub binder = new IDexOptimize.IDexOptimizeStub() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void dexOptimize(@Nullable String packageName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, packageName});
                return;
            }
            DexLog.e(TAG, BINDER_DEX_OPT);
            // The lock covers only the hand-off of the Runnable to the executor. innerDexOptimize
            // itself runs later on an executor thread, outside the lock.
            synchronized (LOCK) {
                AppExecutors.executor.execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            DexLog.e(TAG, "inner dex optimize");
                            innerDexOptimize(packageName);
                        } catch (Throwable throwable) {
                            DexLog.printErrorStack(throwable);
                        }
                    }
                });
            }
        }
    };

    private void innerDexOptimize(@Nullable String packageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, packageName});
            return;
        }
        DexLog.e(TAG, "%-25s: %s", "Phone", Build.BRAND + " " + Build.MODEL);
        DexLog.e(TAG, "%-25s: %s", "SDK INT", Build.VERSION.SDK_INT);
        DexLog.e(TAG, "%-25s: %s", "innerDexOptimize packageName", packageName);

        // A null or empty name schedules the delayed kill. Execution still continues to the
        // dexOptSpeed call below with that same value.
        if (TextUtils.isEmpty(packageName)) {
            this.killService();
        }

        // Both callback outcomes end in killService, so the process stays alive for the kill delay
        // after the latest result or error.
        RDexOat.getInstance().dexOptSpeed(packageName, new DexOatCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(int resultCode, @Nullable Bundle resultData) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, resultCode, resultData});
                    return;
                }
                DexLog.e(TAG, "[+] triggerPMCompileSpeed success");
                DexLog.e(TAG, "%-25s: %s", "[+] resultCode", resultCode);
                DexLog.e(TAG, "%-25s: %s", "[+] resultData", resultData);
                killService();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, throwable});
                    return;
                }
                DexLog.printErrStackTrace(TAG, throwable, "[!] triggerPMCompileSpeed error");
                killService();
            }
        });
    }

    /**
     * Stops the service and then ends the current process. It is built once in onCreate and run
     * through mainHandler by killService.
     */
    public static final class KillRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        private final Service service;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            DexLog.e(TAG, "kill process");
            service.stopSelf();
            // killProcess on myPid ends the whole process hosting this service, not just the
            // service. The stopSelf call above runs first.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        private KillRunnable(@NonNull Service service) {
            this.service = service;
        }
    }

    private Handler mainHandler;

    private KillRunnable killRunnable;

    /**
     * Debounced kill: each call cancels the pending KillRunnable and posts it again, so the kill
     * happens 5 minutes after the latest call. Example: calls at minute 0 and minute 2 give a kill
     * at minute 7.
     */
    private void killService() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        mainHandler.removeCallbacks(killRunnable);
        // 5 * 60 * 1000L is 300000 ms. The L suffix makes the product a long.
        mainHandler.postDelayed(killRunnable, 5 * 60 * 1000L);
    }

    @Override
    public @Nullable
    IBinder onBind(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (IBinder) surgeon.surgeon$dispatch("4", new Object[]{this, intent});
        }
        DexLog.e(TAG, ON_DESTROY);
        return binder;
    }

    @Override
    public void onCreate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onCreate();
        // Handler on the main looper, so KillRunnable runs on the main thread whichever thread
        // called killService.
        mainHandler = new Handler(Looper.getMainLooper());
        killRunnable = new KillRunnable(this);
        DexLog.e(TAG, ON_CREATE);
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onDestroy();

        DexLog.e(TAG, ON_DESTROY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, intent, flags, startId});
        }
        // No handling of its own; the value returned by Service.onStartCommand is passed back.
        return super.onStartCommand(intent, flags, startId);
    }

    private static final String ON_DESTROY = "onDestroy";
    private static final String ON_CREATE = "onCreate";
    private static final String BINDER_DEX_OPT = "binder dex opt";
}
