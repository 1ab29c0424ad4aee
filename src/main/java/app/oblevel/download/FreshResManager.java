/*
 * Loads resource models while merging concurrent requests for the same uniqueId into one Pipeline,
 * which is kept in pendingLoads until that load reports success or failure. Loads by name look the
 * model up through MistPresetManager, set its scene priority in MemoryCache, then go through
 * loadModel into loadModelInternal. Each wrapper callback removes the map entry before it forwards
 * the result, and it may record the scene in PreloadRecorder. The sync variants block the calling
 * thread on a private lock until either callback fires.
 */
package app.oblevel.download;

import android.text.TextUtils;

import app.file.AppLog;
import app.res.ResInitialize;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import me.ele.android.oblevel.res.model.ResModel;

public class FreshResManager {
    /**
     * Pipelines keyed by uniqueId; a request that arrives while one is in flight calls load on the
     * same Pipeline with its own callback, and the first terminal callback removes the entry.
     */
    private final Map<String, Pipeline> pendingLoads = new ConcurrentHashMap<>();

    private static volatile FreshResManager instance;
    /**
     * Null until the first isEnabled call; after that the remote config is never read again.
     */
    private static volatile AtomicBoolean enabled;

    private FreshResManager() {
        // Building the singleton forces the enable flag to be read and logged once.
        isEnabled();
    }

    /**
     * Synchronized so that concurrent first callers read the config and create the flag only once.
     */
    public static synchronized boolean isEnabled() {
        if (enabled != null) {
            return enabled.get();
        }

        final boolean enableConfig = readEnableConfig();
        enabled = new AtomicBoolean(enableConfig);
        AppLog.info("FreshResManager", "FreshResManager enable: " + enableConfig);
        return enableConfig;
    }

    private static boolean readEnableConfig() {
        // A missing "oblevel-res" config counts as disabled, and only the exact value "1" enables.
        Map<String, String> cfg = ResInitialize.getRemoteConfig().getConfigs("oblevel-res");
        if (cfg == null) {
            return false;
        }
        String enableConfig = cfg.get("enable");
        return TextUtils.equals(enableConfig, "1");
    }

    /**
     * Double-checked locking; the volatile field lets the fast path return without taking the
     * class lock.
     */
    public static FreshResManager getInstance() {
        if (instance == null) {
            synchronized (FreshResManager.class) {
                if (instance == null) {
                    instance = new FreshResManager();
                }
            }
        }
        return instance;
    }

    public String loadResource(String resName, boolean isPreload, final ResCallback callback) {
        // An empty or null name fails at once on the caller's thread with error code -1, and any
        // exception the callback throws is ignored.
        if (TextUtils.isEmpty(resName)) {
            PipelineState state = new PipelineState(null);
            state.success = false;
            state.errorCode = -1;
            state.errorMessage = "Resource name is empty";
            try {
                callback.onFailure(state);
            } catch (Exception ignored) {
            }
            return null;
        }
        final ResModel model = MistPresetManager.getInstance().getResModel(resName);
        model.isUseNew = true;
        // The scene priority is set from the model version before the load starts.
        MemoryCache.getInstance().setScenePriority(resName, model.version);
        return loadModel(model, new ResCallback() {
            @Override
            public void onSuccess(PipelineState state) {
                // Only preloads record the loaded scene, and they do so before the caller is
                // notified.
                if (isPreload) {
                    PreloadRecorder.getInstance().preloadScene(state.resModel);
                }
                callback.onSuccess(state);
            }

            @Override
            public void onFailure(PipelineState state) {
                callback.onFailure(state);
            }
        });
    }

