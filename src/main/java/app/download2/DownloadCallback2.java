package app.download2;

import java.io.File;

public interface DownloadCallback2 {

  void onCancelled();

  void onFailure(Throwable obj);

  void onProgressChanged(int i);

  void onSuccess(File file);

}
