package app.init.base;

import android.app.Application;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import app.executor.AltriaXTracker;
import task.NamedTask;

/**
 * Base for startup tasks that wrap initialize in start and end log lines carrying the elapsed
 * time.
 */
public abstract class LifecycleTask<Delegate> extends NamedTask implements Initializable {

    private static transient ISurgeon $surgeonFlag;

    public LifecycleTask(@NonNull String name) {
        super(name);
    }

    public abstract String getName();

    @Override
    public void start(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon iSurgeon = $surgeonFlag;
        // If an installed dispatcher claims this method index, it handles the call and the body
        // below is skipped.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, application, params});
            return;
        }
        run(application, params);
    }

    public void run(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, application, params});
            return;
        }
        String name = getName();
        // Uptime does not jump when the wall clock is changed; a start at 1000 and an end at 1250
        // log "250ms".
        long uptimeMillis = SystemClock.uptimeMillis();
        // Logs the start ("S") and end ("E") of the task with its duration
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", name, "S", ""));
        initialize(application, params);
        // If initialize throws, no end line is logged.
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", name, "E", (SystemClock.uptimeMillis() - uptimeMillis) + "ms"));
    }
}
