/*
 * Startup task whose only work is calling init on the feedback component held in the service
 * registry. Every method checks the hotpatch runtime first: key "1" for the name, "2" for the
 * lookup, "3" for the run. A patch on "3" replaces the lookup and the init together.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.FeedBackComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class FeedBackTask extends LifecycleTask<FeedBackComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitFeedBack";
  }

  @Nullable
  public FeedBackComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (FeedBackComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // Plain static read; nothing is created here, so a null registry entry flows back to the
    // caller.
    return ServiceRegistry.feedBackComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    FeedBackComponent component = resolveComponent(referent);
    // The null check keeps a missing component from throwing during startup.
    if (component != null) {
      component.init();
    }
  }

  public FeedBackTask(@NonNull String name) {
    super(name);
  }
}
