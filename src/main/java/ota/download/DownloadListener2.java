/*
 * Callbacks that DownloadWorker reports through: byte progress, error codes and completion.
 */
package ota.download;

public interface DownloadListener2 {
    void onProgress(long progress);

    void onError(int errorCode);

    void onComplete(DownloadTask task);
}
