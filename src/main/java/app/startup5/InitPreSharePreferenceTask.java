package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.PreSharePreferenceAsync;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitPreSharePreferenceTask extends LifecycleTask<PreSharePreferenceAsync> {
	public InitPreSharePreferenceTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		PreSharePreferenceAsync preferences = getInitializer(app);
		// This task calls preload rather than init. If there is no preSharePreference entry in the
		// registry, the preload is skipped without error.
		if (preferences != null) {
			preferences.preload();
		}
	}

	@Nullable
	public PreSharePreferenceAsync getInitializer(@NonNull Application app) {
		return ServiceRegistry.preSharePreferenceAsync;
	}

	@Override
	public String getName() {
		return "InitPreSharePreference";
	}
}
