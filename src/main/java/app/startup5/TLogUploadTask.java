/*
 * Starts TLog upload support as a startup task named "InitTLogUpload". initialize takes the TLog
 * service from ServiceRegistry via getTask and calls initUpload when it is non-null. Each method
 * defers to the static hook when InstrumentAPI confirms support for that method's key, passing
 * this and its arguments.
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
import app.init.component.TLogService;

public class TLogUploadTask extends LifecycleTask<TLogService> {
	private static transient ISurgeon $surgeonFlag;

	public TLogUploadTask(@NonNull String tag) {
		super(tag);
	}

	@Nullable
	public TLogService getTask(@NonNull Application application) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (TLogService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
		}
		// Same registry field as TLogProcessNameTask, so both tasks configure one shared service.
		return ServiceRegistry.tLogService;
	}

	@Override
	public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> states) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, application, states});
			return;
		}
		TLogService t = getTask(application);
		if (t != null) {
			// Exceptions from initUpload are not caught here.
			t.initUpload();
		}
	}

	@Override
	public String getName() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return "InitTLogUpload";
	}
}
