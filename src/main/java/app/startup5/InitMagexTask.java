package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.MagexInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitMagexTask extends LifecycleTask<MagexInitializer> {
	public InitMagexTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		MagexInitializer initializer = getInitializer(app);
		// This shares ServiceRegistry.magexInitializer with the Magex config and res tasks. This
		// task calls init, and a null entry skips it.
		if (initializer != null) {
			initializer.init();
		}
	}

	@Nullable
	public MagexInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.magexInitializer;
	}

	@Override
	public String getName() {
		return "InitMagex";
	}
}
