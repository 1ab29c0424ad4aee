/*
 * Runs the launch-log service's init as one startup task. initialize fetches the service through
 * getTask, which reads it from ServiceRegistry, and calls init only when that lookup is non-null.
 * Before running its own body, each method asks InstrumentAPI whether the static hook supports
 * that method's key; if it does, the call is handed to the hook instead.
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
import app.init.component.LaunchLogService;

public class LaunchLogTask extends LifecycleTask<LaunchLogService> {
	/**
	 * Static hook shared by every instance; each method copies it into a local so the support
	 * check and the dispatch see the same reference.
	 */
	private static transient ISurgeon $surgeonFlag;

	public LaunchLogTask(@NonNull String tag) {
		super(tag);
	}

	@Nullable
	public LaunchLogService getTask(@NonNull Application application) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (LaunchLogService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
		}
		// Can be null when the registry holds no service, which initialize guards against.
		return ServiceRegistry.launchLogService;
	}

	@Override
	public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> states) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, application, states});
			return;
		}
		// The states map is not read on this path; only the hooked dispatch receives it.
		LaunchLogService t = getTask(application);
		if (t != null) {
			t.init();
		}
	}

	@Override
	public String getName() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return "InitLaunchLog";
	}
}
