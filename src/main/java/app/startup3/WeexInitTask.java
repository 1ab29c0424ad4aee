/*
 * Launch task that starts Weex initialization. doInit logs and calls startWeexInit. startWeexInit
 * submits a LoggedTask to AsyncExecutor, and that task's doWork calls WeexManager init with the
 * application from AppContext2.
 */
package app.startup3;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import app.config4.AppContext2;
import app.launch2.LaunchTask;
import executor.AsyncExecutor;
import me.ele.hb.weex.WeexManager;
import task2.LoggedTask;

/**
 * weex初始化任务
 */
public class WeexInitTask extends LaunchTask {
    private static transient ISurgeon $surgeonFlag;

    public WeexInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitWeexTask", "run");
        startWeexInit();
    }

    private void startWeexInit() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // The init work goes to AsyncExecutor instead of running inline in doInit. The anonymous
        // task has its own $surgeonFlag, separate from the outer class's.
        AsyncExecutor.execute(new LoggedTask("initWeexAsync") {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doWork() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                KLog.d("InitWeexTask", "startCheckSoModule start");
                WeexManager.getInstance().init(AppContext2.getApplication());
            }
        });
    }

}
