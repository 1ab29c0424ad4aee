/*
 * Hands each page load to the page loader, but first looks up a prefetch entry for the request in
 * a static map shared by all instances. Full loads use the scene's prefetch key; partial refreshes
 * use that key joined with the first refresh item's key. A found entry is removed from the map. If
 * it has no timestamp yet or has not passed the configured expiry, it is rebound to the current
 * host, which registers it as a lifecycle observer on the host's context, and it takes the refresh
 * callback of the new state. When the host is destroyed, the entry unbinds, disposing its
 * subscription, and removes its key from the map.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.pageload.PageLoader;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.AsyncSubject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.PageRequest;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.SceneConfigModel;

import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

import io.reactivex.SingleSource;

import io.reactivex.functions.Function;

public class PrefetchTask implements Function<PageStateModel, SingleSource<? extends PageStateModel>> {
    /**
     * Instrumentation hook; when it supports a method's id, the call is forwarded to it and the
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private final PageHost oblevelContext;

    public PrefetchTask(PageHost oblevelContext) {
        this.oblevelContext = oblevelContext;
    }

    /**
     * A ConcurrentHashMap, so entries can be added and removed from different threads without
     * outside locking.
     */
    private static Map<String, PrefetchEntry> prefetchCache = new ConcurrentHashMap<>();

    /**
     * Stored state plus the host it is bound to, observing that host's lifecycle so it can release
     * itself on destroy.
     */
    public static class PrefetchEntry implements LifecycleObserver {
        private static transient ISurgeon $surgeonFlag;

        public final String key;

        public final PageStateModel pageState;

        /**
         * Replaced by bindContext; unbind reads it when its main-thread runnable runs.
         */
        public PageHost oblevelContext;

        /**
         * -1 means no time recorded, and apply then accepts the entry without the expiry check.
         */
        public AtomicLong timestamp = new AtomicLong(-1);

        /**
         * Disposed and cleared by unbind.
         */
        public Disposable disposable;

        public PrefetchEntry(String key, PageStateModel pageState, AsyncSubject<PageStateModel> prefetchSubject) {
            this.key = key;
            this.pageState = pageState;
        }

        public void bindContext(PageHost oblevelContext) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, oblevelContext});
                return;
            }
            this.oblevelContext = oblevelContext;
            // Observer registration is posted to the main thread, which androidx Lifecycle
            // requires for addObserver.
            ViewUtil.runOnMainThread(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Checks the host passed to bindContext, not the field; a null host skips
                    // registration but is still stored in the field. The host's context must be a
                    // LifecycleOwner for the cast below.
                    if (oblevelContext == null) {
                        return;
                    }
                    ((LifecycleOwner) oblevelContext.getContext()).getLifecycle().addObserver(PrefetchEntry.this);
                }
            });
        }

        public void unbind() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this});
                return;
            }
            ViewUtil.runOnMainThread(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Reads the field when the runnable runs, so the observer is removed from
                    // whichever host is bound at that moment.
                    if (oblevelContext == null) {
                        return;
                    }
                    ((LifecycleOwner) oblevelContext.getContext()).getLifecycle().removeObserver(PrefetchEntry.this);
                }
            });

            // Disposal happens at once on the calling thread, while observer removal waits for the
            // main thread.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }

        public void syncRefreshCallback(PageStateModel pageState) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, pageState});
                return;
            }
            // Only partial refreshes copy a callback; both states then need at least one refresh
            // item, and only the first item's callback name and callback move onto the stored
            // state.
            if (pageState.getPageRequest().isPartial()) {
                RefreshItem callbackInfo = pageState.getRefreshItems().get(0);
                RefreshItem refreshItem = this.pageState.getRefreshItems().get(0);
                refreshItem.setCallbackCardName(callbackInfo.getCallbackCardName());
                refreshItem.setCallback(callbackInfo.getCallback());
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onActivityDestroy() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this});
                return;
            }
            // Unbinds first so the observer and subscription are released even when apply has
            // already removed the key.
            unbind();
            getPrefetchCache().remove(key);
        }
    }

    private static boolean isPrefetchValid(PageStateModel pageState, PrefetchEntry entry) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{pageState, entry});
        }
        if (entry == null) {
            return false;
        }

        long prefetchTime = entry.timestamp.get();
        // Age in minutes: an entry stamped 90000 ms ago gives 1.5, which is expired under an
        // expire time of 1.0 and valid under 2.0.
        float validTime = 1.0f * (SystemClock.uptimeMillis() - prefetchTime) / (60 * 1000);
        // Without prefetch config the limit stays at Float.MAX_VALUE, so such an entry never
        // expires.
        float exipreTime = Float.MAX_VALUE;
        if (pageState.getSceneConfigModel().getPrefetch() != null) {
            exipreTime = pageState.getSceneConfigModel().getPrefetch().getExpireTime();
        }
        // An age equal to the limit already counts as expired.
        if (validTime >= exipreTime) {
            ObleVelLogger.infoLog("Prefetch", "prefetch is exipre, exipreTime = " + exipreTime + ", duration = " + validTime);
            return false;
        }
        ObleVelLogger.infoLog("Prefetch", "prefetch is valid, exipreTime = " + exipreTime + ", duration = " + validTime);
        return true;
    }

    /**
     * Lets PrefetchEntry remove its own key from the shared map.
     */
    static Map getPrefetchCache() {
        return prefetchCache;
    }

    private static String getPrefetchKey(PageStateModel pageState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{pageState});
        }
        SceneConfigModel sceneConfigModel = pageState.getSceneConfigModel();
        PageRequest request = pageState.getPageRequest();
        String key;

        // A missing prefetch config or an empty key gives null, which apply logs and treats as no
        // prefetch.
        if (sceneConfigModel.getPrefetch() != null && !TextUtils.isEmpty(sceneConfigModel.getPrefetch().getKey())) {
            key = sceneConfigModel.getPrefetch().getKey();
        } else {
            key = null;
        }

        return key;
    }

    private static String getRefreshPrefetchKey(PageHost oblevelContext, PageStateModel pageState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{oblevelContext, pageState});
        }
        List<RefreshItem> refreshItems = pageState.getRefreshItems();
        SceneConfigModel.PrefetchConfig prefetchConfig = pageState.getSceneConfigModel().getPrefetch();
        String key = null;
        // Needs a prefetch config and at least one refresh item; the key is then the config key,
        // an underscore, and the first item's key, so "home" and "shop" give "home_shop".
        if (prefetchConfig != null && refreshItems != null && refreshItems.size() > 0) {
            RefreshItem refreshItem = refreshItems.get(0);
            key = joinKeys(prefetchConfig.key, refreshItem.getKey());
        }
        return key;
    }

    private static String joinKeys(String prefix, String suffix) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{prefix, suffix});
        }
        return prefix + "_" + suffix;
    }

    @Override
    public SingleSource<? extends PageStateModel> apply(@NonNull PageStateModel pageState) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SingleSource) surgeon.surgeon$dispatch("2", new Object[]{this, pageState});
        }
        PageRequest pageRequest = pageState.getPageRequest();
        // Only requests flagged for prefetch consult the map; every request is then loaded through
        // PageLoader.
        if (pageRequest.isNeedPrefetch()) {
            ObleVelLogger.infoLog("Prefetch", "realTime");
            String key;
            if (!pageRequest.isPartial()) {
                key = getPrefetchKey(pageState);
            } else {
                key = getRefreshPrefetchKey(oblevelContext, pageState);
            }

            if (!TextUtils.isEmpty(key)) {
                // remove both reads and claims the entry atomically, so a key serves at most one
                // load even with concurrent callers.
                PrefetchEntry entry = prefetchCache.remove(key);
                if (entry != null) {
                    // An entry without a timestamp skips the expiry check; an expired entry is
                    // dropped, since it has already left the map.
                    if (entry.timestamp.get() == -1 || isPrefetchValid(pageState, entry)) {
                        // 替换context
                        entry.bindContext(oblevelContext);
                        // refresh回调的更新
                        entry.syncRefreshCallback(pageState);
                    }
                }
                ObleVelLogger.infoLog("Prefetch", "prefetchSubject is null prefetchKey is " + key);
            } else {
                ObleVelLogger.infoLog("Prefetch", "prefetchKey is null");
            }
            ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "prefetchSubject is null");
        }

        // The page loader's Single is returned in every case; the lookup above only rebinds the
        // stored entry.
        return PageLoader.getInstance().execute(oblevelContext, pageState);
    }
}
