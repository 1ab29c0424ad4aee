/*
 * Static entry point for hot patches. registerPatchListener runs a remote check right away and
 * again each time the matching push event arrives, forwarding results to one shared static
 * listener. download validates its input and hands off to Shallow, and most other calls delegate
 * straight to Shallow.instance(). The deprecated Builder path stores a builder for checkPatch, and
 * the class holds no instance state beyond the static listener and builder.
 */
package me.ele.patch;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import me.ele.config.freya.IndexConfig;
import me.ele.config.freya.IndexObserver;
import me.ele.foundation.Application;
import me.ele.patch.download.Cancellable;
import me.ele.patch.exposed.DownloadListener;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchEnv;
import me.ele.patch.manager.PatchListener;
import me.ele.patch.model.PatchInfo;

/**
 * Anduril 热补丁获取入口，一般直接从此处调用 SDK
 *
 */
public class AndurilPatch {

    private static final String TAG = "AndurilPatch";

    /**
     * Shared by every check: each registerPatchListener call replaces it, and the check callbacks
     * read it at delivery time, so results go to the most recently registered listener; while it
     * is null, results are only logged.
     */
    private static PatchListener sPatchListener;

    private static final String ROBUST_EVENT_NAME = "robust_fix_push";
    private static final String BOX_OTA_EVENT_NAME = "box_ota_fix_push";
    private static final String AND_FIX_EVENT_NAME = "andfix_fix_push";
    private static final String REACT_NATIVE_EVENT_NAME = "react-native_fix_push";
    private static final String INSTANT_FIX_EVENT_NAME = "instant_fix_push";
    private static final String FLUTTER_EVENT_NAME = "flutter_fix_push";
    private static final String BCSO_FIX_EVENT_NAME = "bcso_fix_push";

    /**
     * 用于 Freya 消息推送事件
     */
    public static void registerPatchListener(final Context context, boolean isDebug, String appKey, PatchType patchType, PatchListener listener) {
        sPatchListener = listener;
        // The first check runs immediately and does not wait for a push event.
        checkRemotePatch(context.getApplicationContext(), isDebug, patchType);
        IndexConfig.getInstance().init(context, appKey, Util.getVersionName(context));
        // 注册一条推送索引
        final String freyaEventName = patchTypeTransformEventKey(patchType);
        IndexConfig.getInstance().registerIndexHandler(context, freyaEventName, new IndexObserver.ObserverListener() {
            @Override
            public void observerUpData(String event_name, Object arg1) {
                // The handler may receive other event names; only the one registered here triggers
                // a re-check, which repeats the same environment and patch type as the first call.
                if (!freyaEventName.equals(event_name)) {
                    return;
                }
                checkRemotePatch(context.getApplicationContext(), isDebug, patchType);
            }
        });
    }

    /**
     * 检查远端补丁
     *
     * @param isDebug 指定是否是 Debug 模式，如果是 Debug 模式将打印更多的日志信息
     */
    private static void checkRemotePatch(Context context, boolean isDebug, PatchType patchType) {
        // isDebug selects both the BETA environment and logging; the build version sent is the
        // app's version code as text, while patchVersion is fixed.
        buildPatch().patchEnv(isDebug ? PatchEnv.BETA : PatchEnv.PRODUCTION)
                .enableLog(isDebug)
                .patchType(patchType)
                .patchVersion("0.0.0")
                .appBuildVersion(String.valueOf(Util.getVersionCode(context)))
                .execute(new PatchListener() {
                    @Override
                    public void onNewPatch(PatchInfo info) {
                        Log.d(TAG, "onNewPatch: " + info);
                        if (sPatchListener != null) sPatchListener.onNewPatch(info);
                    }

                    @Override
                    public void onNoPatch() {
                        Log.e(TAG, "onNoPatch: ");
                        // clear() runs before the listener is told that there is no patch.
                        clear();
                        if (sPatchListener != null) sPatchListener.onNoPatch();
                    }
                });
    }

