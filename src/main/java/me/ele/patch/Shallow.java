/*
 * Single process-wide entry point that links patch checking, downloading and version bookkeeping.
 * Construction creates a shared request builder and registers a module with the SDK initializer.
 * The module's init callback creates the checker, and its onRequest callback runs an automatic
 * check using the adapter's environment and type. Requests built elsewhere reach the checker
 * through dispatchPatchRequest. Version records and downloads go to a keeper and a downloader,
 * each created lazily on first use.
 */
package me.ele.patch;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.patch.download.Cancellable;
import me.ele.patch.exposed.DownloadListener;
import me.ele.patch.grand.AndurilPatchModule;
import me.ele.patch.manager.PatchListener;
import me.ele.patch.model.PatchInfo;

import app.sdk.core.InitContext;
import app.sdk.core.SdkInitializer;

public class Shallow {

    /**
     * Volatile so that the double-checked locking in init publishes a fully constructed instance.
     */
    private volatile static Shallow instance;
    private PatchVersionKeeper keeper;
    private PatchDownloader downloader;
    private PatchRequest.Builder builder;
    private PatchChecker checker;

    private Context mContext;
    private AndurilPatchModule module;
    /**
     * Captured when the class loads and used by instance(), so instance() never needs a context
     * from its caller.
     */
    private static Context context = Application.getApplicationContext();


    private Shallow(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        builder = new PatchRequest.Builder(this);

        module = new AndurilPatchModule(context, BaseValueProvider.singleGson()) {
            // One flag for the whole life of this module and never reset, so across all automatic
            // checks only one patch is ever handed to the adapter.
            AtomicBoolean once = new AtomicBoolean(false);

            @Override
            protected void onRequest() {
                final AutoPatchAdapter adapter = getAdapter();
                new PatchRequest.Builder(Shallow.this)
                        .patchEnv(adapter.env())
                        .patchType(adapter.type())
                        .execute(new PatchListener() {
                            @Override
                            public void onNewPatch(PatchInfo patchInfo) {
                                // only the first reported patch is handed to the adapter
                                if (once.compareAndSet(false, true)) {
                                    adapter.onPatch(patchInfo);
                                }
                            }

                            @Override
                            public void onNoPatch() {
                            }
                        });
            }

            @Override
            protected String getLastVersion() {
                return Shallow.this.keeper().getLastChecked();
            }

            @Override
            public void init(@NonNull InitContext ic) {
                // Until this callback runs, checker is null and dispatchPatchRequest cannot
                // forward requests.
                Shallow.this.checker = new PatchChecker(Shallow.this, ic.getNetworkConfig().options(true, false).build());
            }
        };
        SdkInitializer.getInstance().init(module);
        mContext = context;
    }

    /**
     * Synchronized so that concurrent callers share one downloader built on the stored context.
     */
    private synchronized PatchDownloader downloader() {
        if (downloader == null) {
            downloader = new PatchDownloader(mContext);
        }
        return downloader;
    }

    static void init(Context context) {

        // Only the first call creates the instance; later calls return without using their context
        // argument.
        if (instance == null) {
            synchronized (Shallow.class) {
                if (instance == null) {
                    instance = new Shallow(Util.findApplicationContext(context));
                }
            }
        }
    }

    static Shallow instance() {

        init(context);
        return instance;
    }


    private synchronized PatchVersionKeeper keeper() {
        if (keeper == null) {
            keeper = new PatchVersionKeeper(mContext);
        }
        return keeper;
    }

    void setAutoPatchAdapter(AutoPatchAdapter adapter) {

        Objects.requireNonNull(adapter);
        module.setAutoPatchAdapter(adapter);
    }

    PatchRequest.Builder buildPatch() {
        return new PatchRequest.Builder(this);
    }

    /**
     * Uses the one builder made in the constructor, so settings from earlier checkPatch calls stay
     * on it unless they are overwritten.
     */
    Cancellable checkPatch(AndurilPatch.Builder builderOld) {
        return builder.compatOldBuilder(builderOld);
    }

    void clear() {
        downloader().clear();
    }

    Cancellable dispatchDownload(boolean isCompatModel, int source, PatchInfo patchInfo, DownloadListener listener) {
        return downloader().handleDownload(isCompatModel, source, patchInfo, listener);
    }

    Cancellable dispatchPatchRequest(PatchRequest request) {
        return checker.check(request);
    }

    /**
     * Null until a version has been marked installed; PatchRequest uses this as its default patch
     * version.
     */
    String findLastInstalledPatchVersion() {
        return keeper().getLastInstalled();
    }

    void notifyInstalled() {
        keeper().onInstalled();
    }

    void updateCheckedPatch(String version) {
        keeper().updateCheckedVersion(version);
    }
}
