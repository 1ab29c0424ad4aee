/*
 * Turns the app's download requests into Downloader requests and answers them either synchronously
 * or through callbacks. request blocks its caller on a latch until the download of the first model
 * ends. Callers asking for a URL already in flight are parked in the static pendingByUrl map
 * instead of starting a second download. The first download's listener then copies its file path
 * or error onto every parked request and releases them. getResultCode is the asynchronous path: it
 * forwards each Downloader callback to a DownloadCallback2 with the matching ResModel, and both
 * paths build their request through buildRequest and toItem.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import app.callback2.NetworkCallback;
import app.download.DownloadCallback2;
import app.download.DownloadRequest2;
import app.download.DownloadResponse;
import app.log6.ObleVelLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * 资源下载服务
 */
public class DownloadAdapter implements NetworkCallback {


    /**
     * 记录所有正在下载的资源，如果有新的下载URL是相同的，则将后续的下载请求存入记录中，
     * 等待第一次下载的结果。
     * 当收到下载回调时，判断当前URL是否有记录：
     * 1.如果没有记录，则是当前正在下载的URL，第一次调用download
     * 2.如果有记录，则将结果广播回调给记录中的请求。
     */
    private static final class PendingDownload {
        /**
         * Counted down by the first download's dispatch for the same URL; the parked caller's
         * thread waits on it.
         */
        private CountDownLatch latch;
        /**
         * Owned by the parked caller; dispatch appends that caller's own resModel to resModels or
         * errorModels before releasing the latch.
         */
        private DownloadResponse response;
        private ResModel resModel;
    }

    /**
     * Keyed by URL. The first caller for a URL puts an empty list here, and a success or error
     * dispatch removes it. The list holds only later callers, never the first one, and is read and
     * written under pendingLock.
     */
    private static final Map<String, List<PendingDownload>> pendingByUrl = new HashMap<>();
    /**
     * Held from the duplicate check until the new entry is registered and handed to Downloader, so
     * a dispatch cannot remove the entry while a concurrent caller is still joining or starting.
     */
    private static final ReentrantLock pendingLock = new ReentrantLock();


    @Override
    public DownloadResponse request(DownloadRequest2 req) {
        if (req == null || req.models == null) {
            return null;
        }

        // 第一步：检查重复下载
        pendingLock.lock();
        // Both branches block on a one-count latch: a parked caller is released by dispatch, the
        // first caller by onFinish.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final DownloadResponse downloadResponse = new DownloadResponse();
        final ResModel resModel = req.models.get(0);
        downloadResponse.errorModels = new ArrayList<>();
        downloadResponse.resModels = new ArrayList<>();

        // Example: two threads ask for the same url. The first finds no entry, puts an empty list
        // and downloads. The second finds that list, adds itself and waits until the first's
        // dispatch sets the same filePath on its own ResModel.
        List<PendingDownload> existList = pendingByUrl.get(resModel.url);
        if (existList != null) {
            // 有重复下载
            PendingDownload pendingDownload = new PendingDownload();
            pendingDownload.latch = countDownLatch;
            pendingDownload.resModel = resModel;
            pendingDownload.response = downloadResponse;
            existList.add(pendingDownload);
            ObleVelLogger.infoLog("DownloadAdapter", "download add to record, url is " + resModel.url);
            try {
                // The lock must be released before waiting, or the first download's dispatch could
                // never take it and this latch would stay closed. If interrupted, the response is
                // returned with whatever has been filled so far.
                pendingLock.unlock();
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return pendingDownload.response;
        }
        List<PendingDownload> pendingDownloadList = new ArrayList<>();
        // Registered while the lock is still held, so callers arriving next join this download.
        pendingByUrl.put(resModel.url, pendingDownloadList);

        // 第二步：不是重复下载
        ObleVelLogger.infoLog("DownloadAdapter", "download to request, url is " + resModel.url);
        DownloadRequest request = buildRequest(req);
        Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadError(String s, int i, String s1) {
                // The error is recorded on this caller's own model and response first; dispatch
                // then does the same for each parked caller.
                resModel.downloadErrorCode = "" + i;
                resModel.downloadErrorMessage = s1;
                downloadResponse.errorModels.add(resModel);
                dispatchDownloadError(s, i, s1);
            }

            @Override
            public void onDownloadFinish(String s, String s1) {
                ObleVelLogger.infoLog("DownloadAdapter", "onDownloadFinish, filePath = " + s1);
                ObleVelLogger.debugLog("DownloadAdapter", "【getSceneConfigModel】onDownloadFinish filePath: " + s1 + ", resModel = " + resModel.hashCode());
                resModel.filePath = s1;
                downloadResponse.resModels.add(resModel);
                // 【重要】处理重复下载的结果
                dispatchDownloadSuccess(s, s1);
            }

            @Override
            public void onDownloadStateChange(String s, boolean b) {

            }

            @Override
            public void onNetworkLimit(int i, Param param, DownloadListener.NetworkLimitCallback callback) {

            }

            @Override
            public void onFinish(boolean b) {
                // Releases only the first caller, which returns downloadResponse as filled by the
                // finish or error callbacks that ran before this.
                countDownLatch.countDown();
                ObleVelLogger.infoLog("DownloadAdapter", "download finish, url is " + resModel.url);
            }

            /**
             * 处理重复下载的结果
             */
            private void dispatchDownloadSuccess(String url, String val) {
                pendingLock.lock();
                // Looks up by the first model's url rather than the callback argument. The entry
                // is removed afterwards, so the next request for that URL starts a fresh download.
                List<PendingDownload> existList = pendingByUrl.get(resModel.url);
                if (existList != null) {
                    for (PendingDownload pendingDownload : existList) {
                        ObleVelLogger.infoLog("DownloadAdapter", "dispatched download success, filePath = " + val);
                        ObleVelLogger.debugLog("DownloadAdapter", "【getSceneConfigModel】dispatched download success filePath: " + val + ", resModel = " + pendingDownload.resModel.hashCode());
                        pendingDownload.resModel.filePath = val;
                        pendingDownload.response.resModels.add(pendingDownload.resModel);
                        pendingDownload.latch.countDown();
                    }
                    pendingByUrl.remove(resModel.url);
                    ObleVelLogger.infoLog("DownloadAdapter", "dispatched download success, url is " + resModel.url);
                }

                pendingLock.unlock();
            }

            /**
             * 处理重复下载的结果 - 错误
             */
            private void dispatchDownloadError(String url, int code, String msg) {
                // Mirrors dispatchDownloadSuccess with the error fields. Because the entry is
                // removed here, a later request for the same URL downloads again rather than
                // reusing the error.
                pendingLock.lock();
                List<PendingDownload> existList = pendingByUrl.get(resModel.url);
                if (existList != null) {
                    for (PendingDownload pendingDownload : existList) {
                        pendingDownload.resModel.downloadErrorCode = "" + code;
                        pendingDownload.resModel.downloadErrorMessage = msg;
                        pendingDownload.response.errorModels.add(pendingDownload.resModel);
                        pendingDownload.latch.countDown();
                    }
                    pendingByUrl.remove(resModel.url);
                    ObleVelLogger.logErrorMessage("DownloadAdapter", "dispatched download error, url is " + resModel.url + ", errorCode is " + code + ", msg is " + msg);
                }
                pendingLock.unlock();
            }
        });

