/*
 * Startup task that fetches the crash-report component from ServiceRegistry and calls its
 * initCrashReport. Each of the three methods first offers itself to the hot-patch hook under its
 * own id: "1" for getName, "2" for resolveTarget, "3" for initialize.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.CrashReportComponent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitCrashReportTask extends LifecycleTask<CrashReportComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitCrashReportTask(@NonNull String name) {
        super(name);
    }

    /**
     * Returns whatever the static ServiceRegistry field holds at call time, which is null if
     * nothing has been registered yet.
     */
    @Nullable
    public CrashReportComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (CrashReportComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.crashReportComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        // Going through resolveTarget means a patch of id "2" alone changes which component gets
        // initialized, even while id "3" is unpatched.
        CrashReportComponent target = resolveTarget(application);
        // With no registered component the task does nothing and raises no error.
        if (target != null) {
            target.initCrashReport();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitCrashReport";
    }
}
