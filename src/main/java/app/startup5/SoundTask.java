/*
 * Startup task that fetches the sound component from the service registry and calls its initSound.
 * A hotpatch can take over any of the three methods through keys "1" to "3". A key left unclaimed
 * runs the shown code, and initialize looks the component up through resolveComponent.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.SoundComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class SoundTask extends LifecycleTask<SoundComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitSound";
  }

  @Nullable
  public SoundComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (SoundComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // Read fresh on each call; null when the registry field is unset.
    return ServiceRegistry.soundComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    SoundComponent component = resolveComponent(referent);
    // The guard lets startup proceed when no sound component is registered.
    if (component != null) {
      component.initSound();
    }
  }

  public SoundTask(@NonNull String name) {
    super(name);
  }
}
