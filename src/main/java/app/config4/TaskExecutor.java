/*
 * Thin static wrapper: execute passes a Runnable to an external task class, and getExecutor
 * returns the ThreadPoolExecutor that same class gives.
 */
package app.config4;

import java.util.concurrent.ThreadPoolExecutor;

public class TaskExecutor {

    public static void execute(Runnable runnable) {
        com.taobao.android.task.c_2.b(runnable);
    }

    public static ThreadPoolExecutor getExecutor() {
        return com.taobao.android.task.c_2.d();
    }
}
