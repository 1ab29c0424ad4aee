/*
 * Keeps at most one worker per scene name in a concurrent map and starts or stops workers on
 * request. Starting reads the preset resource models from ResInfoManager, loading them
 * synchronously if needed. For the first worker model named after the scene, it obtains a worker
 * on the work scheduler, or on the main thread when preRender is "1". A render type of "1" builds
 * an ObleVelView-backed worker that attaches over the top activity and listens to activity
 * callbacks. Any other value builds a data-only worker around ContainerCallbackImpl and starts its
 * data load. Stopping unregisters, releases and forgets the worker on the main thread.
 */
package me.ele.android.oblevel.worker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callback2.ActivityProvider;
import app.log6.ObleVelLogger;
import app.log6.ViewUtil;
import app.template.ResInfoManager;
import oblevel.scheduler.PageSchedulers;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageParams;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.res.model.ResModel;

public class WorkerManager {

    /**
     * Written from the scheduler thread and the main thread. ConcurrentHashMap rejects null
     * values, so putting a null worker throws.
     */
    Map<String, ObleVelWorker> workers = new ConcurrentHashMap<>();
    /**
     * Needed to register lifecycle callbacks for view-backed workers and must be set through
     * setApplication beforehand.
     */
    private Application application;

    private ObleVelWorker createWorker(Context context, String tabId, ResModel resModel) {
        // The bundle is empty and the container callback does nothing, so this page loads data
        // without rendering.
        PageParams pageParams = new PageParams(context, tabId, new Bundle(), new ContainerCallbackImpl());
        pageParams.setHasFooter(true);
        pageParams.setTabId(tabId);
        pageParams.setHost(null);

        try {
            // A failing feature check leaves the header off instead of aborting creation.
            boolean isMistPage = ObleVelInitializer.getService(app.callback2.FeatureCheck.class).isEnabled("is_mist_page");
            if (isMistPage) {
                pageParams.setHasHeader(true);
            }
        } catch (Throwable e) {
        }

        ObleVelWorkerController controller = new ObleVelWorkerController(pageParams);
        // false and null mean this worker owns no view, so attachWrapperView returns early for it.
        ObleVelWorker worker = new ObleVelWorker(controller, false, null);
        return worker;
    }

    /**
     * Returns the current top activity from ActivityProvider. It is used below as the mist
     * context.
     */
    private Activity onPageLoaded() {
        return ObleVelInitializer.getService(ActivityProvider.class).getTopActivity();
    }

    private ObleVelWorker obtainWorker(final Context context, final String sceneName, ResModel resModel, String rendeType) {

        // A cached worker with a controller is reused, so a repeated start for the same scene
        // builds nothing.
        ObleVelWorker worker = getWorker(sceneName);
        if (worker != null && worker.getController() != null) {
            return worker;
        }
        try {
            // Example: rendeType "1" takes the ObleVelView branch, while "0", null or any other
            // value takes the data-only branch.
            boolean isMistPage = "1".equals(rendeType);
            if (!isMistPage) {
                worker = createWorker(context, sceneName, resModel);
                try {
                    // Stored before initPageData, so the worker can be found while its data loads.
                    workers.put(sceneName, worker);
                } catch (Throwable throwable) {
                }
                worker.getController().initPageData();
                return worker;
            } else if (isMistPage) {
                ObleVelView containerView = new ObleVelView(context);
                Bundle bundle = new Bundle();
                bundle.putString("scene_name", sceneName);
                bundle.putString("is_mist_page", "1");
                bundle.putBoolean("ignore_touch", true);
                // The view is initialised with a stand-alone owner instead of an activity's, so
                // activity lifecycle changes reach it only through the worker's callbacks.
                containerView.init(bundle, new LifecycleOwner() {
                    @NonNull
                    @Override
                    public Lifecycle getLifecycle() {
                        // Always reports STARTED and ignores observers
                        return new Lifecycle() {
                            @Override
                            public void addObserver(@NonNull LifecycleObserver observer) {

                            }

                            @Override
                            public void removeObserver(@NonNull LifecycleObserver observer) {

                            }

                            @NonNull
                            @Override
                            public State getCurrentState() {
                                return State.STARTED;
                            }
                        };
                    }
                });
                try {
                    // If setting the mist context fails, the view is still wrapped and attached.
                    containerView.getlMagexController().updateMistContext(onPageLoaded());
                } catch (Throwable e) {
                }

                // true marks the worker as owning containerView, and release will drop that view.
                worker = new ObleVelWorker(containerView.getlMagexController(), true, containerView);
                worker.attachWrapperViewAsync();
                // A null application throws here, and the outer catch makes the method return
                // null.
                application.registerActivityLifecycleCallbacks(worker.getLifecycleCallbacks());
                return worker;
            }
        } catch (Throwable e) {
        }

        // Reached only when creation threw.
        return null;
    }

