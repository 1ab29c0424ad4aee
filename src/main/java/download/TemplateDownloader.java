package download;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log6.ObleVelLogger;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.repository.impl.tasks.AsyncDownloadTask;
import me.ele.android.oblevel.res.model.ResModel;
import oblevel.scheduler.PageSchedulers;

/**
 * Downloads card templates in the background. A card whose template was missing registers for the
 * template's unique id and is told once the file arrives.
 */
public final class TemplateDownloader {

    public interface Callback {
        void onSuccess(ResModel result);
    }

    private static final Map<String, List<Callback>> callbacks = new ConcurrentHashMap<>();

    private TemplateDownloader() {
    }

    public static void register(String uniqueId, Callback callback) {
        if (uniqueId == null || callback == null) {
            return;
        }
        List<Callback> list = callbacks.get(uniqueId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<Callback> previous = ((ConcurrentHashMap<String, List<Callback>>) callbacks).putIfAbsent(uniqueId, list);
            if (previous != null) {
                list = previous;
            }
        }
        list.add(callback);
    }

    public static void unregister(String uniqueId, Callback callback) {
        List<Callback> list = uniqueId != null ? callbacks.get(uniqueId) : null;
        if (list != null) {
            list.remove(callback);
        }
    }

    /** Downloads the templates on the download scheduler and tells each one's listeners. */
    public static void download(final PageHost host, List<? extends ResModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        final List<ResModel> list = new ArrayList<>(models);
        try {
            new AsyncDownloadTask(host).apply(list)
                    .subscribeOn(PageSchedulers.getDownloadScheduler())
                    .subscribe(result -> {
                        for (ResModel res : result.getSuccessResList()) {
                            notifySuccess(res);
                        }
                    }, error -> ObleVelLogger.logError("TemplateDownloader", "download failed", error));
        } catch (Exception e) {
            ObleVelLogger.logError("TemplateDownloader", "download failed", e);
        }
    }

    public static void downloadAsync(PageHost host, List<? extends ResModel> models) {
        download(host, models);
    }

    private static void notifySuccess(ResModel res) {
        List<Callback> list = res.uniqueId != null ? callbacks.get(res.uniqueId) : null;
        if (list == null) {
            return;
        }
        for (Callback callback : list) {
            try {
                callback.onSuccess(res);
            } catch (Throwable e) {
                ObleVelLogger.logError("TemplateDownloader", "callback failed", e);
            }
        }
    }
}
