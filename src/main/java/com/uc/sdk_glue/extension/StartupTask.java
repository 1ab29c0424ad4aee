/*
 * Stateless Runnable whose one shared instance calls CoreStartup.start() each time it runs.
 */
package com.uc.sdk_glue.extension;

final class StartupTask implements Runnable {
    private StartupTask() {
    }

    @Override
    public void run() {
        CoreStartup.start();
    }

    static final Runnable instance = new StartupTask();
}
