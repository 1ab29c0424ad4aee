/*
 * Startup task that initializes the network strategy center singleton with the application. Unlike
 * the component tasks it has no registry lookup and no type argument, so initialize calls the
 * library directly. getName and initialize each yield first to a hotpatch under keys "1" and "3".
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;

import anet.channel.strategy.StrategyCenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;

import java.util.HashMap;

public class NetworkStrategyTask extends LifecycleTask {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitNetworkStrategy";
  }

  public NetworkStrategyTask(@NonNull String name) {
    super(name);
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    // There is no null guard here, unlike the registry-based tasks.
    StrategyCenter.getInstance().initialize(referent);
  }
}
