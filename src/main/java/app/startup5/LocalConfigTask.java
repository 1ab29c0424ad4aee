/*
 * Initializes the local-config service during startup. getTask resolves the service from
 * ServiceRegistry.localConfigService, and initialize calls init on it when present. Each method
 * checks its own key with InstrumentAPI against the shared static hook and, on support, forwards
 * this plus its arguments as an Object array, casting the hook's result.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.LocalConfigService;

public class LocalConfigTask extends LifecycleTask<LocalConfigService> {
	private static transient ISurgeon $surgeonFlag;

	public LocalConfigTask(@NonNull String name) {
		super(name);
	}

	@Nullable
	public LocalConfigService getTask(@NonNull Application application) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (LocalConfigService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
		}
		// Null here means the service was never registered; initialize then does nothing.
		return ServiceRegistry.localConfigService;
	}

	@Override
	public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> sharedState) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, context, sharedState});
			return;
		}
		LocalConfigService t = getTask(context);
		if (t != null) {
			t.init();
		}
	}

	@Override
	public String getName() {
		// Without hook support the task always reports "InitLocalConfig".
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return "InitLocalConfig";
	}
}
