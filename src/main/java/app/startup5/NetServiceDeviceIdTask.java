/*
 * Startup task that asks the shared network component to initialize the net service device id. It
 * resolves the same registry field as the other network tasks in this package but calls a
 * different method on it. Every method first yields to a hotpatch under its key.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.NetworkComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class NetServiceDeviceIdTask extends LifecycleTask<NetworkComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitNetServiceDeviceId";
  }

  @Nullable
  public NetworkComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (NetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    return ServiceRegistry.networkComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      // The patch receives this task, the application and the args map, in that order; args is
      // otherwise unused here.
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    NetworkComponent component = resolveComponent(referent);
    // Skipped when the registry field is null.
    if (component != null) {
      component.initNetServiceDeviceId();
    }
  }

  public NetServiceDeviceIdTask(@NonNull String name) {
    super(name);
  }
}
