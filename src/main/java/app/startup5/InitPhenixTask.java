package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.PhenixInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitPhenixTask extends LifecycleTask<PhenixInitializer> {
	public InitPhenixTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		PhenixInitializer initializer = getInitializer(app);
		// A null registry entry means no Phenix initializer was provided, so init is skipped
		// without error and the task still finishes.
		if (initializer != null) {
			initializer.init();
		}
	}

	@Nullable
	public PhenixInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.phenixInitializer;
	}

	@Override
	public String getName() {
		return "InitPhenix";
	}
}
