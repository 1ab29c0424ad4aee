package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.component.StatisticsSender;
import app.init.registry.ServiceRegistry;

import java.util.HashMap;

public class SendStatisticsTask extends LifecycleTask<StatisticsSender> {
	public SendStatisticsTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application app, @NonNull HashMap<String, Object> hashMap) {
		StatisticsSender sender = getInitializer(app);
		// The sender is started only when one is registered. A null registry field makes this task
		// do nothing rather than raise an error.
		if (sender != null) {
			sender.init();
		}
	}

	@Nullable
	public StatisticsSender getInitializer(@NonNull Application app) {
		return ServiceRegistry.statisticsSender;
	}

	@Override
	public String getName() {
		return "SendStatistics";
	}
}
