/*
 * Builds thread factories whose threads all share the given name and daemon flag, so threads from
 * one factory cannot be told apart by name.
 */
package app.util9;

import java.util.concurrent.ThreadFactory;

public class ThreadUtils2 {

    public static ThreadFactory createThreadFactory(final String threadName,
                                                    final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, threadName);
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }

}
