/*
 * Startup task that looks up the downgrade component in the service registry and calls its init.
 * Each method defers to a hotpatch registered under its own key before running its body.
 * initialize obtains the component via resolveComponent, so patching key "2" alone swaps the
 * component used.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.DowngradeComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class DowngradeTask extends LifecycleTask<DowngradeComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitDowngrade";
  }

  @Nullable
  public DowngradeComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (DowngradeComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // Returned as is; null when the registry field has not been set.
    return ServiceRegistry.downgradeComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    DowngradeComponent component = resolveComponent(referent);
    // Skipping null lets startup continue without this component.
    if (component != null) {
      component.init();
    }
  }

  /**
   * getName does not read this name; it returns its fixed label.
   */
  public DowngradeTask(@NonNull String name) {
    super(name);
  }
}
