package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.ThreadTrackInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitThreadTrackTask extends LifecycleTask<ThreadTrackInitializer> {
	public InitThreadTrackTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		ThreadTrackInitializer initializer = getInitializer(app);
		// If the registry holds no thread-track initializer, this step is skipped quietly. A
		// missing entry does not throw here; the task just does nothing.
		if (initializer != null) {
			initializer.init();
		}
	}

	@Nullable
	public ThreadTrackInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.threadTrackInitializer;
	}

	@Override
	public String getName() {
		return "InitThreadTrack";
	}
}