    private void startWorkerInternal(final Context context, final String sceneName, final String preRender) {
        ObleVelLogger.infoLog("ObleVelWorkerManager", "startWorkerV2 " + context + " , " + sceneName);
        if (context == null || sceneName == null) {
            return;
        }

        // Loads preset info synchronously on the caller's thread so the model list read next is
        // populated.
        if (!ResInfoManager.getInstance().isPresetLoaded()) {
            ResInfoManager.getInstance().syncAssetInfo();
        }

        final List<ResModel> models = ResInfoManager.getInstance().getPresetModels();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Only the first model whose name equals sceneName and that is a worker model is
                // used, because the loop breaks after it.
                for (int i = 0; models != null && i < models.size(); i++) {
                    final ResModel resModel = models.get(i);
                    if (sceneName.equals(resModel.name) && resModel.isWorker()) {
                        ObleVelWorker worker = obtainWorker(context, sceneName, resModel, preRender);
                        try {
                            // Stores the result again. A null result makes this put throw, and the
                            // exception is swallowed.
                            workers.put(sceneName, worker);
                        } catch (Throwable throwable) {
                        }
                        break;
                    }
                }
            }
        };

        // "1" runs the lookup on the main thread, where the ObleVelView branch builds views. Any
        // other value runs it on the work scheduler.
        if ("1".equals(preRender)) {
            ViewUtil.runOnMainThread(task);
        } else {
            PageSchedulers.getWorkScheduler().scheduleDirect(task);
        }
    }

    public void stopWorker(Context context, final String sceneName) {
        ObleVelLogger.infoLog("ObleVelWorkerManager", "stopWorker " + context + " , " + sceneName);
        // Runs on the main thread because release detaches views.
        ViewUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ObleVelWorker worker = getWorker(sceneName);
                if (worker == null || worker.getController() == null) {
                    return;
                }

                // Unregistered before release, because release nulls the callbacks field.
                if (application != null && worker.getLifecycleCallbacks() != null) {
                    application.unregisterActivityLifecycleCallbacks(worker.getLifecycleCallbacks());
                }
                worker.release();

                workers.remove(sceneName);
            }
        });
    }

    /**
     * Returns the shared instance held by SingletonHolder.
     */
    public static WorkerManager startRefresh() {
        return SingletonHolder.instance;
    }

    public ObleVelWorker getWorker(String sceneName) {
        return workers.get(sceneName);
    }

    public void setApplication(Application app) {
        this.application = app;
    }

    /**
     * instance is created once, when this holder class is first initialised.
     */
    private static class SingletonHolder {
        public static WorkerManager instance = new WorkerManager();
    }

    public void startWorker(Context context, String sceneName) {
        // Always passes "0", so the lookup runs on the work scheduler, and setup exceptions are
        // swallowed.
        try {
            startWorkerInternal(context, sceneName, "0");
        } catch (Throwable e) {
        }
    }
}
