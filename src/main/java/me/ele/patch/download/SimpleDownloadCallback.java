/*
 * A base DownloadCallback whose four callbacks do nothing unless $surgeonFlag supports their key,
 * so a subclass overrides only the events it needs. The class is abstract but declares no abstract
 * methods, which is why Builder.execute() builds one with an empty anonymous subclass.
 */
package me.ele.patch.download;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

public abstract class SimpleDownloadCallback implements DownloadCallback {

  private static transient ISurgeon $surgeonFlag;

  @Override
  public void onCancelled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this});
    }
  }

  @Override
  public void onFailure(Throwable e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, e});
    }
  }

  @Override
  public void onProgressChanged(int precent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, precent});
    }
  }

  @Override
  public void onSuccess(File path) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, path});
    }
  }
}
