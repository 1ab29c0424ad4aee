/*
 * Startup task that initializes the static config component held in the service registry. Every
 * method yields first to a hotpatch under its own key. Because initialize calls resolveComponent
 * rather than reading the registry itself, a patch on key "2" changes the component without
 * touching initialize.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.StaticConfigComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class StaticConfigTask extends LifecycleTask<StaticConfigComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitStaticConfig";
  }

  @Nullable
  public StaticConfigComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (StaticConfigComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // Static read; null passes straight through to initialize.
    return ServiceRegistry.staticConfigComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    StaticConfigComponent component = resolveComponent(referent);
    // With null, init is skipped and nothing is reported.
    if (component != null) {
      component.init();
    }
  }

  /**
   * The given name is handed to the superclass only.
   */
  public StaticConfigTask(@NonNull String name) {
    super(name);
  }
}
