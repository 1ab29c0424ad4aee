package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.PollInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitPollTask extends LifecycleTask<PollInitializer> {
	public InitPollTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		PollInitializer initializer = getInitializer(app);
		// A null poll initializer in the registry makes this task do nothing instead of throwing a
		// NullPointerException during startup.
		if (initializer != null) {
			initializer.init();
		}
	}

	@Nullable
	public PollInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.pollInitializer;
	}

	@Override
	public String getName() {
		return "InitPoll";
	}
}
