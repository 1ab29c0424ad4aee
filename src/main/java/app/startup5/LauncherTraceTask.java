/*
 * Starts a LauncherTracer for the application when this startup task runs, under the name
 * "InitLauncherTrace". Both methods first defer to the static hook when InstrumentAPI reports
 * support for their key.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import app.init.base.LifecycleTask;
import app.init.trace.LauncherTracer;

public class LauncherTraceTask extends LifecycleTask {
	private static transient ISurgeon $surgeonFlag;

	public LauncherTraceTask(@NonNull String name) {
		super(name);
	}

	@Override
	public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> sharedState) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, context, sharedState});
			return;
		}
		// Any exception from building or starting the tracer is swallowed, so a tracing failure
		// never aborts initialize or the startup sequence calling it.
		try {
			new LauncherTracer(context).start();
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public String getName() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return "InitLauncherTrace";
	}
}
