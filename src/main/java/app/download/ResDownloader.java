/*
 * Forwards download requests to the downloader held by ResInitialize, after pointing each
 * request's storage path at the download directory. It records what succeeds in ResInfoManager.
 * load returns the downloader's response and records all of its resModels. getPriority hands the
 * request over wrapped in a CallbackDelegate, which relays each event to the caller's callback and
 * records each resource as its download succeeds. A single instance is created lazily through a
 * holder class.
 */
package app.download;

import app.file.AppLog;
import app.res.ResInitialize;
import app.template.ResInfoManager;
import contracts.ResourceLoader;
import me.ele.android.oblevel.res.model.ResModel;

public class ResDownloader implements ResourceLoader {

    @Override
    public DownloadResponse load(final DownloadRequest2 downloadRequest) {
        // The URL is read before the checks so the error log below can include it even when the
        // request is unusable.
        String url = downloadRequest != null ? downloadRequest.getUrl() : null;
        if (ResInitialize.getDownloader() != null && downloadRequest != null) {
            // A request whose params were set to null gets fresh defaults so the path can be
            // stored. Any fileStorePath the caller set is overwritten with the download directory.
            if (downloadRequest.callback == null) {
                downloadRequest.callback = new DownloadRequest2.DownloadParam();
            }
            downloadRequest.callback.fileStorePath = ResInitialize.getDownloadDirectory();
        } else {
            AppLog.error("ResDownloader", "ResInitialize.downloader() = " + ResInitialize.getDownloader() +
                    ", downloadRequest url =  " + url);
            return null;
        }

        DownloadResponse downloadResponse = ResInitialize.getDownloader().load(downloadRequest);
        if (downloadResponse == null) {
            AppLog.error("ResDownloader", "downloadResponse is null downloadRequest is " + url);
            return null;
        } else {
            // The downloaded resources are recorded, so later loads find their files on disk.
            ResInfoManager.getInstance().putDownloadResInfos(downloadResponse.resModels);
        }
        return downloadResponse;
    }

    @Override
    public int getPriority(final DownloadRequest2 downloadRequest, final DownloadCallback2 callback) {
        if (ResInitialize.getDownloader() != null
                && downloadRequest != null
                && callback != null) {
            if (downloadRequest.callback == null) {
                downloadRequest.callback = new DownloadRequest2.DownloadParam();
            }
            downloadRequest.callback.fileStorePath = ResInitialize.getDownloadDirectory();
            CallbackDelegate callbackDelegate = new CallbackDelegate(callback);
            return ResInitialize.getDownloader().getPriority(downloadRequest, callbackDelegate);
        }
        // -1 means the downloader, request or callback was missing, and nothing was sent to the
        // downloader.
        return -1;
    }

    public static class CallbackDelegate implements DownloadCallback2 {

        public DownloadCallback2 delegate;

        public CallbackDelegate(final DownloadCallback2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onError(final ResModel resModel, final int errorCode, final String descriptionOfErr) {
            if (delegate != null) {
                delegate.onError(resModel, errorCode, descriptionOfErr);
            }
        }

        @Override
        public void onResourceReady(final ResModel resModel, final boolean isForceError) {
            if (delegate != null) {
                delegate.onResourceReady(resModel, isForceError);
            }
        }

        @Override
        public void onDownloadSuccess(final ResModel resModel) {
            if (delegate != null) {
                delegate.onDownloadSuccess(resModel);
            }
            // The resource is recorded after the caller's callback runs, and also when no delegate
            // is set.
            ResInfoManager.getInstance().putDownloadResInfo(resModel);
        }

        @Override
        public void onDownloadProgress(final int fPercent) {
            if (delegate != null) {
                delegate.onDownloadProgress(fPercent);
            }
        }

        @Override
        public void onFinish(final boolean isForceError) {
            if (delegate != null) {
                delegate.onFinish(isForceError);
            }
        }
    }

    private ResDownloader() {
    }

    /**
     * The holder class loads on the first getInstance call, so class initialization builds the
     * instance lazily and exactly once, even across threads.
     */
    private static class SingletonHolder {

        private static final ResDownloader INSTANCE = new ResDownloader();
    }

    public static ResDownloader getInstance() {
        return ResDownloader.SingletonHolder.INSTANCE;
    }
}
