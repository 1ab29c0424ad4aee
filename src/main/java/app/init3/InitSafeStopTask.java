/*
 * Launch task whose doInit asks the SafeModeManager2 singleton to schedule recovery, logging and
 * swallowing any Throwable so a failure never leaves doInit.
 */
package app.init3;

import android.util.Log;

import app.launch2.LaunchTask;

import me.ele.safemode.SafeModeManager2;

public class InitSafeStopTask extends LaunchTask {
    public InitSafeStopTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        Log.d("InitSafeStopTask", "run");

        try {
            SafeModeManager2.getInstance().scheduleRecovery();
        } catch (Throwable e) {
            Log.e("InitSafeStopTask", "run", e);
        }
    }
}
