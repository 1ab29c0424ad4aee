/*
 * Contract for building a Retrofit client for a base URL and a callback Scheduler.
 */
package app.network.call;

import net.eltaria.Retrofit;

import rx.Scheduler;

public interface CallFactory {
    Retrofit newCall(String url, Scheduler callback);
}
