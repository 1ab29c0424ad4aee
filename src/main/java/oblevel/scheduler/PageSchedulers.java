/*
 * Holds the shared RxJava schedulers for work, resources, pre-rendering, single tasks, logging,
 * block watching and downloads, each with its own thread name prefix. Most getters pass the
 * scheduler through the matching RxJavaPlugins hook so that installed hooks can replace it. The
 * minimum pre-render scheduler and the pre-render executor are returned directly instead. The
 * block-watcher and download schedulers are created lazily on first request; the rest are created
 * when the class loads.
 */
package oblevel.scheduler;

import android.util.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.log6.ViewUtil;


@SuppressWarnings("ALL")
public class PageSchedulers {

    /**
     * Work threads run at Thread.MAX_PRIORITY, unlike the resource threads.
     */
    @NonNull
    static final Scheduler workScheduler = new IoScheduler(new RxThreadFactory("ObleVel-Work", Thread.MAX_PRIORITY));

    @NonNull
    static final Scheduler resourceScheduler = new IoScheduler(new RxThreadFactory("ObleVel-RESOURCE"));

    /**
     * These final fields are assigned in the static block, which runs after the field initializers
     * of workScheduler and resourceScheduler.
     */
    @NonNull
    static final Scheduler preRenderScheduler;

    @NonNull
    static final Scheduler minPreRenderScheduler;
    @NonNull
    static final Scheduler preRenderExecutor;
    @NonNull
    static final Scheduler singleTaskScheduler;
    @NonNull
    static Scheduler blockWatcherScheduler;
    @NonNull
    static Scheduler downloadScheduler;
    //日志
    final static Scheduler logScheduler;
    public static synchronized @NonNull
    Scheduler getBlockWatcherScheduler() {
        // Creation and return both sit under the class lock, so concurrent first calls still build
        // only one scheduler.
        if (null == blockWatcherScheduler) {
            blockWatcherScheduler = new SingleScheduler(new RxThreadFactory("ObleVel-BLOCK-WATCHER"));
        }
        return RxJavaPlugins.onSingleScheduler(blockWatcherScheduler);
    }

    public static synchronized @NonNull
    Scheduler getDownloadScheduler() {
        if (null == downloadScheduler) {
            downloadScheduler = new IoScheduler(new RxThreadFactory("ObleVel-DOWNLOAD"));
        }
        return RxJavaPlugins.onIoScheduler(downloadScheduler);
    }

    public static @NonNull
    Scheduler getLogScheduler() {
        return RxJavaPlugins.onSingleScheduler(logScheduler);
    }

    public static @NonNull
    Scheduler getMinPreRenderScheduler() {
        return minPreRenderScheduler;
    }

    public static @NonNull
    Scheduler getPreRenderScheduler() {
        return RxJavaPlugins.onComputationScheduler(preRenderScheduler);
    }

    public static @NonNull
    Scheduler getResourceScheduler() {
        return RxJavaPlugins.onIoScheduler(resourceScheduler);
    }

    public static @NonNull
    Scheduler getSingleTaskScheduler() {
        return RxJavaPlugins.onSingleScheduler(singleTaskScheduler);
    }

    public static @NonNull
    Scheduler getPreRenderExecutor() {
        return preRenderExecutor;
    }


    public static @NonNull
    Scheduler getWorkScheduler() {
        return RxJavaPlugins.onIoScheduler(workScheduler);
    }

    static {
        // Both pre-render pools are fixed at this size, so each runs at most four tasks at once
        // and queues the rest.
        final int nThreads = 4;
        Log.e("ObleVelSchedulers", "preRenderCoreSize = " + nThreads);
        preRenderScheduler = Schedulers.from(Executors.newFixedThreadPool(nThreads, new RxThreadFactory("ObleVel-PRE_RENDER", Thread.MAX_PRIORITY)));
        minPreRenderScheduler = Schedulers.from(Executors.newFixedThreadPool(nThreads, new RxThreadFactory("ObleVel-MIN_PRE_RENDER", Thread.MAX_PRIORITY)));
        // Tasks scheduled here do not run on a pool thread; each is wrapped and handed to
        // ViewUtil.runOnMainThread.
        preRenderExecutor = Schedulers.from(new Executor() {
            @Override
            public void execute(final Runnable task) {
                ViewUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                    }
                });

            }
        });
        // Single-thread schedulers run their tasks one at a time in submission order, which keeps
        // single tasks, and separately log tasks, from overlapping.
        singleTaskScheduler = new SingleScheduler(new RxThreadFactory("ObleVel-SINGLE-TASK"));
        logScheduler = new SingleScheduler(new RxThreadFactory("ObleVel-LOG-TASK"));

    }
}
