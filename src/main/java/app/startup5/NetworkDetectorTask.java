/*
 * Startup task that has the registry's network component start its network detector. getName,
 * resolveComponent and initialize each test the hotpatch runtime for their key before doing their
 * own work. This lets a patch rename the task, substitute the component or replace the run
 * outright.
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

public class NetworkDetectorTask extends LifecycleTask<NetworkComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitNetworkDetector";
  }

  @Nullable
  public NetworkComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (NetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // The same field is read by the other network-component tasks in this package; each calls one
    // setup method on it.
    return ServiceRegistry.networkComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    NetworkComponent component = resolveComponent(referent);
    // A missing component means no call and no error, so startup goes on.
    if (component != null) {
      component.initNetworkDetector();
    }
  }

  public NetworkDetectorTask(@NonNull String name) {
    super(name);
  }
}
