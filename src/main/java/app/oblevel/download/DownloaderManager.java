/*
 * Merges resource downloads so that requests for the same ResModel uniqueId share one download,
 * and each waiting callback hears the outcome. asyncDownload registers the caller, and only the
 * first caller for an id builds a request for ResDownloader. When that download ends, the
 * anonymous callback reports the timing to the syncer. notifySuccess or notifyError then empties
 * the id's list, so a later request starts a fresh download.
 */
package app.oblevel.download;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.DownloadCallback2;
import app.download.DownloadRequest2;
import app.download.NoOpDownloadCallback;
import app.download.ResDownloader;
import app.file.AppLog;
import app.res.ResInitialize;
import android.util.Pair;
import me.ele.android.oblevel.res.model.ResModel;

public class DownloaderManager {
    private static DownloaderManager instance;

    /**
     * Keyed by uniqueId, and each pair keeps the caller's own ResModel so that object is handed
     * back. A plain HashMap, so every access goes through lock.
     */
    private final static Map<String, List<Pair<ResModel, DownloadCallback2>>> pendingCallbacks = new HashMap<>();

    private static final Object lock = new Object();


    /**
     * Advances on every accepted request, including ones that only join a running download, so
     * task ids are unique within the process.
     */
    private static final AtomicInteger taskIdCounter = new AtomicInteger(0);

    private DownloadRequest2 buildDownloadTask(ResModel resModel) {
        if (resModel == null) {
            return null;
        }
        // The downloader gets a clone stamped with the start time, not the caller's model.
        ResModel clone = resModel.clone();
        DownloadRequest2 downloadTask = new DownloadRequest2();
        DownloadRequest2.DownloadParam downloadParam = new DownloadRequest2.DownloadParam();
        downloadTask.callback = downloadParam;
        downloadParam.bizCode = "ObleVel";
        downloadParam.fileName = resModel.type;
        List<ResModel> models = new ArrayList<>();
        clone.downloadStartTime = SystemClock.uptimeMillis();
        models.add(clone);
        downloadTask.models = models;
        return downloadTask;
    }

    /**
     * Returns true only when this call created the list for the id, meaning no download is pending
     * and the caller must start one. Later callers are appended and get false.
     */
    private boolean addPendingCallback(ResModel resModel, DownloadCallback2 callback) {
        if (resModel == null) {
            return false;
        }
        synchronized (lock) {
            List<Pair<ResModel, DownloadCallback2>> pair2List = pendingCallbacks.get(resModel.uniqueId);
            if (pair2List == null) {
                pair2List = new ArrayList<>();
                pendingCallbacks.put(resModel.uniqueId, pair2List);
                pair2List.add(new Pair<>(resModel, callback));
                return true;
            }
            pair2List.add(new Pair<>(resModel, callback));
            return false;
        }
    }

    /**
     * The list is detached under the lock and the callbacks run after it is released. A callback
     * can therefore call asyncDownload again for the same id and start a new download. A missing
     * entry means there is no one to notify.
     */
    private void notifyError(ResModel resModel, int errorCode, String msg) {
        List<Pair<ResModel, DownloadCallback2>> callbackPairs = new ArrayList<>();
        synchronized (lock) {
            List<Pair<ResModel, DownloadCallback2>> pair2s = pendingCallbacks.remove(resModel.uniqueId);
            if (pair2s == null) {
                return;
            }
            callbackPairs.addAll(pair2s);
        }
        for (Pair<ResModel, DownloadCallback2> pair2 : callbackPairs) {
            AppLog.info("DownloaderManager", "dispatchError resModel is " + pair2.first.uniqueId + " errorCode is " + errorCode + " msg is " + msg + " taskId is " + pair2.first.downloadTaskId);
            pair2.second.onError(pair2.first,errorCode, msg);
        }
    }

    /**
     * As in notifyError, each waiting callback receives its own ResModel, not the model the
     * downloader passed in.
     */
    private void notifySuccess(ResModel resModel) {
        List<Pair<ResModel, DownloadCallback2>> callbackPairs = new ArrayList<>();
        synchronized (lock) {
            List<Pair<ResModel, DownloadCallback2>> pair2s = pendingCallbacks.remove(resModel.uniqueId);
            if (pair2s == null) {
                return;
            }
            callbackPairs.addAll(pair2s);
        }
        for (Pair<ResModel, DownloadCallback2> pair2 : callbackPairs) {
            AppLog.info("DownloaderManager", "dispatchSuccess resModel is " + pair2.first.uniqueId + " taskId is " + pair2.first.downloadTaskId);
            pair2.second.onDownloadSuccess(pair2.first);
        }
    }

    /**
     * Creates the instance on the first call and checks again inside the class lock, so concurrent
     * first calls do not create two.
     */
    public static DownloaderManager getInstance() {
        if (instance == null) {
            synchronized (DownloaderManager.class) {
                if (instance == null) {
                    instance = new DownloaderManager();
                }
            }
        }
        return instance;
    }

    public void asyncDownload(ResModel resModel, DownloadCallback2 callback) {
        if (resModel == null) {
            return;
        }
        // When needsUpdate says the resource is current, the method returns without calling the
        // callback at all.
        if (!ResourceLoadUtils.needsUpdate(resModel)) {
            AppLog.info("DownloaderManager", "asyncDownload resModel is " + resModel.uniqueId + " not need download");
            return;
        }
        int taskId = taskIdCounter.getAndIncrement();
        resModel.downloadTaskId = taskId;
        AppLog.info("DownloaderManager", "asyncDownload resModel is " + resModel.uniqueId + " taskId is " + taskId);
        // Example: callers A and B ask for id x. A gets task 0 and starts the download, B gets
        // task 1 and only waits, and both are notified when that one download ends.
        boolean startDownload = addPendingCallback(resModel, callback);
        if (!startDownload) {
            AppLog.info("DownloaderManager", "asyncDownload resModel is " + resModel.uniqueId + " is downloading");
        } else {
            AppLog.info("DownloaderManager", "asyncDownload resModel is " + resModel.uniqueId + " start download taskId is " + taskId + " url is " + resModel.url);
            DownloadRequest2 downloadTask = buildDownloadTask(resModel);
            ResDownloader.getInstance().getPriority(downloadTask, new NoOpDownloadCallback() {

                @Override
                public void onDownloadSuccess(ResModel model) {
                    super.onDownloadSuccess(model);
                    // Elapsed uptime since buildDownloadTask stamped downloadStartTime, which
                    // excludes time spent in deep sleep.
                    long costTime = SystemClock.uptimeMillis() - model.downloadStartTime;
                    model.downloadTime = costTime;
                    ResInitialize.getSyncer().onResult(model, true, null, null, costTime);
                    AppLog.info("DownloaderManager", "onDownloadFinish resModel is " + model.uniqueId + " taskId is " + model.downloadTaskId + " costTime is " + costTime);
                    notifySuccess(model);
                }

                @Override
                public void onError(ResModel model,int code, String msg) {
                    super.onError(model, code, msg);
                    long costTime = SystemClock.uptimeMillis() - model.downloadStartTime;
                    model.downloadTime = costTime;
                    ResInitialize.getSyncer().onResult(model, false, String.valueOf(code), msg, costTime);
                    AppLog.error("DownloaderManager", "onDownloadError resModel is " + model.uniqueId + " errorCode is " + code + " msg is " + msg + " taskId is " + model.downloadTaskId + " costTime is " + costTime);
                    notifyError(model,code, msg);
                }
            });
        }
    }

}
