/*
 * Startup task that resolves the registry's TbNetworkComponent and calls initNetwork on it, the
 * same call TbNetworkAsyncTask makes. getName, resolveComponent and initialize each check the
 * hotpatch runtime for keys "1", "2" and "3" before running their own body.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.TbNetworkComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class TbNetworkTask extends LifecycleTask<TbNetworkComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitTBNetwork";
  }

  @Nullable
  public TbNetworkComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (TbNetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // This is the same static field TbNetworkAsyncTask reads; it may be null.
    return ServiceRegistry.tbNetworkComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    TbNetworkComponent component = resolveComponent(referent);
    // Null guard: a missing component leaves the task as a no-op.
    if (component != null) {
      component.initNetwork();
    }
  }

  /**
   * getName ignores this name and returns its fixed label unless patched.
   */
  public TbNetworkTask(@NonNull String name) {
    super(name);
  }
}
