package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.MagexInitializer;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitMagexConfigTask extends LifecycleTask<MagexInitializer> {
	public InitMagexConfigTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		MagexInitializer initializer = getInitializer(app);
		// This calls initConfig, not init, on the Magex initializer shared with InitMagexTask and
		// InitMagexResTask. A null entry skips it.
		if (initializer != null) {
			initializer.initConfig();
		}
	}

	@Nullable
	public MagexInitializer getInitializer(@NonNull Application app) {
		return ServiceRegistry.magexInitializer;
	}

	@Override
	public String getName() {
		return "InitMagexConfig";
	}
}
