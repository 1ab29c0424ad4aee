/*
 * Records which templates a scene loads in the first moments after it starts, saves that list as a
 * JSON array through the ResInitialize interceptor keyed by scene name, and later preloads those
 * templates in the background. beginRecord opens an empty list for a scene in recordingScenes,
 * record appends distinct template names while that list exists, and endRecord, called directly or
 * by the delayed main-thread task, removes the list and saves it. preloadScene reads the saved
 * list through getTemplateNames, which caches the parsed list in preloadConfigCache. Once a
 * scene's list is cached, it is not re-read from the interceptor in this class.
 */
package app.oblevel.download;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.file.AppLog;
import app.res.ResInitialize;
import me.ele.android.oblevel.res.model.ResModel;

public class PreloadRecorder {

    private static PreloadRecorder sInstance;

    /**
     * Scene name to parsed template names. Entries are added on the first successful lookup and
     * never removed here.
     */
    private static final Map<String, List<String>> preloadConfigCache = new ConcurrentHashMap<>();

    /**
     * Scenes currently recording, each mapped to its template names in first-seen order. A key
     * exists only between beginRecord and endRecord.
     */
    private static final Map<String, List<String>> recordingScenes = new ConcurrentHashMap<>();

    /**
     * Guards each check-then-act on recordingScenes and the plain ArrayList values inside it. The
     * concurrent map alone would not make contains followed by add atomic.
     */
    private static final Object recordLock = new Object();

    /**
     * Bound to the main looper, so the automatic endRecord runs on the main thread whatever thread
     * called beginRecord.
     */
    private static final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * locked re-check stops two racing threads from both constructing one.
     */
    public static PreloadRecorder getInstance() {
        if (sInstance == null) {
            synchronized (PreloadRecorder.class) {
                if (sInstance == null) {
                    sInstance = new PreloadRecorder();
                }
            }
        }
        return sInstance;
    }

    private PreloadRecorder() {
    }

    /**
     * Returns at once; the work runs on the configured work executor. For each saved template name
     * that model has as a child resource, it starts loadModelInternal with true and only logs the
     * outcome. model and model.name are read on the worker thread.
     */
    public void preloadScene(final ResModel model) {

        ResInitialize.getConfig().workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> templateNames = getTemplateNames(model.name);
                // Null when nothing was saved for the scene or the saved value is empty.
                if (templateNames == null) {
                    return;
                }

                for (final String templateName : templateNames) {
                    ResModel childModel = model.getChildRes(templateName);
                    // A template recorded earlier but absent from the current package is skipped.
                    if (childModel == null) {
                        continue;
                    }

                    AppLog.info("PreloadRecorder", "start preload template sceneName: " + model.name + ", templateName: " + templateName);
                    FreshResManager.getInstance().loadModelInternal(childModel, true, new ResCallback() {
                        @Override
                        public void onSuccess(PipelineState state) {
                            AppLog.info("PreloadRecorder", "preload template success: " + templateName);
                        }

                        @Override
                        public void onFailure(PipelineState state) {
                            AppLog.error("PreloadRecorder", "preload template failure: " + templateName);
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes an unlocked fast path first, then locks and re-checks, so one thread parses and stores
     * a scene's value while the others wait. For example, a stored ["a","b"] is cached as [a, b].
     * A missing or empty value returns null and caches nothing, so a later call asks the
     * interceptor again.
     */
    private List<String> getTemplateNames(String sceneName) {

        List<String> templateNames = preloadConfigCache.get(sceneName);
        if (templateNames != null) {
            return templateNames;
        }

        synchronized (preloadConfigCache) {
            templateNames = preloadConfigCache.get(sceneName);
            if (templateNames != null) {
                return templateNames;
            } else {
                String relations = ResInitialize.getInterceptor().get(sceneName);
                if (relations == null || TextUtils.isEmpty(relations)) {
                    return null;
                }

                templateNames = JSON.parseArray(relations, String.class);

                preloadConfigCache.put(sceneName, templateNames);
            }
        }

        return templateNames;
    }

    /**
     * Overwrites any earlier record for the scene with the JSON array of names. An empty list
     * writes nothing, so the previous record survives. templateNames must be non-null; endRecord
     * passes only non-null lists.
     */
    private void saveRecord(String sceneName, List<String> templateNames) {

        if (TextUtils.isEmpty(sceneName)) {
            return;
        }

        if (templateNames.isEmpty()) {
            return;
        }

        String relations = JSON.toJSONString(templateNames);

        AppLog.info("PreloadRecorder", "saveRecord sceneName: " + sceneName + ", templateNames: " + relations);
        ResInitialize.getInterceptor().put(sceneName, relations);
    }

    /**
     * Returns without change if the scene is already recording, so a repeated call neither clears
     * the list nor schedules a second timer. Each call that does start a recording schedules
     * exactly one endRecord, 3000 ms later.
     */
    public void beginRecord(final String sceneName) {

        if (TextUtils.isEmpty(sceneName)) {
            return;
        }

        AppLog.info("PreloadRecorder", "beginRecord sceneName: " + sceneName);

        synchronized (recordLock) {
            List<String> list = recordingScenes.get(sceneName);
            if (list != null) {
                return;
            }
            recordingScenes.put(sceneName, new ArrayList<String>());

            // Recording stops on its own after 3 seconds
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    endRecord(sceneName);
                }
            }, 3000);
        }
    }

    public void endRecord(String sceneName) {

        if (TextUtils.isEmpty(sceneName)) {
            return;
        }

        List<String> templateNames;
        synchronized (recordLock) {
            // Removing the list under the lock makes ending one-shot. Whichever of a direct call
            // or the timer comes first gets the list; the other sees null and returns. Saving then
            // happens outside the lock.
            templateNames = recordingScenes.remove(sceneName);
        }

        if (templateNames == null) {
            return;
        }

        AppLog.info("PreloadRecorder", "endRecord sceneName: " + sceneName);

        saveRecord(sceneName, templateNames);
    }

    /**
     * Ignores empty names, the template "index", scenes that are not recording and names already
     * in the list. Example: after beginRecord("home"), recording a, a, index, b leaves [a, b].
     */
    public void record(String sceneName, String templateName) {
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }

        if (TextUtils.isEmpty(templateName)) {
            return;
        }

        if (TextUtils.equals(templateName, "index")) {
            return;
        }

        synchronized (recordLock) {
            List<String> list = recordingScenes.get(sceneName);
            if (list != null) {
                if (list.contains(templateName)) {
                    return;
                }
                list.add(templateName);
            } else {
                return;
            }
        }
        // Reached only for a newly added name, and logged after the lock is released.
        AppLog.info("PreloadRecorder", "record sceneName: " + sceneName + ", templateName: " + templateName);
    }
}
