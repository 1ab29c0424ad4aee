/*
 * Runs every submitted task in turn on one maximum-priority thread, so tasks never overlap and run
 * in the order they were submitted.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageExecutor implements Executor {

    /**
     * Core and max sizes are both 1 and the queue is unbounded, so extra tasks wait in the queue
     * instead of being rejected or starting a second thread.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactoryBuilder().setPriority(Thread.MAX_PRIORITY).setNameFormat("message-pool-%d").build());

    private MessageExecutor() {}

    public static MessageExecutor getInstance() {
        return MessageExecutorHolder.instance;
    }

    /**
     * The JVM creates the instance only when this holder class first loads, which makes
     * getInstance lazy without locking.
     */
    private static class MessageExecutorHolder {
        private static MessageExecutor instance = new MessageExecutor();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
