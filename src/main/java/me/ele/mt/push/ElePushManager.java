/*
 * Static entry point for the push SDK: setUp validates an AgooConfig, stores it, builds the IPush
 * through AgooPush.create and runs init once, and the start, stop, alias and restart calls then
 * forward to that instance. The static fields are shared by all callers, and each forwarding call
 * is silently ignored until setUp has succeeded, so setUp must come first. The two notification
 * switches go straight to NotificationHelper without that check.
 */
package me.ele.mt.push;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.agoo.ICallback;

import me.ele.mt.push.config.AgooConfig;
import me.ele.mt.push.impl.AgooPush;
import me.ele.mt.push.impl.IPush;
import me.ele.mt.push.impl.RequestCallback;
import me.ele.mt.push.utils.NotificationHelper;

public class ElePushManager {

    /**
     * Set by setUp and put back to null when init throws; each forwarding method checks it before
     * use.
     */
    private static IPush pushManage;

    /**
     * True from just before init until init fails or restart's stop callback fires; while true,
     * setUp returns at once.
     */
    private static boolean sSetUp;

    private static AgooConfig config;

    public static boolean isShowLog;

    public static Application context;

    public static void deleteAlias(RequestCallback callback) {
        if (sSetUp && config != null && config.getApp() != null && pushManage != null) {
            pushManage.removeAlias(callback);
        }
    }


    /**
     * Acts only when a setup already exists: it stops the current push and, whether stop succeeds
     * or fails, clears sSetUp so the following setUp with the new config is not skipped by its
     * guard.
     */
    public static void restart(final AgooConfig config) {
        if (sSetUp && config != null && ElePushManager.config.getApp() != null && pushManage != null) {
            pushManage.stop(new ICallback() {
                @Override
                public void onSuccess() {
                    sSetUp = false;
                    setUp(config);
                }

                @Override
                public void onFailure(String s, String s1) {
                    sSetUp = false;
                    setUp(config);
                }
            });
        }
    }

    public static void setAlias(String alias) {
        if (sSetUp && config != null && config.getApp() != null && pushManage != null) {
            pushManage.setAlias(alias);
        }
    }

    /**
     * 初始化
     */
    public static synchronized void setUp(AgooConfig config) {
        if (sSetUp) {// 如果初始化过就不执行
            return;
        }
        if (config == null) {
            throw new NullPointerException("未配置参数,初始化失败");
        } else if (config.getApp() == null) {
            throw new NullPointerException("未配置Context,初始化失败");
        }
        if (TextUtils.isEmpty(config.getAppKey())) {
            throw new NullPointerException("未配置appkey,初始化失败");
        }

        // An empty tag falls back to "default"; the caller's config object itself is changed.
        if (TextUtils.isEmpty(config.getAccsConfigTag())) {
            config.setAccsConfigTag("default");
        }

        // The flag is raised before init runs, so a nested setUp call returns early; the fields
        // below are set before init as well.
        sSetUp = true;
        ElePushManager.config = config;
        context = config.getApp();
        isShowLog = config.isShowLog();
        pushManage = AgooPush.create(config);
        try {
            pushManage.init();
        } catch (Exception e) {
            // Resetting both lets a later setUp retry, while config, context and isShowLog keep
            // the values of this failed attempt; the error callback gets code 0 and the exception
            // message.
            pushManage = null;
            sSetUp = false;
            if (config.getErrorCallback() != null) {
                config.getErrorCallback().onErrorListener(0, e.getMessage());
            }
            e.printStackTrace();
        }
    }


    /**
     * 请求开启推送
     */
    public static void start() {
        if (sSetUp && config != null && config.getApp() != null && pushManage != null) {
            pushManage.start();
        }
    }

    /**
     * 请求停止推送
     */
    public static void stop() {
        if (sSetUp && config != null && config.getApp() != null && pushManage != null) {
            pushManage.stop();
        }
    }

    /**
     * Same as deleteAlias(callback), with no callback for the result.
     */
    public static void deleteAlias() {
        if (sSetUp && config != null && config.getApp() != null && pushManage != null) {
            pushManage.removeAlias(null);
        }
    }

    public static AgooConfig getConfig() {
        return config;
    }

    public static void setNotificationEnable(boolean notificationEnable) {
        NotificationHelper.setNotificationEnable(notificationEnable);
    }


    public static void setNotificationForceDispatch(boolean notificationForceDispatch) {
        NotificationHelper.setForceDispatch(notificationForceDispatch);
    }
}
