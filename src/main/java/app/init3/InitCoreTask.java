/*
 * Launch task whose doInit runs NetworkChecker.init and then NetworkInitializer.initLogging, in
 * that order.
 */
package app.init3;

import app.envparams.NetworkInitializer;
import app.launch2.LaunchTask;

import network.check.NetworkChecker;

public class InitCoreTask extends LaunchTask {
    public InitCoreTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        NetworkChecker.init();
        NetworkInitializer.initLogging();
    }
}
