package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.TbNetworkComponent;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitTnetTask extends LifecycleTask<TbNetworkComponent> {
	public InitTnetTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		TbNetworkComponent component = getInitializer(app);
		// This reads tbNetworkComponent, a different registry entry from the networkComponent that
		// InitPizzaTask uses. A null entry skips init.
		if (component != null) {
			component.init();
		}
	}

	@Nullable
	public TbNetworkComponent getInitializer(@NonNull Application app) {
		return ServiceRegistry.tbNetworkComponent;
	}

	@Override
	public String getName() {
		return "InitTnet";
	}
}
