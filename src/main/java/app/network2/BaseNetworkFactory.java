/*
 * Supplies the shared hooks for the app's call factories: a call adapter factory built around the
 * given Scheduler and a token header provider, each newly created on every call.
 */
package app.network2;

import androidx.annotation.Nullable;

import app.network.call.DefaultCallFactory;
import net.eltaria.CallAdapter;
import network.header.RequestHeaderProvider;

public abstract class BaseNetworkFactory extends DefaultCallFactory {
    @Nullable
    @Override
    protected CallAdapter.Factory getCacheFactory(rx.Scheduler adapter) {
        return RxCallAdapterFactory.create(adapter);
    }

    @Nullable
    @Override
    protected RequestHeaderProvider getRetryPolicy() {
        return new TokenHeaderProvider();
    }
}
