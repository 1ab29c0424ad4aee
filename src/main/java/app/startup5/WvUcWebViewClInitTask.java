/*
 * Startup task that calls init on the registry's WvUcComponent. Each of getName, resolveComponent
 * and initialize first asks the hotpatch runtime about its key, and if a patch holds it,
 * dispatches to that patch with this task and its arguments. Otherwise the shown code runs, with
 * initialize getting the component through resolveComponent.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.component.WvUcComponent;
import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class WvUcWebViewClInitTask extends LifecycleTask<WvUcComponent> {
  // Set by the Surgeon hotpatch runtime; lets a patch take over the methods below.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "InitWVUCWebViewClInit";
  }

  @Nullable
  public WvUcComponent resolveComponent(@NonNull Application referent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (WvUcComponent) surgeon.surgeon$dispatch("2", new Object[]{this, referent});
    }
    // May be null; nothing here creates the component.
    return ServiceRegistry.wvUcComponent;
  }

  @Override
  public void initialize(@NonNull Application referent, @NonNull HashMap<String, Object> args) {
    ISurgeon surgeon = $surgeonFlag;
    // A patch on this key replaces both the lookup and the init call.
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, referent, args});
      return;
    }
    WvUcComponent component = resolveComponent(referent);
    // Null skips init quietly.
    if (component != null) {
      component.init();
    }
  }

  public WvUcWebViewClInitTask(@NonNull String name) {
    super(name);
  }
}
