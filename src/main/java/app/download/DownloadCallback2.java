package app.download;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * Receives download events. ResDownloader wraps each callback in CallbackDelegate, which forwards
 * every call and also records each successful resource.
 */
public interface DownloadCallback2 {
    /**
     * called when error occurred.
     *
     * @param resModel         resModel
     * @param errorCode        error code
     * @param descriptionOfErr error msg
     */
    void onError(ResModel resModel, int errorCode, String descriptionOfErr);

    void onResourceReady(ResModel resModel, boolean isForceError);

    /**
     * called when download success.
     *
     * @param resModel downloaded resource
     */
    void onDownloadSuccess(ResModel resModel);

    /**
     * 进度更新
     *
     * @param fPercent 进度百分比
     */
    void onDownloadProgress(int fPercent);

    void onFinish(boolean forceError);
}
