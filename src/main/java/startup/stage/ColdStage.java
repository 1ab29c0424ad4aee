/*
 * Runs the cold-start sequence for an Application. execute runs attach, then startMain, then
 * DagLauncher.release. attach obtains the DagLauncher and steps an AsyncInitStages and a
 * HalberdInitializer through three phases in turn: pre-main-front, main-front and security guard.
 * startMain starts the launcher and installs WebActivityCallbacks as the activity-created
 * interceptor. Both steps log elapsedRealtime start and end marks through AltriaXTracker, and
 * every method dispatches to the surgeon instead of running its body when InstrumentAPI.support
 * reports it.
 */
package startup.stage;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.executor.AltriaXTracker;
import app.executor.Logger2;
import app.init.AsyncDagInitializer;
import app.init.AsyncInitStages;
import app.lifecycle4.ActivityLifecycleRouter;
import brands4.DagLauncher;
import halberd.HalberdInitializer;
import halberd.HalberdInitializers;
import perf.PerfMonitor;

public class ColdStage implements Stage {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(@NonNull Application application, boolean isMainProcess) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, application, isMainProcess});
            return;
        }
        Log.d("ColdAltriaXStage", "execute");
        // The paired ">>" and "<<" marks sit directly before and after attach and startMain, so
        // each pair brackets one step.
        Logger2.mark("main pre process create");
        Logger2.mark("m-front >>");
        attach(application, isMainProcess);
        Logger2.mark("m-front <<");

        Logger2.mark("dag >>");
        startMain(application);
        Logger2.mark("dag <<");

        // Runs only after both steps have returned, so the launcher has already been fetched and
        // started by then.
        DagLauncher.release();
    }

    private static void attach(@NonNull Application application, boolean isMainProcess) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{application, isMainProcess});
            return;
        }
        Log.d("ColdAltriaXStage", "startAttach");
        // "A S" is logged here and "A E" at the end of attach. Concatenating with an empty string
        // turns the millisecond reading into a string.
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "A S", null, "" + SystemClock.elapsedRealtime()));
        // Obtains the launcher for this application before any init stage runs. startMain calls
        // get again with the same application and then starts it.
        DagLauncher.get(application);
        HalberdInitializer halberdInitializer = HalberdInitializers.get();
        AsyncInitStages asyncDagInitializer = AsyncDagInitializer.getInstance();

        // Each AsyncInitStages start call is followed by the matching HalberdInitializer callback:
        // pre-main-front, then main-front, then security guard. Reordering these calls changes
        // which phase each side sees first.
        asyncDagInitializer.startPreMainFrontDag(application, isMainProcess);

        halberdInitializer.onPreMainFront(application, isMainProcess);
        asyncDagInitializer.startMainFrontDag(application, isMainProcess);

        // Unlike onPreMainFront, the main-front and security-guard callbacks receive only the
        // application, not the process flag.
        halberdInitializer.onMainFront(application);
        asyncDagInitializer.startSecurityGuard(application, isMainProcess);

        halberdInitializer.onSecurityGuard(application);
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "A E", null, "" + SystemClock.elapsedRealtime()));
    }

    private static void startMain(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{application});
            return;
        }
        Log.d("ColdAltriaXStage", "startMain");
        // onPageStop here and onPageStart at the end bracket the launcher start and the
        // interceptor registration.
        PerfMonitor.getInstance().onPageStop();
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "D S", null, "" + SystemClock.elapsedRealtime()));
        DagLauncher.get(application).start();
        registerInitInterceptor();
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "D E", null, "" + SystemClock.elapsedRealtime()));
        PerfMonitor.getInstance().onPageStart();
    }

    private static void registerInitInterceptor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[0]);
            return;
        }
        Log.d("ColdAltriaXStage", "setInitInterceptor");
        // A new WebActivityCallbacks is created and set each time this method runs.
        ActivityLifecycleRouter.setInterceptor(new WebActivityCallbacks());
    }

    /**
     * The instance is created when Holder is first initialized, which happens on the first call
     * that reaches the return below.
     */
    public static ColdStage getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ColdStage) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    private static final class Holder {

        private static final ColdStage INSTANCE = new ColdStage();
    }
}
