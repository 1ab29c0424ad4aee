package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.ApmProxy;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitAPMTask extends LifecycleTask<ApmProxy> {
	public InitAPMTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		ApmProxy proxy = getInitializer(app);
		// This is the same apmProxy instance that InitAPMLaunchBizDataTask uses for
		// initLaunchBizData. Here init runs, and a null entry skips it.
		if (proxy != null) {
			proxy.init();
		}
	}

	@Nullable
	public ApmProxy getInitializer(@NonNull Application app) {
		return ServiceRegistry.apmProxy;
	}

	@Override
	public String getName() {
		return "InitAPM";
	}
}
