/*
 * Startup task that resolves the registry's UcKernel and calls its initWv, alongside
 * WebContainerTask, which calls initWebContainer on the same object. Name, lookup and run each go
 * to a hotpatch first when one claims key "1", "2" or "3".
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.UcKernel;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class WvTask extends LifecycleTask<UcKernel> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitWV";
  }

  @Nullable
  public UcKernel resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (UcKernel) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // Static read; a null result reaches initialize unchanged.
    return ServiceRegistry.ucKernel;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    UcKernel component = resolveComponent(referent);
    // With no kernel registered, initWv is not called.
    if (component != null) {
      component.initWv();
    }
  }

  /**
   * The name is passed to the superclass; getName does not read it.
   */
  public WvTask(@NonNull String name) {
    super(name);
  }
}
