package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.MagexInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitMagexResTask extends LifecycleTask<MagexInitializer> {
	public InitMagexResTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		MagexInitializer initializer = getInitializer(app);
		// This calls initRes on the shared Magex initializer, the same registry entry that
		// InitMagexTask and InitMagexConfigTask use. A null entry skips the step.
		if (initializer != null) {
			initializer.initRes();
		}
	}

	@Nullable
	public MagexInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.magexInitializer;
	}

	@Override
	public String getName() {
		return "InitMagexRes";
	}
}
