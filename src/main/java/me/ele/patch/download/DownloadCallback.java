/*
 * Receives a download's outcome: cancellation, a failure cause, integer progress or the finished
 * file.
 */
package me.ele.patch.download;

import java.io.File;

public interface DownloadCallback {

    void onCancelled();

    void onFailure(Throwable throwable);

    void onProgressChanged(int progress);

    void onSuccess(File file);

}
