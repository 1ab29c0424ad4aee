/*
 * Schedules a one-time dex optimization in the background after launch. dexOat lets only its first
 * call through. startOatThread starts a dedicated HandlerThread and posts a task delayed by
 * LauncherRuntime.timeout milliseconds. That task hands innerDexOptimize to AppExecutors.executor.
 * innerDexOptimize binds DexOptimizeService and, once connected, sends the package name across the
 * IDexOptimize binder interface.
 */
package me.ele.altriax.launcher.dex.oat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.altriax.launcher.dex.oat.service.DexOptimizeConnection;
import me.ele.altriax.launcher.dex.oat.service.DexOptimizeService;

import p.r.o.x.y.PrivacyApi;

import app.executor.AppExecutors;

@Keep
public final class AltriaXDexOat {
    /**
     * Set when the HandlerThread has been started, because a HandlerThread can be started only
     * once.
     */
    private static final AtomicBoolean OAT_THREAD_START = new AtomicBoolean(false);
    /**
     * Set by the first dexOat call, so later calls only log.
     */
    private static final AtomicBoolean DEX_OAT = new AtomicBoolean(false);
    private static HandlerThread oatThread;


    /**
     * Output goes through DexLog only while its logging switch is on, so these calls do nothing
     * when logging is off.
     */
    private static void dexLogE(String msg, Object... args) {
        if (DexLog.logOpen()) {
            DexLog.e("DexOptimizer", msg, args);
        }
    }

    public static void dexOat() {
        if (DEX_OAT.compareAndSet(false, true)) {
            dexLogE("DexOptimizer", "start OatThread");
            // Uses the process-wide context from LauncherRuntime. A null context is carried
            // through to innerDexOptimize, which then returns early.
            startOatThread(LauncherRuntime.context);
        }else {
            dexLogE("DexOptimizer", "start OatThread already");
        }

    }

    private static void innerDexOptimize(@Nullable final Context context) {
        if (context == null) {
            return;
        }

        String packageName = context.getApplicationContext().getPackageName();
        dexLogE("%-25s %s", "packageName", packageName);
        // Without a package name there is nothing to send to the service, so no bind happens.
        if (TextUtils.isEmpty(packageName)) {
            dexLogE("packageName is empty");
            return;
        }

        final Intent intent = new Intent(context, DexOptimizeService.class);
        DexOptimizeConnection dexOptimizeConnection = DexOptimizeConnection.getInstance();
        dexLogE("bind service");
        // The listener is set on the shared connection before binding, so it is in place when the
        // service connects.
        dexOptimizeConnection.setOnServiceConnected(new DexOptimizeConnection.OnServiceConnectedListener() {
            @Override
            public void onConnected(IDexOptimize dexOptimize, ComponentName name, IBinder service) {
                if (dexOptimize != null) {
                    dexLogE("%-25s %s", "binder IInterface", dexOptimize.toString());
                    try {
                        dexLogE("start dexOptimize");
                        // Sends the package name over the binder. Anything thrown here is caught,
                        // so a failing service call does not escape the connection callback.
                        dexOptimize.dexOptimize(packageName);
                        dexLogE("stop dexOptimize");
                    } catch (Throwable e) {
                        dexLogE("%-25s %s", "throw error", e.getMessage());
                    }
                } else {
                    dexLogE("%-25s %s", "binder IInterface", "null");
                }
            }
        });

        // BIND_AUTO_CREATE creates the service if it is not already running. The optimization
        // itself starts only in the callback above.
        PrivacyApi.bindService(context, intent, dexOptimizeConnection, Context.BIND_AUTO_CREATE);
    }


    private static void prepareOatThread() {
        if (OAT_THREAD_START.compareAndSet(false, true)) {
            if (oatThread == null) {
                oatThread = new HandlerThread("AltriaX#DexOat");
            }
            oatThread.start();
        }
    }

    /**
     * This method is synchronized, and prepareOatThread also checks an AtomicBoolean, so the
     * thread is created and started once.
     */
    private static synchronized void startOatThread(@Nullable final Context context) {
        prepareOatThread();
        long delayMillis = LauncherRuntime.timeout;
        dexLogE("%-25s: %s", "idleStartOatThreadDelay", delayMillis);
        // getLooper waits until the started thread has prepared its Looper, so this handler runs
        // posted work on the oat thread.
        Handler handler = new Handler(oatThread.getLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The oat thread only does the timing. The work itself runs on
                // AppExecutors.executor, which leaves the oat thread free.
                AppExecutors.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Any throwable from the work is caught and logged here, so it does not
                        // escape into the executor.
                        try {
                            dexLogE("DexOptimizer", "%-25s %s", "startOatThread", "innerDexOptimize");
                            innerDexOptimize(context);
                        } catch (Throwable e) {
                            dexLogE("DexOptimizer", e.getMessage());
                        }
                    }
                });
            }
        }, delayMillis);
        dexLogE("DexOptimizer", "%-25s %s", "delayMillis", delayMillis);
    }
}
