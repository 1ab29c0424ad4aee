/*
 * Callbacks for a download's progress and for how it ends: success, cancellation or failure.
 */
package me.ele.patch.exposed;

import java.io.File;

public interface DownloadListener {

  void onProgressChanged(int progress);

  void onDownloadSuccess(File file);

  void onDownloadCancelled();

  void onDownloadFailure(Throwable t);
}
