package me.ele.paganini.core.collect;

import android.content.Context;

import me.ele.paganini.core.store.InfoStore;

/**
 * One source of device information: a(context, store) collects into the store and returns a
 * status code, a() names the collector. CollectorManager runs the registered ones.
 */
public interface Collector {
    int a(Context context, InfoStore store);

    String a();
}
