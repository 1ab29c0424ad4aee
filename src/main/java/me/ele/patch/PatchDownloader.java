/*
 * Downloads a patch file described by a PatchInfo, verifies it with a digest handler and forwards
 * progress and outcome to a DownloadListener. handleDownload first checks that the URL, verify
 * type, verify code and listener are all present; if any is missing it reports failure through a
 * main-thread wrapper and returns Cancellable.NONE without downloading. Otherwise it reports
 * DOWNLOAD, configures the shared download Shallow with retries, main-thread callbacks and
 * verification, and reports DOWNLOADED only on success. clear delegates to that same Shallow
 * instance.
 */
package me.ele.patch;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import me.ele.okhttp.OkHttpFactory;
import me.ele.patch.download.Cancellable;
import me.ele.patch.download.DownloadCallback;
import me.ele.patch.download.VerifyHandler;
import me.ele.patch.download.builtin.DigestVerifyHandler;
import me.ele.patch.exposed.DownloadListener;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.model.PatchInfo;
import me.ele.patch.report.Reporter;
import me.ele.patch.report.Status;

/**
 * Patch下载处理器
 */
public class PatchDownloader {

    /**
     * Created once from the context and shared by every handleDownload call, so clear affects all
     * of them.
     */
    private me.ele.patch.download.Shallow shallow;

    public PatchDownloader(Context context) {
        shallow = me.ele.patch.download.Shallow.with(context);
    }

    /**
     * 处理补丁包的下载
     * 包括校验类型的寻找与补丁包的下载
     */
    public Cancellable handleDownload(boolean useInternal, int retryTimes, PatchInfo patchInfo, DownloadListener listener) {

        // A failed pre-check starts no download and sends no DOWNLOAD report.
        if (!preCheck(patchInfo, listener)) {
            return Cancellable.NONE;
        }

        final PatchType type = PatchType.of(patchInfo.getType());

        Reporter.report(Status.DOWNLOAD, type);

        // A new SDK client is made for each download; these callbacks are not wrapped with
        // Util.wrapToMain, main-thread delivery being requested through callbackOnMain(true)
        // instead.
        return shallow.download(patchInfo.getUrl(), OkHttpFactory.newSdkClient(false, false))
                .useInternal(useInternal)
                .retryTimes(retryTimes)
                .callbackOnMain(true)
                .verifyCode(patchInfo.getVerifyCode())
                .verifyHandler(findHandler(patchInfo.getVerifyType()))
                .execute(new DownloadCallback() {
                    @Override
                    public void onProgressChanged(int progress) {
                        listener.onProgressChanged(progress);
                    }

                    @Override
                    public void onSuccess(File file) {
                        Reporter.report(Status.DOWNLOADED, type);
                        listener.onDownloadSuccess(file);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        listener.onDownloadFailure(t);
                    }

                    @Override
                    public void onCancelled() {
                        listener.onDownloadCancelled();
                    }
                });
    }

    public void clear() {
        shallow.clear();
    }

    private boolean preCheck(PatchInfo patchInfo, DownloadListener listener) {
        String url = patchInfo.getUrl();
        String verifyType = patchInfo.getVerifyType();
        String verifyCode = patchInfo.getVerifyCode();

        // A null listener also fails the check, but then there is no one to tell, so that case
        // returns false silently.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(verifyType) || TextUtils.isEmpty(verifyCode) || listener == null) {
            if (listener != null) {
                Util.wrapToMain(DownloadListener.class, listener)
                        .onDownloadFailure(new IllegalArgumentException("url or verifyType or verifyCode is illegal"));
            }
            return false;
        }
        return true;
    }

    private VerifyHandler findHandler(String handler) {
        // Because preCheck already rejects an empty verify type, handleDownload always reaches the
        // DigestVerifyHandler branch, which receives the type string exactly as given.
        if (TextUtils.isEmpty(handler)) {
            return VerifyHandler.FAILURE;
        }
        return new DigestVerifyHandler(handler);
    }
}
