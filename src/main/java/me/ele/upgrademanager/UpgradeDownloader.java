/*
 * Downloads an upgrade APK for a given AppVersionInfo through the DownloadManager and verifies it
 * by MD5. Invalid input becomes a failure callback instead of a download. Otherwise a DOWNLOAD
 * status is reported, the file is enqueued, and the outcome is forwarded to the caller's
 * DownloadListener. On success, the version and build number are saved in UpgradePrefs before
 * DOWNLOADED is reported.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import checksum.Md5Verifier;
import app.download2.CancelHandle;
import app.download2.DownloadCallback2;
import app.download2.DownloadManager;
import app.upgrade.UpgradeReporter;
import callback.DownloadListener;
import me.ele.okhttp.OkHttpFactory;
import me.ele.upgrademanager.report.Status;

public class UpgradeDownloader {
    private DownloadManager downloadManager;
    /**
     * Receives the version and build number of each successfully downloaded APK.
     */
    private UpgradePrefs cache;

    public UpgradeDownloader(Context context, UpgradePrefs cache) {
        downloadManager = DownloadManager.getInstance(context);
        this.cache = cache;
    }

    /**
     * Rejects an empty URL, an empty MD5 or a null listener. A listener that exists is told of the
     * failure through the proxy from UpgradeUtils.createMainThreadProxy, while a null one just
     * yields false.
     */
    private boolean validateParams(String apkUrl, String md5, DownloadListener listener) {
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(md5) || listener == null) {
            if (listener != null) {
                UpgradeUtils.createMainThreadProxy(DownloadListener.class, listener)
                            .onDownloadFailed(UpgradeError.downloadError(new IllegalArgumentException("url or md5 is illegal")));
            }
            return false;
        }
        return true;
    }

    /**
     * Cancels every download unless path exactly matches the download manager's directory; a null
     * path also cancels.
     */
    public void checkVersion(String path) {
        if (path == null || !path.equals(downloadManager.getDownloadDir())) {
            cancel();
        }
    }

    public CancelHandle download(boolean force, final AppVersionInfo info,
                                 final DownloadListener listener) {

        if (!validateParams(info.getDownloadUrl(), info.getMd5(), listener)) {
            // NO_OP lets callers hold a handle even when nothing was started.
            return CancelHandle.NO_OP;
        }

        // 上报开始下载
        UpgradeReporter.reportStatus(Status.DOWNLOAD, info.getVersion(), info.getAppBuildNo());

        return downloadManager.newBuilder(info.getDownloadUrl(), OkHttpFactory.newSdkClient(false, false))
                              .setForce(force)
                              .setMd5(info.getMd5())
                              .setVerifier(new Md5Verifier("md5"))
                              .setOption(true)
                              .enqueue(new DownloadCallback2() {
                                  @Override
                                  public void onProgressChanged(int progress) {
                                      listener.onProgressChanged(progress);
                                  }

                                  @Override
                                  public void onSuccess(File file) {
                                      // Prefs are written before the listener hears of the APK, so
                                      // they already hold its version when onDownloaded runs.
                                      cache.saveVersion(info.getVersion());
                                      cache.saveBuildNo(info.getAppBuildNo());

                                      // 上报已下载
                                      UpgradeReporter.reportStatus(Status.DOWNLOADED, info.getVersion(), info.getAppBuildNo());

                                      listener.onDownloaded(new DownloadedApk(file, info.getMd5(), info.getVersion(), info.getAppBuildNo()));
                                  }

                                  @Override
                                  public void onFailure(Throwable e) {
                                      listener.onDownloadFailed(UpgradeError.downloadError(e));
                                  }

                                  @Override
                                  public void onCancelled() {
                                      listener.onDownloadCancelled();
                                  }
                              });

    }

    /**
     * Calls cancelAll, so it is not limited to the download started by one call.
     */
    public void cancel() {
        downloadManager.cancelAll();
    }
}