        // 等待异步线程的结果，同步返回给业务调用
        try {
            // Released only after the entry is registered and the download started; the caller
            // then blocks until onFinish counts the latch down, and if interrupted returns the
            // response as filled so far.
            pendingLock.unlock();
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return downloadResponse;
    }

    @Override
    public int getResultCode(DownloadRequest2 req, final DownloadCallback2 downloadListener) {
        if (req == null || req.models == null || req.models.size() == 0) {
            return -1;
        }

        // Maps each model by url so that a callback's first argument can find its model; if two
        // models share a url, the later one is the one found.
        final Map<String, ResModel> resModelMap = new HashMap<>(req.models.size());
        for (ResModel model : req.models) {
            resModelMap.put(model.url, model);
        }

        final DownloadRequest request = buildRequest(req);

        return Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadProgress(int i) {
                downloadListener.onDownloadProgress(i);
            }

            @Override
            public void onDownloadError(String s, int i, String s1) {
                ResModel m = resModelMap.get(s);
                m.downloadErrorCode = "" + i;
                m.downloadErrorMessage = s1;
                downloadListener.onError(m, i, s1);
            }

            @Override
            public void onDownloadFinish(String s, String s1) {
                ResModel m = resModelMap.get(s);
                m.filePath = s1;
                downloadListener.onDownloadSuccess(m);
            }

            @Override
            public void onDownloadStateChange(String uniqueId, boolean connected) {
                downloadListener.onResourceReady(resModelMap.get(uniqueId), connected);
            }

            @Override
            public void onNetworkLimit(int i, Param param, DownloadListener.NetworkLimitCallback callback) {

            }

            @Override
            public void onFinish(boolean b) {
                downloadListener.onFinish(b);
            }
        });
    }


    /**
     * Copies the callback settings into a Param only when req.callback is set; the item list is
     * attached only when there is at least one model.
     */
    private DownloadRequest buildRequest(DownloadRequest2 req) {
        DownloadRequest request = new DownloadRequest();
        if (req.callback != null) {
            Param param = new Param();
            param.bizId = req.callback.bizCode;
            param.priority = req.callback.priority;
            param.network = req.callback.network;
            param.callbackCondition = req.callback.callbackCondition;
            param.a = req.callback.callbackType;
            param.b = req.callback.paused;
            param.fileStorePath = req.callback.fileStorePath;
            param.downloadStrategy = req.callback.timeout;
            param.d = req.callback.fileName;
            param.e = req.callback.checksum;
            param.fileStorePath = req.callback.fileStorePath;
            param.notificationUI = req.callback.needUnzip;
            param.f = req.callback.readTimeout;
            param.foreground = req.callback.allowResume;
            param.g = req.callback.retryCount;
            param.useCache = req.callback.autoRetry;
            param.h = req.callback.tag;

            request.downloadParam = param;
        }

        if (req.models != null && req.models.size() > 0) {
            List<Item> itemList = new ArrayList<>(req.models.size());
            for (ResModel resModel : req.models) {
                Item item = toItem(resModel);
                itemList.add(item);
            }
            request.downloadList = itemList;
        }
        return request;
    }

    /**
     * The model's uniqueId becomes the item name; url, size and md5 are copied unchanged.
     */
    private Item toItem(ResModel resModel) {
        final Item item = new Item();
        item.url = resModel.url;
        item.size = resModel.size;
        item.md5 = resModel.md5;
        item.name = resModel.uniqueId;
        return item;
    }

}
