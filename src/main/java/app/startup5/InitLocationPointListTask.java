package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.HbLocationService;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitLocationPointListTask extends LifecycleTask<HbLocationService> {
	public InitLocationPointListTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		HbLocationService service = getInitializer(app);
		// If no location service is in the registry, this step is skipped without error and the
		// task still completes. The field is read again on each call.
		if (service != null) {
			service.init();
		}
	}

	@Nullable
	public HbLocationService getInitializer(@NonNull Application app) {
		return ServiceRegistry.hbLocationService;
	}

	@Override
	public String getName() {
		return "InitLocationPointList";
	}
}
