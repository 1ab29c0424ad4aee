package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.ApfAnswersInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitVelveTroTask extends LifecycleTask<ApfAnswersInitializer> {
	public InitVelveTroTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		ApfAnswersInitializer initializer = getInitializer(app);
		// If no APF answers initializer is registered, nothing runs. The null check keeps this
		// task from throwing when the registry field is unset.
		if (initializer != null) {
			initializer.init();
		}
	}

	@Nullable
	public ApfAnswersInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.velveTroInitializer;
	}

	@Override
	public String getName() {
		return "InitVelveTro";
	}
}
