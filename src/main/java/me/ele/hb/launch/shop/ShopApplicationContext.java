/*
 * Application subclass for startup. attachBaseContext initialises MMKV and publishes the raw base
 * context to AppContext2 and Application before the superclass attach, then republishes the
 * application object once attached. LaunchMonitor brackets both attach and onCreate. startActivity
 * may add FLAG_ACTIVITY_NEW_TASK to an intent and log an event when it does.
 */
package me.ele.hb.launch.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import app.config4.AppContext2;

import app.config4.AppInfo2;

import me.ele.foundation.Application;
import me.ele.hb.framework.base.HBBaseApplication;
import me.ele.wp.apfanswers.VelveTro;

import launchflags.ActivityErrorFlag;

import monitor.LaunchMonitor;

public class ShopApplicationContext extends HBBaseApplication {
    /**
     * Assigned only in onCreate, so it stays null during attachBaseContext.
     */
    private static ShopApplicationContext instance;
    private Context baseContext;

    @Override
    protected void attachBaseContext(Context base) {
        this.baseContext = base;
        MMKV.initialize(base);
        initBaseContext(base);
        LaunchMonitor.getInstance().onAttachStart(base);
        super.attachBaseContext(base);
        initAppContext(this);
        LaunchMonitor.getInstance().onAttachEnd(this);
    }

    @Override
    public void onCreate() {
        LaunchMonitor.getInstance().onCreateStart(this);
        KLog.init(AppInfo2.isDebug());

        // Set before super.onCreate, so work started from the superclass can already read it.
        ShopApplicationContext.instance = this;
        super.onCreate();
        LaunchMonitor.getInstance().onCreateEnd(this);
    }

    @Override
    public void startActivity(Intent intent) {
        addNewTaskFlag(intent);
        super.startActivity(intent);
    }

    /**
     * Leaves the intent unchanged when the switch is off, the API level is below P (28), the
     * intent is null, or NEW_TASK is already set. Otherwise it adds the flag and reports the
     * intent; for example, flags 0 on API 29 with the switch on gain NEW_TASK and log one event.
     * Any Throwable is only logged, and startActivity still goes ahead.
     */
    private void addNewTaskFlag(Intent intent) {
        try {
            if (!ActivityErrorFlag.enabled.get()) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            if (intent == null) {
                return;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                return;
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reportStartActivityError(intent);
        } catch (Throwable e) {
            KLog.e("HBLaunch", "addNewFlag error", e);
        }

    }

    private void initBaseContext(Context base) {
        AppContext2.setContext(base);
        Application.setApplicationContext(base);
    }

    private void initAppContext(ShopApplicationContext application) {
        AppContext2.setApplication(application);
        Application.setApplicationContext(application);
    }

    private void reportStartActivityError(Intent intent) {
        try {
            String className = "unknown";
            String action = "unknown";
            if (intent != null) {
                // A missing component, or a null or empty action, is reported as "unknown".
                className = intent.getComponent() != null
                        ? intent.getComponent().getClassName() : "unknown";
                action = !TextUtils.isEmpty(intent.getAction())
                        ? intent.getAction() : "unknown";
            }
            HashMap<String, String> kv = new HashMap<>();
            kv.put("className", className);
            kv.put("action", action);
            HashMap<String, Object> metaData = new HashMap<>();
            VelveTro.getInstance().logEvent("start_activity_error", metaData, kv);
        } catch (Throwable e) {
            KLog.e("ShopApplicationContext", "reportSls error", e);
        }
    }
}
