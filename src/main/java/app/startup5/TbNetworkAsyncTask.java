/*
 * Startup task that takes the TbNetworkComponent from the service registry and calls its
 * initNetwork. Apart from its name label, its shown code matches TbNetworkTask, which makes the
 * same call on the same component. Every method first yields to a hotpatch under its key.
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

public class TbNetworkAsyncTask extends LifecycleTask<TbNetworkComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    // When neither task is patched, only this label differs from TbNetworkTask.
    return "InitTBNetworkAsync";
  }

  @Nullable
  public TbNetworkComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (TbNetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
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
    if (component != null) {
      // Reached only when no patch claims key "3" and the registry holds a component.
      component.initNetwork();
    }
  }

  public TbNetworkAsyncTask(@NonNull String name) {
    super(name);
  }
}
