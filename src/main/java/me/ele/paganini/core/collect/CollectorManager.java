/*
 * Keeps a list of Collector objects plus counters and a status code. Adding collectors and running
 * them against a context and an InfoStore are done in native code.
 */
package me.ele.paganini.core.collect;

import android.content.Context;

import java.util.ArrayList;

import loader.NativeLibLoader;
import me.ele.paganini.core.store.InfoStore;

public class CollectorManager {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private ArrayList<Collector> collectors = null;
    private int collectedCount = 0;
    private int failedCount = 0;
    private int status = 0;

    public CollectorManager() {
        // The list is created empty here. collectedCount, failedCount and status start at 0.
        this.collectors = new ArrayList<Collector>();
    }

    public native void a(Collector collector);

    public native void a(Context context, InfoStore store);

    public native void a();

}
