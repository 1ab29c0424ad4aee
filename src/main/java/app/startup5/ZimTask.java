/*
 * Initializes the Zim service during startup under the task name "InitZim". getTask reads it from
 * ServiceRegistry.zimService, and initialize calls init only if it is non-null. Each method hands
 * the call to the static hook when InstrumentAPI reports that the hook supports that method's key,
 * and returns the hook's result.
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
import app.init.component.ZimService;

public class ZimTask extends LifecycleTask<ZimService> {
	private static transient ISurgeon $surgeonFlag;

	public ZimTask(@NonNull String tag) {
		super(tag);
	}

	@Nullable
	public ZimService getTask(@NonNull Application application) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (ZimService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
		}
		// Null means nothing registered; initialize then skips init.
		return ServiceRegistry.zimService;
	}

	@Override
	public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> states) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, application, states});
			return;
		}
		ZimService t = getTask(application);
		if (t != null) {
			// Failures in init propagate to the caller of initialize.
			t.init();
		}
	}

	@Override
	public String getName() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return "InitZim";
	}
}
