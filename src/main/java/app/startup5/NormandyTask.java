/*
 * Startup task that calls init on the service registry's normandyComponent. Each of its methods
 * first lets a hotpatch claim its key ("1" name, "2" lookup, "3" run) and otherwise runs the shown
 * body. initialize reaches the component only through resolveComponent.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.NormandyComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class NormandyTask extends LifecycleTask<NormandyComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitNormandy";
  }

  @Nullable
  public NormandyComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (NormandyComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // May be null; no instance is created here.
    return ServiceRegistry.normandyComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    NormandyComponent component = resolveComponent(referent);
    // Null is tolerated: the task finishes without calling init.
    if (component != null) {
      component.init();
    }
  }

  /**
   * The name goes to the superclass; getName still reports its own fixed label.
   */
  public NormandyTask(@NonNull String name) {
    super(name);
  }
}
