/*
 * Base for calls that keeps the request and client configuration, and merges client headers and
 * the user agent into the request during construction. The merged Headers are written back into
 * the same Request object, so every later stage sees them. Each method hands off to
 * surgeon$dispatch when the static flag supports its key.
 */
package me.ele.android.network.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import app.log8.Logger2;

import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.Request;

import net.eltaria.Call2;
import net.eltaria.ClientConfig;

import app.util4.StringUtil;

public abstract class AbstractCall<T> implements Call2<T>, RequestHandlerInterceptor.RequestHandler
{
    private static transient ISurgeon $surgeonFlag;
    /**
     * Start timestamp from System.nanoTime, set by BaseCall when enqueue or execute begins.
     */
    protected long startNanos;
    protected final Request originalRequest;
    protected final ClientConfig client;

    public AbstractCall(final ClientConfig client, final Request originalRequest) {
        this.originalRequest = originalRequest;
        this.client = client;
        originalRequest.setHeaders(this.mergeHeaders(client, originalRequest));
    }

    /**
     * Works on a builder copied from the request's headers, or from an empty set if there are
     * none. User-Agent is set last, so it replaces any value the request carried. On an exception,
     * the error is logged and the builder's contents so far are returned, or an empty Headers if
     * the failure came before the builder existed.
     */
    private Headers mergeHeaders(final ClientConfig clientConfig, final Request request) {
        final ISurgeon surgeon = AbstractCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Headers)surgeon.surgeon$dispatch("1", new Object[] { this, clientConfig, request });
        }
        Headers.Builder builder = null;
        try {
            final Headers current = request.headers();
            builder = ((current != null) ? current : new Headers.Builder().build()).newBuilder();
            final Map<String, String> headers = clientConfig.getHeaders(request);
            if (headers != null) {
                // client headers only fill in what the request does not set itself
                for (final Map.Entry<String, String> entry : headers.entrySet()) {
                    // Blank counts as missing, so a request header with an empty value is
                    // overwritten by the client's value.
                    if (StringUtil.isBlank(builder.get(entry.getKey()))) {
                        builder.set(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.set("User-Agent", clientConfig.getUserAgent());
        }
        catch (Exception ex) {
            Logger2.error("Network", "merge headers exception:" + ex.getMessage());
        }
        return ((builder != null) ? builder : new Headers.Builder()).build();
    }

    @Override
    public abstract Call2<T> clone();

    @Override
    public Request request() {
        final ISurgeon surgeon = AbstractCall.$surgeonFlag;
        return (Request)(InstrumentAPI.support(surgeon, "2") ? surgeon.surgeon$dispatch("2", new Object[] { this }) : this.originalRequest);
    }
}
