/*
 * Implements every DownloadCallback2 method with an empty body. It can be passed where a callback
 * is required but no reaction is wanted, or subclassed to override only some events.
 */
package app.download;

import me.ele.android.oblevel.res.model.ResModel;

public class NoOpDownloadCallback implements DownloadCallback2 {

    @Override
    public void onError(ResModel resModel, int errorCode, String descriptionOfErr) {

    }

    @Override
    public void onResourceReady(ResModel resModel, boolean isForceError) {

    }

    @Override
    public void onDownloadSuccess(ResModel resModel) {

    }

    @Override
    public void onDownloadProgress(int fPercent) {

    }

    @Override
    public void onFinish(boolean isForceError) {

    }
}
