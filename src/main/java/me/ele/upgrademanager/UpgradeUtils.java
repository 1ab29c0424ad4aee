/*
 * Installs a downloaded APK and makes callback interfaces run on the main thread. install resolves
 * an application context and either fires the install intent through startInstall or, from API 26
 * when the app may not yet request installs, opens InstallPackageActivity. createMainThreadProxy
 * returns a dynamic proxy that hands each call with its target to PrivacyApi.invoke, directly on
 * the main thread and through a main-looper Handler from any other thread.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import me.ele.foundation.Application;
import me.ele.upgrademanager.report.Status;
import app.upgrade.UpgradeReporter;

import p.r.o.x.y.PrivacyApi;

public class UpgradeUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Does nothing when no context can be resolved. From API 26 on, installing needs the user's
     * permission for this app. Without it, InstallPackageActivity is launched with the resolved
     * context.
     */
    public static void install(Context context, DownloadedApk apk) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{context, apk});
            return;
        }
        Context ctx = resolveContext(context);
        if (ctx != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                boolean canInstall = ctx.getPackageManager().canRequestPackageInstalls();
                if (canInstall) {
                    startInstall(ctx, apk);
                } else {
                    InstallPackageActivity.launch(ctx, apk);
                }
            } else {
                startInstall(ctx, apk);
            }
        }
    }

    /**
     * Reports INSTALL with the APK's version and build number before launching; the view intent's
     * data comes from apk.findPlatformUri, which also receives the intent, and its type is the APK
     * MIME type.
     */
    public static void startInstall(Context context, DownloadedApk apk) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{context, apk});
            return;
        }
        UpgradeReporter.reportStatus(Status.INSTALL, apk.getVersion(), apk.getAppBuildNo());
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(apk.findPlatformUri(context, intent), "application/vnd.android.package-archive");
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Returns the application context of the given context, falling back to
     * Application.getApplicationContext() when context is null.
     */
    public static Context resolveContext(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Context) $surgeonFlag.surgeon$dispatch("1", new Object[]{context});
        }
        return context == null ? Application.getApplicationContext() : context.getApplicationContext();
    }

    public static <T> T createMainThreadProxy(Class<T> interfaceType, final T target) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (T) $surgeonFlag.surgeon$dispatch("2", new Object[]{interfaceType, target});
        }
        return (T) Proxy.newProxyInstance(interfaceType.getClassLoader(), new Class[]{interfaceType}, new InvocationHandler() {
            private static transient ISurgeon $surgeonFlag;
            // One Handler per proxy, bound to the main looper, so posted calls run in the order
            // they were made.
            Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, proxy, method, args});
                }
                // On the main thread the call runs at once and whatever PrivacyApi.invoke returns
                // goes back to the caller.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return PrivacyApi.invoke(method, target, args);
                }
                // From other threads the call is queued and the caller gets null at once, so
                // wrapped interfaces suit methods whose result is not needed, such as
                // UpgradeCallback's notifications.
                this.handler.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            PrivacyApi.invoke(method, target, args);
                        } catch (InvocationTargetException e) {
                            // A RuntimeException thrown by the target is rethrown on the main
                            // thread; any other exception from the call is dropped.
                            if (e.getTargetException() instanceof RuntimeException) {
                                throw ((RuntimeException) e.getTargetException());
                            }
                        } catch (Exception e2) {
                        }
                    }
                });
                return null;
            }
        });
    }
}
