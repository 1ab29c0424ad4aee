package app.bootstrap;

import velvetro.core.LogDispatcher;

/**
 * Sends what the analytics kept from earlier runs once the pipeline is up.
 */
public class Bootstrap {

    public static void start() {
        LogDispatcher.startAll();
    }
}
