package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.ApmProxy;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitAPMLaunchBizDataTask extends LifecycleTask<ApmProxy> {
	public InitAPMLaunchBizDataTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		ApmProxy proxy = getInitializer(app);
		// This calls initLaunchBizData on the same apmProxy that InitAPMTask starts with init. If
		// no proxy is registered, nothing runs.
		if (proxy != null) {
			proxy.initLaunchBizData();
		}
	}

	@Nullable
	public ApmProxy getInitializer(@NonNull Application app) {
		return ServiceRegistry.apmProxy;
	}

	@Override
	public String getName() {
		return "InitAPMLaunchBizData";
	}
}
