/*
 * Provides one lazily created, process-wide thread pool that runs firmware download workers.
 * getInstance returns the single instance held by the nested holder class. getExecutor builds the
 * ThreadPoolExecutor on its first call from the fixed size settings and the naming thread factory.
 * Every method first asks InstrumentAPI whether the static $surgeonFlag supports its key; if it
 * does, the dispatched result is returned and the method's own body is skipped.
 */
package ota.download;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadExecutor {

    private static transient ISurgeon $surgeonFlag;

    private int corePoolSize    = 2;
    private int maxPoolSize     = 5;
    private long keepAliveSecond = 10;
    private ThreadPoolExecutor executor;
    private ThreadFactory threadFactory = new ThreadFactory() {
        private static transient ISurgeon $surgeonFlag;
        private final AtomicInteger mThreadNumber = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Thread) surgeon.surgeon$dispatch("1", new Object[]{this, runnable});
            }
            // Numbering starts at 0 for each factory, so threads are named
            // download_firmware_task#0, download_firmware_task#1 and so on.
            return new Thread(runnable, "download_firmware_task#" + mThreadNumber.getAndIncrement());
        }
    };

    private DownloadExecutor() {

    }

    public ThreadPoolExecutor getExecutor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (ThreadPoolExecutor) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        if (executor == null) {
            // The queue is an unbounded LinkedBlockingDeque, so ThreadPoolExecutor keeps at most
            // corePoolSize 2 threads and queues further workers instead of growing toward
            // maxPoolSize 5.
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSecond, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        }
        return executor;
    }

    /**
     * The JVM initialises InstanceHolder on the first getInstance call, which creates exactly one
     * instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final DownloadExecutor instance = new DownloadExecutor();
    }

    public static DownloadExecutor getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DownloadExecutor) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return DownloadExecutor.InstanceHolder.instance;
    }
}
