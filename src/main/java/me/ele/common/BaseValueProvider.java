/*
 * Process-wide shared values and resources, all exposed through static methods: a build identifier
 * string resource, a per-process random start id, a wrapping sequence counter, the last saved
 * coordinates in shared preferences, a channel string read from assets, and lazily built
 * singletons for TLS, Gson, HTTP clients and two executors. Each public method first asks
 * InstrumentAPI whether this class's $surgeonFlag supports that method's string key. If it does,
 * the method returns whatever surgeon$dispatch produces and skips its own body. The clients and
 * pools live in nested holder classes, so each is created on first use of its accessor rather than
 * when this class loads.
 */
package me.ele.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;

import app.resources.StringIds;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

import me.ele.annotations.Beta;
import me.ele.annotations.Experimental;
import me.ele.foundation.Application;
import me.ele.okhttp.OkHttpFactory;
import me.ele.util.IOUtils;
import me.ele.util.SharedPreferencesUtils;

import okhttp3.OkHttpClient;

@Beta
public class BaseValueProvider {
    /**
     * Dispatch target consulted at the top of every method here; when it supports a method's key,
     * that method's own logic is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Generated once when the class initializes, so startId returns the same random UUID for as
     * long as this class stays loaded.
     */
    private static final String START_ID = UUID.randomUUID().toString();

    @Beta
    private static Gson gson = new Gson();

    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";

    /**
     * Modulus for nextId, so ids run from 0 through 10000 and then wrap back to 0.
     */
    private static final int MAX_ID = 10000 + 1;
    private static final AtomicInteger id = new AtomicInteger();

    private static String channel = null;

    /**
     * Set by channel() before it attempts the read, so a read that fails or is skipped is not
     * retried.
     */
    private static boolean initChannel = false;

    public static String buildId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // If getApplicationContext returns null, this line throws a NullPointerException;
        // channel() checks for null, but this method does not.
        return Application.getApplicationContext().getString(StringIds._uuid);
    }

    public static String startId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        return START_ID;
    }

    public static int nextId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        // Lock-free increment: read the counter, compute the wrapped successor, and retry if
        // another thread changed the counter in between. The value before the increment is
        // returned, so the first call yields 0. When the counter is 10000 the successor is (10000
        // + 1) % 10001 = 0, so the call after the one that returns 10000 returns 0.
        while (true) {
            int current = id.get();
            int next = (current + 1) % MAX_ID;
            if (id.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    public static void saveLocation(float longitude, float latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{longitude, latitude});
            return;
        }
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences();

        if (sharedPreferences != null) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            // When no preferences are available, the location is silently dropped.
            sharedPreferences.edit().putFloat(KEY_LONGITUDE, longitude).putFloat(KEY_LATITUDE, latitude).apply();
        }
    }

    public static float getLastLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Float) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences();

        if (sharedPreferences != null) {
            // Yields 0 both when nothing was saved and when preferences are unavailable, so
            // callers cannot tell a real 0 from a missing value.
            return sharedPreferences.getFloat(KEY_LONGITUDE, 0);
        }

        return 0;
    }

    public static float getLastLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Float) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences();

        if (sharedPreferences != null) {
            // Uses the same 0 default as getLastLongitude, for a missing key or missing
            // preferences.
            return sharedPreferences.getFloat(KEY_LATITUDE, 0);
        }

        return 0;
    }

    /**
     * Reads the channel from the "channel" asset once and caches it.
     */
    public static synchronized String channel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[0]);
        }
        if (!initChannel) {
            // The flag is set before reading, so a null context or an IOException leaves channel
            // null for good. The method is synchronized, so this check-and-set runs only once
            // across threads.
            initChannel = true;
            Context ctx = Application.getApplicationContext();
            if (ctx != null) {
                try {
                    channel = IOUtils.readString(ctx.getAssets().open("channel"));
                } catch (IOException ignored) {
                }
            }
        }
        return channel;
    }

    public static SSLSocketFactory sslSocketFactory() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (SSLSocketFactory) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        // Returns the single factory cached in SSL, so every caller gets the same instance.
        return SSL.get();
    }

    @Beta
    public static Gson singleGson() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Gson) surgeon.surgeon$dispatch("9", new Object[0]);
        }
        return gson;
    }

    @Experimental
    public static OkHttpClient singleClient() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (OkHttpClient) surgeon.surgeon$dispatch("11", new Object[0]);
        }
        // Touching ClientHolder here triggers its class initialization, so OkHttpFactory.newClient
        // runs on the first call only, and the JVM's class-init locking keeps it to one instance;
        // singleHttpsClient works the same way.
        return ClientHolder.INSTANCE;
    }

    @Experimental
    public static OkHttpClient singleHttpsClient() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (OkHttpClient) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        return HttpsClientHolder.INSTANCE;
    }

    @Experimental
    public static ThreadPoolExecutor compute() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (ThreadPoolExecutor) surgeon.surgeon$dispatch("12", new Object[0]);
        }
        return ExecutorHolder.COMPUTE;
    }

    @Experimental
    public static ThreadPoolExecutor io() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (ThreadPoolExecutor) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        return ExecutorHolder.IO;
    }

    static class ClientHolder {
        static final OkHttpClient INSTANCE = OkHttpFactory.newClient();
    }

    @Experimental
    static class HttpsClientHolder {
        static final OkHttpClient INSTANCE = OkHttpFactory.newHttpsClient();
    }

    static class ExecutorHolder {
        /**
         * COMPUTE has a fixed size equal to the processor count at init time and an unbounded
         * queue, so extra tasks wait in the queue rather than being rejected or starting new
         * threads.
         */
        static final ThreadPoolExecutor COMPUTE = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors(), 0l, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new FoundationThreadFactory("compute"));
        /**
         * IO keeps no core threads and hands each task straight to a thread through a
         * SynchronousQueue, creating a new thread whenever none is idle. Idle threads end after 60
         * seconds, and the thread count is bounded only by Integer.MAX_VALUE.
         */
        static final ThreadPoolExecutor IO = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new FoundationThreadFactory("io"));
    }

    /**
     * Names threads "<type>-foundation-pool-thread-N", with N counting from 1 separately for each
     * factory; for example, io-foundation-pool-thread-1.
     */
    public static class FoundationThreadFactory implements ThreadFactory {
        private static transient ISurgeon $surgeonFlag;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        FoundationThreadFactory(String threadType) {
            // Captures the thread group of whichever thread first initializes ExecutorHolder;
            // every thread from this factory joins that group.
            group = Thread.currentThread().getThreadGroup();
            namePrefix = threadType + "-foundation-pool-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Thread) surgeon.surgeon$dispatch("1", new Object[]{this, r});
            }
            // A stack size of 0 leaves the platform default. New threads inherit daemon status and
            // priority from the creating thread, so the next lines reset both, keeping pool
            // threads non-daemon at normal priority.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
