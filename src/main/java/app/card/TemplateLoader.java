/*
 * Loads parsed templates for TemplateModel objects, keeping built results in a static LRU cache in
 * front of per-type builders. loadTemplate answers cache hits at once and otherwise shares one
 * cached Observable per key, which runs loadTemplateNow on the resource scheduler. loadTemplateNow
 * serializes loads of one uniqueId through a CountDownLatch, tries several cache keys, builds on a
 * miss, stores the result, clears the in-flight task and notifies any ReplaySubject registered
 * under the final key.
 */
package app.card;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.core.TemplateModelImpl;

import io.reactivex.subjects.ReplaySubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import app.callback2.TemplateCallback;
import androidx.collection.LruCache;
import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;
import app.res.ResManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import oblevel.scheduler.PageSchedulers;

import me.ele.android.oblevel.exception.ObleVelTemplateLoadException;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.ObleVelMistEnv;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import io.reactivex.Observable;

public class TemplateLoader {

    /**
     * LruCache counts each entry as one unless sizeOf is overridden, so at most 100 templates are
     * kept; keys come from buildCacheKey or from the model cache key plus "_" plus a version.
     */
    private static final LruCache<String, Object> templateCache = new LruCache<>(100);

    /**
     * In-flight loads keyed by buildCacheKey, so callers that miss the cache at the same time
     * share one load.
     */
    private static final ConcurrentHashMap<String, Observable<TemplateModel>> loadingTasks = new ConcurrentHashMap<>();
    /**
     * A subject is removed before it is notified, so it receives the model and completes at most
     * once.
     */
    private static final ConcurrentHashMap<String, ReplaySubject<TemplateModel>> loadSubjects = new ConcurrentHashMap<>();

    public static final Map<String, TemplateBuilder> builders = new HashMap<>();

    /**
     * One latch per uniqueId: the first loader creates it and counts it down when done, and
     * concurrent loaders of that id wait on it. Latches stay in the map after reaching zero, so
     * later calls pass straight through.
     */
    private static final Map<String, CountDownLatch> latches = new ConcurrentHashMap<>();
    /**
     * Makes the get-then-put on latches atomic so one id never gets two latches.
     */
    private static final Object latchLock = new Object();

    static {
        builders.put("mist", new MistTemplateBuilder());
        builders.put("mistb", new MistTemplateBuilder());
    }

    /**
     * Clears ObleVelMistManager's cache and empties this LRU cache; in-flight tasks are left
     * alone.
     */
    public static void clearCache() {
        ObleVelMistManager.clearCache();
        templateCache.trimToSize(0);
    }

