/*
 * Startup task that takes the registry's shared network component and has it set up device info
 * for the user agent. getName, resolveComponent and initialize each first hand the call to a
 * hotpatch if one claims its key ("1", "2", "3"), and run their own body only otherwise.
 * initialize reaches the component through resolveComponent.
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

public class DeviceInfoUserAgentTask extends LifecycleTask<NetworkComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitDeviceInfoForUserAgent";
  }

  @Nullable
  public NetworkComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (NetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // Static registry field read on each call; it may still be null when this runs.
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
    // A null component means the setup is skipped with no error.
    if (component != null) {
      component.initDeviceInfoForUserAgent();
    }
  }

  public DeviceInfoUserAgentTask(@NonNull String name) {
    super(name);
  }
}
