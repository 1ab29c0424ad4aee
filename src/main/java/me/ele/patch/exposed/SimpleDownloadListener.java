/*
 * Implements DownloadListener with callbacks that do nothing unless the instrumentation hook takes
 * them over.
 */
package me.ele.patch.exposed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

public class SimpleDownloadListener implements DownloadListener {
  /**
   * Static hook shared by all instances. When it is set and InstrumentAPI.support accepts a
   * method's key, that method passes this and its arguments to surgeon$dispatch; otherwise the
   * method returns without effect.
   */
  private static transient ISurgeon $surgeonFlag;

  @Override
  public void onProgressChanged(int progress) {
    ISurgeon surgeon = $surgeonFlag;
    // The int progress is boxed into the argument array.
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, progress});
    }
  }

  @Override
  public void onDownloadSuccess(File file) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, file});
    }
  }

  @Override
  public void onDownloadCancelled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this});
    }
  }

  @Override
  public void onDownloadFailure(Throwable t) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, t});
    }
  }
}
