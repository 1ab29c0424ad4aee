/*
 * A Collector backed by native methods, with instance fields for cached values, the last status,
 * and retry and cache-hit counters.
 */
package me.ele.paganini.core.collect.identity;

import android.content.Context;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class AdvertisingIdCollector implements Collector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }
    
    private String cachedId;
    private String cachedVendor;
    
    private String advertisingId;
    private int lastStatus;
    
    /**
     * Final and set at construction. Every other field starts at its default, null for strings and
     * 0 for ints, and has no Java code that assigns it.
     */
    private final String idType = "ifa";
    private int maxRetries;
    private int retryCount;
    private int cacheHits;
    
    @Override
    public native String a();
    
    @Override
    public native int a(Context context, InfoStore store);
    
    private native String a(Context context);
    
    private native void b(Context context);
    
    public native String b();

    /**
     * toString is native too, so string concatenation or logging of this object calls into the
     * library.
     */
    @Override
    public native String toString();
}
