/*
 * Interceptor that lower-cases every header name of the outgoing request before passing it down
 * the chain. BaseCall adds it after the client's own interceptors, and only when the client
 * configuration asks for lower-case headers. The Request is changed in place through setHeaders,
 * so anything reading that object afterwards sees the lower-cased names.
 */
package me.ele.android.network.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.Interceptor2;

import java.util.Locale;

public class HeaderInterceptor implements Interceptor2
{
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Response intercept(final Interceptor2.Chain chain) throws NetworkException {
        final ISurgeon surgeon = HeaderInterceptor.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Response)surgeon.surgeon$dispatch("1", new Object[] { this, chain });
        }
        final Request request = chain.request();
        final Headers headers = request.headers();
        // A request without headers is passed on unchanged.
        if (headers == null) {
            return chain.proceed(request);
        }
        // rebuild the headers with lower-case names
        final Headers.Builder builder = new Headers.Builder();
        for (int i = 0; i < headers.size(); ++i) {
            // add rather than set keeps duplicates. For example, "Accept" and "accept" both
            // survive as two "accept" entries. toLowerCase uses the root locale.
            builder.add((headers.name(i) != null) ? headers.name(i).toLowerCase(Locale.ROOT) : null, headers.value(i));
        }
        request.setHeaders(builder.build());
        return chain.proceed(request);
    }

    /**
     * Package-private, so only code in this package, such as BaseCall.proceedChain, can create
     * one.
     */
    HeaderInterceptor() {
    }
}
