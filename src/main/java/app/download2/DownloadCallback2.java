package app.download2;

import java.io.File;

public interface DownloadCallback2 {

  void onCancelled();

  void onFailure(Throwable throwable);

  void onProgressChanged(int progress);

  void onSuccess(File file);

}
