package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.TimeCalibratorInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitTimeCalibratorTask extends LifecycleTask<TimeCalibratorInitializer> {
	public InitTimeCalibratorTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		TimeCalibratorInitializer initializer = getInitializer(app);
		// When no time calibrator initializer is registered, this step is skipped. The registry
		// field is read again each time initialize runs.
		if (initializer != null) {
			initializer.init();
		}
	}

	@Nullable
	public TimeCalibratorInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.timeCalibratorInitializer;
	}

	@Override
	public String getName() {
		return "InitTimeCalibrator";
	}
}
