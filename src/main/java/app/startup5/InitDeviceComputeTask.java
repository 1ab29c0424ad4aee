/*
 * Startup task that looks up the device-compute component in ServiceRegistry and calls its
 * initDeviceCompute, letting the hot-patch hook replace any of its three methods by id ("1" name,
 * "2" lookup, "3" initialize).
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.DeviceComputeComponent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitDeviceComputeTask extends LifecycleTask<DeviceComputeComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    /**
     * The name goes to LifecycleTask; getName below still returns its own fixed literal rather
     * than this argument.
     */
    public InitDeviceComputeTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public DeviceComputeComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DeviceComputeComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // The shared static field is read on every call rather than cached, so a component
        // registered after construction is still found.
        return ServiceRegistry.deviceComputeComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        // When id "3" is taken, the patch receives {this, application, param} and both the lookup
        // and the initDeviceCompute call are skipped.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        DeviceComputeComponent target = resolveTarget(application);
        if (target != null) {
            target.initDeviceCompute();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitDeviceCompute";
    }
}
