/*
 * Process-wide entry point for upgrades, built once with a context by initialize. It owns the
 * prefs, the downloader and the plugin initializer, and registers that plugin with SdkInitializer.
 * The plugin sets upgradeRequest, which enqueue and notifyListener rely on. Checks go through
 * enqueue and downloads through startUpgrade.
 */
package me.ele.upgrademanager;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import me.ele.common.BaseValueProvider;
import app.download2.CancelHandle;
import app.sdk.core.SdkInitializer;
import plugin.SdkPlugin;
import callback.DownloadListener;
import callback.UpgradeCallback;
import callback.UpgradeCallbackAdapter;

public final class UpgradeManager {

    private static volatile UpgradeManager instance;
    private static UpgradeCallback listener;
    private UpgradeDownloader downloader;
    private UpgradePrefs prefs;
    private InstallPermissionDialog dialog = new InstallPermissionDialog();
    private UpgradeRequest2.Builder requestBuilder;
    /**
     * Counts every enqueue call, but only the first call's count changes the outcome.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    private SdkPlugin initializer;
    UpgradeChecker upgradeRequest;

    private UpgradeManager(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("context == null");
        }
        this.prefs = new UpgradePrefs(context);
        this.downloader = new UpgradeDownloader(context, prefs);
        requestBuilder = new UpgradeRequest2.Builder(this);
        initializer = new UpgradeInitializer(this, context, BaseValueProvider.singleGson());
        SdkInitializer.getInstance().init(initializer);
    }

    public static void initialize(Context context) {
        if (null == instance) {
            synchronized (UpgradeManager.class) {
                if (null == instance) {
                    // Double-checked locking on the volatile instance makes concurrent first calls
                    // build a single manager.
                    instance = new UpgradeManager(UpgradeUtils.resolveContext(context));
                }
            }
        }
    }

    static UpgradeManager getInstance() {
        // Passes null, so unless an earlier initialize supplied a context, construction depends on
        // resolveContext and throws if that yields null.
        initialize(null);
        return instance;
    }

    void notifyListener() {
        if (!upgradeRequest.isFinished()) {
            requestBuilder.startWithListener(null == listener ? new UpgradeCallbackAdapter() {
            } : listener);
        }
    }

    CancelHandle enqueue(UpgradeRequest2 request) {
        int c = requestCount.incrementAndGet();

        // Example: the plugin's request arrives first, the count becomes 1 and it gets NO_OP; the
        // next request sees 2 and is checked. A plugin request that is not first is also checked.
        if (c == 1 && (request.getTag() instanceof SdkPlugin)) {
            // the first request is skipped when it comes from the plugin initializer
            return CancelHandle.NO_OP;
        }
        return upgradeRequest.check(request);
    }

    CancelHandle startUpgrade(final boolean force, final AppVersionInfo info,
                              final DownloadListener listener) {
        // Fails fast here, whereas the downloader only turns a null listener into a NO_OP return.
        if (info == null || listener == null) {
            throw new IllegalArgumentException("AppVersionInfo == null || DownloadListener == null");
        }

        return download(force, info, listener);
    }

    static InstallPermissionDialog getDialog() {
        return getInstance().dialog;
    }

    void checkVersion(String path) {
        downloader.checkVersion(path);
    }

    CancelHandle download(boolean force, final AppVersionInfo info,
                          final DownloadListener listener) {
        return downloader.download(force, info, listener);
    }
}
