/*
 * Startup task that calls init on the registry's walk-navigate component. Its methods share one
 * shape: ask the hotpatch runtime whether a patch holds the method's key, and if so dispatch to it
 * with this task and the method's arguments. Otherwise the shown code runs.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.WalkNavigateComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class WalkNavigateDistanceTask extends LifecycleTask<WalkNavigateComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitWalkNavigateDistance";
  }

  @Nullable
  public WalkNavigateComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (WalkNavigateComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // The registry field is read, not created; null is returned as is.
    return ServiceRegistry.walkNavigateComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    WalkNavigateComponent component = resolveComponent(referent);
    if (component != null) {
      // Called only for a non-null component, so an empty registry entry makes the task do
      // nothing.
      component.init();
    }
  }

  public WalkNavigateDistanceTask(@NonNull String name) {
    super(name);
  }
}
