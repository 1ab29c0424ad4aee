/*
 * Launch task whose doInit logs a debug line, then passes the application field inherited from
 * LaunchTask to HBPatronsDelegate.initPatrons.
 */
package app.init3;

import android.util.Log;

import app.launch2.LaunchTask;

import me.ele.hb.launch.core.startup.HBPatronsDelegate;

public class InitPatronsTask extends LaunchTask {
    public InitPatronsTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        Log.d("InitPatronsTask", "run");
        HBPatronsDelegate.initPatrons(application);
    }
}
