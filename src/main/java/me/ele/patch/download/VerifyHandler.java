/*
 * A check that decides whether a downloaded file matches the code it was requested with, where
 * returning true accepts the file. Two fixed handlers are provided: SUCCESS accepts every file and
 * is the builder's default, and FAILURE rejects every file. Both ignore the file and the code
 * unless $surgeonFlag takes over the call.
 */
package me.ele.patch.download;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

public interface VerifyHandler {

  public static final VerifyHandler SUCCESS = new VerifyHandler() {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean verify(File file, String code) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, file, code});
      }
      return true;
    }
  };

  public static final VerifyHandler FAILURE = new VerifyHandler() {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean verify(File file, String code) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, file, code});
      }
      return false;
    }
  };

  boolean verify(File file, String code);

}
