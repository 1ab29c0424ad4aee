package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.TimerInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitTimerTask extends LifecycleTask<TimerInitializer> {
	public InitTimerTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		TimerInitializer initializer = getInitializer(app);
		// The timer initializer runs only if one was registered. Otherwise the task does nothing
		// and reports no error.
		if (initializer != null) {
			initializer.init();
		}
	}

	@Nullable
	public TimerInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.timerInitializer;
	}

	@Override
	public String getName() {
		return "InitTimer";
	}
}
