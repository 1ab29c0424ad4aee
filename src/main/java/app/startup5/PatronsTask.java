/*
 * Startup task that initializes the patrons service taken from ServiceRegistry. initialize obtains
 * it via getTask and skips init when the lookup gives null. Every method can be taken over by the
 * static hook, but only for keys InstrumentAPI says the hook supports; otherwise the local body
 * runs.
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
import app.init.component.PatronsService;

public class PatronsTask extends LifecycleTask<PatronsService> {
	private static transient ISurgeon $surgeonFlag;

	public PatronsTask(@NonNull String tag) {
		super(tag);
	}

	@Nullable
	public PatronsService getTask(@NonNull Application application) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (PatronsService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
		}
		// The service object is shared through the registry, so every PatronsTask instance
		// initializes the same one.
		return ServiceRegistry.patronsService;
	}

	@Override
	public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> states) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, application, states});
			return;
		}
		PatronsService t = getTask(application);
		if (t != null) {
			// No exception handling here, so a failing init propagates to the caller of
			// initialize.
			t.init();
		}
	}

	@Override
	public String getName() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return "InitPatrons";
	}
}
