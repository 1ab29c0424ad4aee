package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.NetworkComponent;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class InitPizzaTask extends LifecycleTask<NetworkComponent> {
	public InitPizzaTask(@NonNull String name) {
        super(name);
	}

    @Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		NetworkComponent component = getInitializer(app);
		// This uses the networkComponent registry entry. When it is null, the init call is skipped
		// and the task finishes without doing anything.
		if (component != null) {
			component.init();
		}
	}

    @Nullable
	public NetworkComponent getInitializer(@NonNull Application app) {
		return ServiceRegistry.networkComponent;
	}

	@Override
    public String getName() {
        return "InitPizza";
    }
}
