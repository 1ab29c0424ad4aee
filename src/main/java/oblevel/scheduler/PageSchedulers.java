package oblevel.scheduler;

import android.util.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.i_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.log6.ViewUtil;

import or.q_2;

/**
 * Shared schedulers for page work. Most are built once when the class loads; the block-watcher and
 * download schedulers are built on first request.
 */
@SuppressWarnings("ALL")
public class PageSchedulers {

    @NonNull
    static final q_2 workScheduler = new d_2(new RxThreadFactory("ObleVel-Work", Thread.MAX_PRIORITY));

    @NonNull
    static final q_2 resourceScheduler = new d_2(new RxThreadFactory("ObleVel-RESOURCE"));

    @NonNull
    static final q_2 preRenderScheduler;

    @NonNull
    static final q_2 minPreRenderScheduler;
    @NonNull
    static final q_2 preRenderExecutor;
    @NonNull
    static final q_2 singleTaskScheduler;
    @NonNull
    static q_2 blockWatcherScheduler;
    @NonNull
    static q_2 downloadScheduler;
    //日志
    final static q_2 logScheduler;
    /**
     * Synchronized so that concurrent first callers create only one block-watcher scheduler.
     */
    public static synchronized @NonNull
    q_2 getBlockWatcherScheduler() {
        if (null == blockWatcherScheduler) {
            blockWatcherScheduler = new i_2(new RxThreadFactory("ObleVel-BLOCK-WATCHER"));
        }
        return wr.a_2.t(blockWatcherScheduler);
    }

    /**
     * Synchronized so that concurrent first callers create only one download scheduler.
     */
    public static synchronized @NonNull
    q_2 getDownloadScheduler() {
        if (null == downloadScheduler) {
            downloadScheduler = new d_2(new RxThreadFactory("ObleVel-DOWNLOAD"));
        }
        return wr.a_2.r(downloadScheduler);
    }

    public static @NonNull
    q_2 getLogScheduler() {
        return wr.a_2.t(logScheduler);
    }

    /**
     * Returns the field directly, without the wrapping call that most other getters make.
     */
    public static @NonNull
    q_2 getMinPreRenderScheduler() {
        return minPreRenderScheduler;
    }

    public static @NonNull
    q_2 getPreRenderScheduler() {
        return wr.a_2.p(preRenderScheduler);
    }

    public static @NonNull
    q_2 getResourceScheduler() {
        return wr.a_2.r(resourceScheduler);
    }

    public static @NonNull
    q_2 getSingleTaskScheduler() {
        return wr.a_2.t(singleTaskScheduler);
    }

    public static @NonNull
    q_2 getPreRenderExecutor() {
        return preRenderExecutor;
    }


    public static @NonNull
    q_2 getWorkScheduler() {
        return wr.a_2.r(workScheduler);
    }

    static {
        // Each of the two pre-render pools gets its own four threads, eight in total. The size is
        // logged once at class load.
        final int nThreads = 4;
        Log.e("ObleVelSchedulers", "preRenderCoreSize = " + nThreads);
        preRenderScheduler = xr.a_2.b(Executors.newFixedThreadPool(nThreads, new RxThreadFactory("ObleVel-PRE_RENDER", Thread.MAX_PRIORITY)));
        minPreRenderScheduler = xr.a_2.b(Executors.newFixedThreadPool(nThreads, new RxThreadFactory("ObleVel-MIN_PRE_RENDER", Thread.MAX_PRIORITY)));
        // This executor starts no threads of its own. It hands every task to
        // ViewUtil.runOnMainThread.
        preRenderExecutor = xr.a_2.b(new Executor() {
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
        singleTaskScheduler = new i_2(new RxThreadFactory("ObleVel-SINGLE-TASK"));
        logScheduler = new i_2(new RxThreadFactory("ObleVel-LOG-TASK"));

    }
}
