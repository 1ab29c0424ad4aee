/*
 * Startup task that runs init on the grab-order component from the service registry. Its name,
 * component lookup and initialization can each be taken over by a hotpatch under keys "1", "2" and
 * "3". When none claims a key the shown body runs, with initialize going through resolveComponent.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.GrabOrderComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class GrabOrderCheckTask extends LifecycleTask<GrabOrderComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    // This unpatched label does not depend on the name given to the constructor.
    return "InitGrabOrderCheck";
  }

  @Nullable
  public GrabOrderComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (GrabOrderComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    return ServiceRegistry.grabOrderComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    GrabOrderComponent component = resolveComponent(referent);
    // When the registry holds null the task ends without calling init.
    if (component != null) {
      component.init();
    }
  }

  public GrabOrderCheckTask(@NonNull String name) {
    super(name);
  }
}
