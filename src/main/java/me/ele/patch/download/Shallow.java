/*
 * The entry point for downloads in this package. It keeps one process-wide instance that owns a
 * DownloadManager built from the application context. with() creates that instance lazily,
 * download() returns a Builder whose build() calls back into dispatchDownload, and the remaining
 * methods pass straight through to the manager.
 */
package me.ele.patch.download;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

import okhttp3.OkHttpClient;

public final class Shallow {

  private static transient ISurgeon $surgeonFlag;
  /**
   * The internal singleton instance used by {@link #with}.
   */
  private static volatile Shallow instance = null;
  private DownloadManager manager;

  private Shallow(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("context == null");
    }
    // Only the application context is kept, so the long-lived singleton does not retain the
    // caller's Activity or other short-lived context.
    Context app = context.getApplicationContext();
    manager = new DownloadManager(app);
  }

  /**
   * @return The global default {@link Shallow} instance.
   */
  public static Shallow with(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Shallow) surgeon.surgeon$dispatch("1", new Object[]{context});
    }
    // Double-checked locking on the volatile field means only the first call constructs the
    // instance; any context passed to later calls is ignored.
    if (instance == null) {
      synchronized (Shallow.class) {
        if (instance == null) {
          instance = new Shallow(context);
        }
      }
    }
    return instance;
  }

  /**
   * 删除已缓存文件
   */
  public void clear() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this});
      return;
    }
    manager.clearCache();
  }

  /**
   * Package-private and reached only through DownloadRequest.Builder.build, which supplies the
   * finished request.
   */
  Cancellable dispatchDownload(DownloadRequest request) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (Cancellable) surgeon.surgeon$dispatch("7", new Object[]{this, request});
    }
    return manager.handleDownload(request);
  }

  public DownloadRequest.Builder download(String url, OkHttpClient client) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (DownloadRequest.Builder) surgeon.surgeon$dispatch("2", new Object[]{this, url, client});
    }
    // url() runs before client(), so an empty URL throws before a null client is checked; both
    // throw IllegalArgumentException.
    return new DownloadRequest.Builder(this).url(url).client(client);
  }

  /**
   * @return 返回下载文件
   */
  public File getDownloadedFile() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (File) surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    return manager.getDownloadedFile();
  }

  /**
   * Returns whatever the manager reports under this spelling; the name is kept as it stands.
   */
  public String getVarifyCode() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    return manager.getVarifyCode();
  }

  public boolean isDownloading() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    return manager.isDownloading();
  }
}
