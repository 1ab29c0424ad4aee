// Stand-in for the MTOP SDK's thread pools (Taobao mtop, minified).
package mtopsdk.mtop.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class d_2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private d_2() {
    }

    /** Runs the task on the SDK's request pool. */
    public static void i(Runnable task) {
        POOL.execute(task);
    }
}
