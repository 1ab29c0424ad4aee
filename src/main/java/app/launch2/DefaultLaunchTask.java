/*
 * Fixes ApplicationHolder to the base Application type, and either takes an Application or, with
 * no argument, fetches the global one from AppContext2.
 */
package app.launch2;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;

import app.config4.AppContext2;

public class DefaultLaunchTask extends ApplicationHolder<Application> {
    private static transient ISurgeon $surgeonFlag;

    public DefaultLaunchTask() {
        this(AppContext2.getApplication());
    }

    public DefaultLaunchTask(Application application) {
        super(application);
    }
}
