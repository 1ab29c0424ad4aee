/*
 * Startup task that asks the home business service to preload home data. getTask supplies
 * ServiceRegistry.homeBizService, and initialize calls preloadHomeData on it instead of an init
 * method. As with the other tasks, each method routes to the static hook when InstrumentAPI
 * reports that the hook supports its key.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.HomeBizService;

public class PreloadHomeDataTask extends LifecycleTask<HomeBizService> {
	private static transient ISurgeon $surgeonFlag;

	public PreloadHomeDataTask(@NonNull String name) {
		super(name);
	}

	@Nullable
	public HomeBizService getTask(@NonNull Application application) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (HomeBizService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
		}
		// Null when no home service is registered; initialize checks for it before preloading.
		return ServiceRegistry.homeBizService;
	}

	@Override
	public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> sharedState) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, context, sharedState});
			return;
		}
		HomeBizService service = getTask(context);
		if (service != null) {
			// Runs on whatever thread invokes initialize, and any exception propagates to that
			// caller.
			service.preloadHomeData();
		}
	}

	@Override
	public String getName() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return "PreloadHomeData";
	}
}
