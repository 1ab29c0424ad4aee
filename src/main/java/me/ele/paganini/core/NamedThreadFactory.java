/*
 * A ThreadFactory whose newThread is implemented natively. It keeps the name given at construction
 * and a platform default factory in fields that native code can reach.
 */
package me.ele.paganini.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import loader.NativeLibLoader;

public class NamedThreadFactory implements ThreadFactory {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * Executors.defaultThreadFactory() makes non-daemon, normal-priority threads.
     */
    private ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    private String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public native Thread newThread(Runnable r);

}