    /**
     * A cache hit emits the model at once; otherwise the first caller for a key creates the shared
     * task and later callers map it so the loaded fields land in their own model. Failures are not
     * delivered as onError; the model is emitted anyway.
     */
    public static Observable<TemplateModel> loadTemplate(final PageHost pageHost, final TemplateModel model) {
        // Example: uniqueId "card1" with useCore set gives "card1@useCore". loadTemplateNow may
        // store under a model cache key instead, which this lookup does not find.
        final String cacheKey = buildCacheKey(model.uniqueId, model.useCore);
        Object cacheTemplate = templateCache.get(cacheKey);
        if (cacheTemplate != null) {
            model.parseData = cacheTemplate;
            model.fileTime = 0;
            model.parseTime = 0;
            model.isFromTemplateModelCache = true;
            ObleVelLogger.debugLog("LoadTemplate", "can't template load name is " + model.name);
            return Observable.just(model);
        }
        model.isFromTemplateModelCache = false;

        Observable<TemplateModel> task = loadingTasks.get(cacheKey);
        if (task == null) {
            ObleVelLogger.debugLog("LoadTemplate", "created new template load name is " + model.name);
            // The return value of loadTemplateNow is discarded, so subscribers receive the model
            // instance passed to just.
            task = Observable.just(model).subscribeOn(PageSchedulers.getResourceScheduler()).doOnNext(new Consumer<TemplateModel>() {
                @Override
                public void accept(TemplateModel model) throws Exception {
                    ObleVelLogger.debugLog("Debug","开始模版加载线程:"+model.name);
                    loadTemplateNow(pageHost, model);
                    ObleVelLogger.debugLog("Debug","结束模版加载线程:"+model.name);
                }
            }).doOnError(new Consumer<Throwable>() {
                // Dropping the task lets the next call retry, and the subject is released with the
                // model so its listeners do not stay waiting.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ObleVelLogger.logError("LoadTemplate", "error", throwable);
                    loadingTasks.remove(cacheKey);
                    ReplaySubject<TemplateModel> loadSubject = loadSubjects.remove(cacheKey);
                    if (loadSubject != null) {
                        ObleVelLogger.infoLog("LoadTemplate", "template loaded 2 name is " + model.name);
                        loadSubject.onNext(model);
                        loadSubject.onComplete();
                    }
                }
            }).onErrorReturnItem(model).cache();
            loadingTasks.put(cacheKey, task);

        } else {
            ObleVelLogger.debugLog("LoadTemplate", "use exsits template load name is " + model.name);
            // The shared task emits the first caller's model; this copies its loaded fields into
            // this caller's model. The mapped Observable is not stored.
            task = task.map(new Function<TemplateModel, TemplateModel>() {
                @Override
                public TemplateModel apply(TemplateModel loaded) throws Exception {
                    if (loaded != model) {
                        model.parseData = loaded.parseData;
                        model.source = loaded.source;
                        model.fileVersion = loaded.fileVersion;
                        model.loadErrorCode = loaded.loadErrorCode;
                        model.loadErrorMessage = loaded.loadErrorMessage;
                    }
                    return model;
                }
            });
        }
        return task;
    }

    /**
     * Runs synchronously and throws ObleVelTemplateLoadException when no template is built. The
     * key it settles on decides where the template is stored, which task is cleared and which
     * subject is notified.
     */
    public static TemplateModel loadTemplateNow(PageHost pageHost, TemplateModel model) throws Exception {
        long startTime = SystemClock.uptimeMillis();
        String uniqueId = model.uniqueId;
        String taskKey = buildCacheKey(uniqueId, model.useCore);

        boolean latchExist = false;
        CountDownLatch latch;
        synchronized (latchLock) {
            latch = latches.get(uniqueId);
            if (latch == null) {
                latch = new CountDownLatch(1);
                latches.put(uniqueId, latch);
            } else {
                latchExist = true;
            }
        }
        // Only a thread that found an existing latch waits; afterwards it repeats the cache lookup
        // and can find what the first thread stored.
        if (latchExist && latch.getCount() > 0) {
            latch.await();
        }

        try {
            boolean resIsMistB = false;
            // A mistb resource switches the default key to the mistb id from ResModel.uniqueId.
            if (ResManager.getInstance().isMistbTemplate(model.name)) {
                resIsMistB = true;
                uniqueId = ResModel.uniqueId("mistb", model.name, model.version);
            }
            String cacheKey;
            Object loadedTemplate = null;
            // Without a model cache key the id is the key; otherwise the cache key is joined to
            // the version, so "home" at version "3" gives "home_3".
            if (model.isCacheKeyEmpty()) {
                cacheKey = buildCacheKey(uniqueId, model.useCore);
            } else {
                cacheKey = model.getCacheKey() + "_" + model.version;
            }
            loadedTemplate = templateCache.get(cacheKey);
            if (loadedTemplate == null) {
                if (model.isCacheKeyEmpty()) {
                    String sdkName = model.getSdkName();
                    // A MistFlutter model may reuse a template stored under its fileUniqueId.
                    if (TextUtils.equals(sdkName, "MistFlutter") && !TextUtils.isEmpty(model.fileUniqueId)) {
                        String fileCacheKey = buildCacheKey(model.fileUniqueId, model.useCore);
                        loadedTemplate = templateCache.get(fileCacheKey);
                        if (loadedTemplate != null) {
                            model.source = "memory";
                            cacheKey = fileCacheKey;
                        }
                    }
                } else {
                    // A model with a cache key tries its preset version: if "home_3" is missing
                    // and the preset version is 2, "home_2" is tried and, on a hit, fileVersion
                    // becomes 2.
                    ResModel presetRes = ResManager.getInstance().getPresetResClone(model);
                    if (presetRes != null) {
                        String resCacheKey = model.getCacheKey() + "_" + presetRes.version;
                        loadedTemplate = templateCache.get(resCacheKey);
                        if (loadedTemplate != null) {
                            model.source = "memory";
                            cacheKey = resCacheKey;
                            model.fileVersion = presetRes.version;
                        }
                    }
                }
            } else {
                model.fileVersion = model.version;
                model.source = "memory";
                // The mistb model's identity fields are rewritten to the key that hit.
                if (resIsMistB) {
                    model.type = "mistb";
                    model.uniqueId = cacheKey;
                    model.uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion(model.type, model.name);
                    model.fileUniqueId = cacheKey;
                }
            }

            // True for every cache hit, fallbacks included; only fresh builds are reported to
            // MonitorUtil as successes.
            boolean fromCache = true;
            if (loadedTemplate == null) {
                fromCache = false;
                String bizID = pageHost != null ? pageHost.getBizId() : "UNKNOW";
                ObleVelLogger.logStream(bizID, "realTime", "模版加载未命中内存缓存, name = " + model.name + ", version = " + model.version);
                TemplateCallback templateCallback = ObleVelInitializer.getService(TemplateCallback.class);
                if (templateCallback != null) {
                    model = templateCallback.preprocessTemplate(pageHost, model);
                }
                TemplateBuilder templateBuilder = builders.get(model.type);
                loadedTemplate = templateBuilder.create(pageHost, model);

                // Recomputed because preprocessing or the builder may set fileUniqueId or
                // fileVersion; with neither fileUniqueId nor a package child, the earlier key
                // stays.
                if (model.isCacheKeyEmpty()) {
                    if (model.fileUniqueId != null) {
                        cacheKey = buildCacheKey(model.fileUniqueId, model.useCore);
                    } else if (model.isMistPackageChild()){
                        cacheKey = buildCacheKey(model.uniqueId, model.useCore);
                    }
                }else{
                    cacheKey = model.getCacheKey() + "_" + model.fileVersion;
                }
            }

            ReplaySubject<TemplateModel> loadSubject = loadSubjects.remove(cacheKey);

            if (loadedTemplate == null) {
                // 先解除任务在loadingTasks中的移除，然后onNext,
                loadingTasks.remove(cacheKey);
                // Built before the default code is filled in, so its message shows the code and
                // message as the builder left them, possibly null.
                ObleVelTemplateLoadException exception = new ObleVelTemplateLoadException("TemplateModel load exception is loadedTemplate is null, uniqueId = " + cacheKey + ",errorCode = " + model.loadErrorCode + ", errorMessage = " + model.loadErrorMessage);
                if (loadSubject != null) {
                    if (TextUtils.isEmpty(model.loadErrorCode)) {
                        model.loadErrorCode = "TEMPLATE_LOAD_ERROR";
                        model.loadErrorMessage = "TemplateModel load exception is loadedTemplate is null, uniqueId = " + cacheKey;
                    }
                    loadSubject.onNext(model);
                    loadSubject.onComplete();
                }
                model.loadTime = SystemClock.uptimeMillis() - startTime;
                MonitorUtil.commitLoadTemplate(pageHost, model, false, exception);
                // Nothing is cached, so a later call rebuilds; doOnError in loadTemplate handles
                // the exception.
                throw exception;
            } else {
                if (loadedTemplate instanceof TemplateModelImpl) {
                    Env env = ((TemplateModelImpl) loadedTemplate).getEnv();
                    // The env's template is removed only for a TemplateModelImpl with an
                    // ObleVelMistEnv env, and only when ResModel.isEnableFixClone() is true.
                    if (env instanceof ObleVelMistEnv && ResModel.isEnableFixClone()) {
                        ((ObleVelMistEnv) env).removeTemplate();
                    }
                }
                model.parseData = loadedTemplate;
                ObleVelLogger.infoLog("LoadTemplate", "save cache key = " + cacheKey + ", loadedTemplate is not null");
                templateCache.put(cacheKey, loadedTemplate);
                // Both the final key and the original task key are cleared, so the next
                // loadTemplate call hits the cache or starts a new task.
                loadingTasks.remove(cacheKey);
                loadingTasks.remove(taskKey);
                if (loadSubject != null) {
                    ObleVelLogger.infoLog("LoadTemplate", "template loaded 3 name is " + model.name);
                    loadSubject.onNext(model);
                    loadSubject.onComplete();
                } else {
                    String bizID = pageHost != null ? pageHost.getBizId() : "UNKNOW";
                    ObleVelLogger.logMistPage(bizID, "TemplateModel loaded name = " + model.name);
                }
            }
            model.loadTime = SystemClock.uptimeMillis() - startTime;
            ObleVelLogger.verboseLog("LoadTemplate", "templateStream templateName = " + model.name + ", hashcode = " + model.hashCode() + ", uniqueId = " + model.uniqueId + ", cost = " + model.loadTime + ", Thread = " + Thread.currentThread());
            if (!fromCache) {
                MonitorUtil.commitLoadTemplate(pageHost, model, true, null);
            }

        } finally {
            // Runs on failure too, so waiters are always released; counting down an already-zero
            // latch has no effect.
            latch.countDown();
        }
        return model;
    }

    /**
     * Only the buildCacheKey entry is removed; entries stored under a model cache key with a
     * version suffix remain.
     */
    public static void removeFromCache(TemplateModel model) {
        String uniqueId = model.uniqueId;
        String cacheKey = buildCacheKey(uniqueId, model.useCore);
        templateCache.remove(cacheKey);
    }

    /**
     * The suffix keeps useCore and plain templates of one id in separate cache entries.
     */
    public static String buildCacheKey(String uniqueId, boolean useCore) {
        return useCore ? uniqueId + "@useCore" : uniqueId;
    }

    /**
     * A null result makes loadTemplateNow fail the load.
     */
    public interface TemplateBuilder {
        Object create(PageHost pageHost, TemplateModel model);
    }

    public static class MistTemplateBuilder implements TemplateBuilder {
        @Override
        public Object create(PageHost pageHost, TemplateModel model) {
            return ObleVelMistManager.loadTemplateModelImpl(pageHost, model);
        }
    }
}
