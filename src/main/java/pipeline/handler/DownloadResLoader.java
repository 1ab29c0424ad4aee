/*
 * Fetches a resource over the network and then loads it from disk. When the state has no model yet
 * and the request has a URL, that model is downloaded. When there is no URL, remote scene info is
 * synced first and the remote model is downloaded. In both cases this happens only if needsUpdate
 * allows it. When a model is already present, a silent background download starts and success is
 * reported at once. Download results arrive later through callbacks.
 */
package pipeline.handler;

import android.text.TextUtils;

import app.download.NoOpDownloadCallback;
import app.oblevel.download.DownloadErrorMessages;
import app.oblevel.download.DownloaderManager;
import app.oblevel.download.MistPresetManager;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;
import app.oblevel.download.ResourceLoadUtils;

import me.ele.android.oblevel.res.model.ResModel;

public class DownloadResLoader implements ResLoader {

    @Override
    public void load(PipelineState state, ResCallback callback) {
        ResModel model = state.model;
        // A missing request model is reported as success here, while the other loaders fail with
        // -2.
        if (model == null) {
            callback.onSuccess(state);
            return;
        }

        if (state.resModel == null) {
            state.completed = true;
            // With an empty URL the model cannot be downloaded directly, so it is fetched again by
            // name after syncing the remote scene list; a failed sync reports -800.
            if (TextUtils.isEmpty(model.url)) {
                state.completed = true;
                MistPresetManager.getInstance().syncRemoteSceneInfos(state.model.name, new Runnable() {
                    @Override
                    public void run() {
                        ResModel remote = MistPresetManager.getInstance().getResModel(state.model.name);
                        // When needsUpdate is false, no download starts and the load fails with
                        // -502.
                        if (ResourceLoadUtils.needsUpdate(remote)) {
                            downloadAndLoad(state, remote, callback);
                        } else {
                            state.errorCode = -502;
                            state.errorMessage = DownloadErrorMessages.getErrorMessage(-502);
                            callback.onFailure(state);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        state.errorCode = -800;
                        state.errorMessage = DownloadErrorMessages.getErrorMessage(-800);
                        callback.onFailure(state);
                    }
                });
                // In this branch the callback is invoked from the runnables, not here.
                return;
            }
            if (ResourceLoadUtils.needsUpdate(model)) {
                state.completed = true;
                downloadAndLoad(state, model, callback);
            } else {
                state.errorCode = -502;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-502);
                callback.onFailure(state);
            }
        } else {
            // 有缓存，后台静默更新
            DownloaderManager.getInstance().asyncDownload(model, new NoOpDownloadCallback());
            callback.onSuccess(state);
        }
    }

    private void downloadAndLoad(final PipelineState state, final ResModel model, final ResCallback callback) {
        DownloaderManager.getInstance().asyncDownload(model, new NoOpDownloadCallback() {
            @Override
            public void onError(ResModel download, int errorCode, String errorMsg) {
                super.onError(download, errorCode, errorMsg);
                // Download errors carry the downloader's own code and message through to the
                // state.
                state.errorCode = errorCode;
                state.errorMessage = errorMsg;
                callback.onFailure(state);
            }

            @Override
            public void onDownloadSuccess(ResModel download) {
                super.onDownloadSuccess(download);
                // 下载成功后，使用 DiskResLoader 从磁盘加载
                DiskResLoader loader = new DiskResLoader();
                loader.load(state, callback);
            }
        });
    }

    @Override
    public String getName() {
        return "Download";
    }
}