    /**
     * Returns the uniqueId for tracking, or null when the request is rejected; isCallbackSuccess
     * only controls recording after a success.
     */
    public String loadModelInternal(ResModel resModel, boolean isCallbackSuccess, ResCallback callback) {
        if (resModel == null || TextUtils.isEmpty(resModel.uniqueId)) {
            PipelineState state = new PipelineState(resModel);
            state.success = false;
            state.errorCode = -1;
            state.errorMessage = "Request or uniqueId is null";
            try {
                callback.onFailure(state);
            } catch (Exception e) {
                AppLog.error("FreshResManager", "callback fail error", e);
            }
            return null;
        }

        final String uniqueId = resModel.uniqueId;

        Pipeline storedPipeline = pendingLoads.get(uniqueId);
        if (storedPipeline == null) {
            // Second check under the lock, so only one Pipeline is created per uniqueId; the
            // lock-free get covers the common case where an entry already exists.
            synchronized (this) {
                storedPipeline = pendingLoads.get(uniqueId);
                if (storedPipeline == null) {
                    storedPipeline = new Pipeline(resModel.type, uniqueId);
                    pendingLoads.put(uniqueId, storedPipeline);
                }
            }
        }

        storedPipeline.load(resModel, new ResCallback() {
            @Override
            public void onSuccess(PipelineState state) {
                // Removing the entry before the callback means a reload of the same id started
                // from inside the callback gets a new Pipeline.
                pendingLoads.remove(uniqueId);
                try {
                    callback.onSuccess(state);
                    // Recording runs after the callback inside the same try, so a callback that
                    // throws skips it.
                    if (!resModel.isMistPackage() && !isCallbackSuccess) {
                        if (state.resModel != null) {
                            PreloadRecorder.getInstance().record(state.resModel.getSceneName(), state.resModel.name);
                        }
                    }
                } catch (Exception e) {
                    AppLog.error("FreshResManager", "callback success error", e);
                }
            }

            @Override
            public void onFailure(PipelineState state) {
                pendingLoads.remove(uniqueId);
                try {
                    callback.onFailure(state);
                } catch (Exception e) {
                    AppLog.error("FreshResManager", "callback fail error", e);
                }
            }
        });
        return uniqueId;
    }

    /**
     * Blocks until loadResource reports a result; an empty name returns at once with the -1
     * failure state.
     */
    public PipelineState loadByNameSync(String resName, boolean isPreLoad) {
        final Object lock = new Object();
        final AtomicReference<PipelineState> result = new AtomicReference<>();
        loadResource(resName, isPreLoad, new ResCallback() {
            @Override
            public void onSuccess(PipelineState pipelineState) {
                result.set(pipelineState);
                notifyWaiter();
            }

            private void notifyWaiter() {
                synchronized (lock) {
                    lock.notify();
                }
            }

            @Override
            public void onFailure(PipelineState state) {
                result.set(state);
                notifyWaiter();
            }
        });

        synchronized (lock) {
            try {
                // Checked while holding the lock, and notify also takes the lock, so a result
                // delivered before this point (even synchronously) skips the wait and no wakeup is
                // lost.
                if (result.get() == null) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                // An interrupt during the wait surfaces as an unchecked RuntimeException.
                throw new RuntimeException(e);
            }
        }
        return result.get();
    }

    public PipelineState loadModelSync(ResModel resModel) {
        // Sets the flag on the caller's model object itself before the load starts.
        resModel.isUseNew = true;
        final Object lock = new Object();
        final AtomicReference<PipelineState> result = new AtomicReference<>();
        loadModel(resModel, new ResCallback() {
            @Override
            public void onSuccess(PipelineState state) {
                result.set(state);
                notifyWaiter();
            }

            private void notifyWaiter() {
                synchronized (lock) {
                    lock.notify();
                }
            }

            @Override
            public void onFailure(PipelineState state) {
                result.set(state);
                notifyWaiter();
            }
        });

        synchronized (lock) {
            try {
                if (result.get() == null) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return result.get();
    }

    public String loadByName(String resName, ResCallback callback) {
        // Loading by name is always treated as a preload, so every success records its scene.
        return loadResource(resName, true, callback);
    }

    public String loadModel(ResModel request, ResCallback callback) {
        // Passing false means every successful non-mist model records its scene name and model
        // name.
        return loadModelInternal(request, false, callback);
    }
}