    /**
     * 补丁类型到事件类型转换
     */
    public static String patchTypeTransformEventKey(@NonNull PatchType patchType) {
        // Compares the type's string form against each known PatchType in turn and returns the
        // first match's event name, so ROBUST gives robust_fix_push; any other type falls through
        // to an empty string.
        String aType = patchType.getPatchType();
        if (PatchType.PATCH_ANDFIX.getPatchType().equals(aType)) {
            return AND_FIX_EVENT_NAME;
        } else if (PatchType.PATCH_REACT_NATIVE.getPatchType().equals(aType)) {
            return REACT_NATIVE_EVENT_NAME;
        } else if (PatchType.PATCH_ANDFIX.getPatchType().equals(aType)) {
            return AND_FIX_EVENT_NAME;
        } else if (PatchType.BOX_OTA.getPatchType().equals(aType)) {
            return BOX_OTA_EVENT_NAME;
        } else if (PatchType.ROBUST.getPatchType().equals(aType)) {
            return ROBUST_EVENT_NAME;
        } else if (PatchType.INSTANT_FIX.getPatchType().equals(aType)) {
            return INSTANT_FIX_EVENT_NAME;
        } else if (PatchType.FLUTTER_FIX.getPatchType().equals(aType)) {
            return FLUTTER_EVENT_NAME;
        } else if (PatchType.BCSO_FIX.getPatchType().equals(aType)) {
            return BCSO_FIX_EVENT_NAME;
        }
        return "";
    }

    /**
     * Anduril 下载逻辑启动入口
     */
    public static Cancellable download(PatchInfo patchInfo, DownloadListener downloadListener) {
        // Defaults to true for the flag and 0 for the size.
        return download(true, 0, patchInfo, downloadListener);
    }

    public static Cancellable download(boolean aLong, int size, PatchInfo patchInfo, DownloadListener nDownloadListener) {
        // Both arguments are required, and a null one throws before anything is dispatched.
        if (null == patchInfo || nDownloadListener == null) {
            throw new IllegalArgumentException("there is null parameter");
        }
        return Shallow.instance().dispatchDownload(aLong, size, patchInfo, nDownloadListener);
    }

    // 一大坨兼容的业务代码 - begin
    private static Builder compatBuilder;

    /**
     * 补丁加载器初始化接口
     */
    public static void init(Context context) {
        Shallow.init(context);
    }

    @Deprecated
    public static void init(Builder builder) {
        if (builder == null) throw new IllegalArgumentException("builder == null");
        AndurilPatch.compatBuilder = builder;
    }

    public static PatchRequest.Builder buildPatch() {
        return Shallow.instance().buildPatch();
    }

    @Deprecated
    public static Cancellable checkPatch() {
        // Call init(Builder) first, or compatBuilder is still null when it is passed on.
        return Shallow.instance().checkPatch(compatBuilder);
    }

    public static void clear() {
        Shallow.instance().clear();
    }

    public static void notifyPatchInstalled() {
        Shallow.instance().notifyInstalled();
    }

    // 一大坨兼容的业务代码 - end

    /**
     * 设置自动下载补丁的适配器
     */
    public static void setAutoPatchAdapter(AutoPatchAdapter adapter) {
        Shallow.instance().setAutoPatchAdapter(adapter);
    }

    @Deprecated
    public static class Builder {
        private boolean mEnableLog;
        /**
         * The constructor always overwrites this default.
         */
        private PatchEnv mEnv = PatchEnv.PRODUCTION;
        private PatchListener mListener;
        /**
         * Read once when the Builder is created, unless replaced later by setAppBuildVersion.
         */
        private String mAppBuildVersion = String.valueOf(Application.getVersionCode());

        public Builder(PatchEnv env) {
            mEnv = env;
        }

        public Builder enableLog(boolean enableLog) {
            mEnableLog = enableLog;
            return this;
        }

        public boolean enableLog() {
            return mEnableLog;
        }

        public PatchEnv getPatchEnv() {
            return mEnv;
        }

        public PatchListener getPatchListener() {
            return mListener;
        }

        public String getAppBuildVersion() {
            return mAppBuildVersion;
        }

        public Builder setPatchListener(PatchListener listener) {
            // A null listener is ignored, keeping whatever listener was set before.
            if (listener != null) mListener = listener;
            return this;
        }

        public Builder setAppBuildVersion(String buildVersion) {
            this.mAppBuildVersion = buildVersion;
            return this;
        }
    }
}
