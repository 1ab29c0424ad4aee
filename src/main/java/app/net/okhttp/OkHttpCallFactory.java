/*
 * Creates calls that run requests through one OkHttpClient, which init builds from a builder using
 * the ClientConfig it is given. init must run before newCall. It stores the config, installs the
 * config's DNS lookup and TLS settings when they are present, adds a NetworkInfoInterceptor and
 * builds the client. newCall fails its precondition checks while either field is still null. Each
 * Call2 from newCall is an OkHttpNetworkCall that shares the client and config. Every method first
 * defers to the ISurgeon in $surgeonFlag when it supports that method's id.
 */
package app.net.okhttp;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;

import net.eltaria.Call2;
import net.eltaria.ClientConfig;
import net.eltaria.ConnectionPool;
import net.eltaria.Preconditions2;
import net.eltaria.ResponseConverter;

import okhttp3.OkHttpClient;

public class OkHttpCallFactory implements Call2.Factory {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Owned by this factory and changed by init; a second init adds to the same builder again.
     */
    private final OkHttpClient.Builder clientBuilder;
    private ClientConfig invokeContext;
    /**
     * Null until init finishes; after that, every call that newCall creates shares it.
     */
    private OkHttpClient client;

    private OkHttpCallFactory(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    @Override
    public void init(@NonNull ClientConfig invokeContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, invokeContext});
            return;
        }
        Preconditions2.checkNotNull(clientBuilder, "OkHttpCallFactory invoke context is null");
        Preconditions2.checkNotNull(invokeContext, "invokeContext invoke context is null");
        this.invokeContext = invokeContext;

        ConnectionPool lookIp = invokeContext.getConnectionPool();
        if (null != lookIp) {
            // OkHttpDns.getInstance keeps only the first ConnectionPool it ever receives, so a
            // different pool from a later init or another factory is not used.
            clientBuilder.dns(OkHttpDns.getInstance(lookIp));
        }

        SSLSocketFactory sslSocketFactory = invokeContext.getSslSocketFactory();
        HostnameVerifier hostnameVerifier = invokeContext.getHostnameVerifier();
        // A null factory or verifier leaves the builder's current setting, which on a fresh
        // builder is OkHttp's default.
        if (sslSocketFactory != null) {
            clientBuilder.sslSocketFactory(sslSocketFactory);
        }
        if (hostnameVerifier != null) {
            clientBuilder.hostnameVerifier(hostnameVerifier);
        }

        // The interceptor is built from the builder before being added, so its own client lacks
        // it. OkHttpNetworkCall reads server data only when this interceptor is the first entry of
        // client.networkInterceptors().
        clientBuilder.addNetworkInterceptor(new NetworkInfoInterceptor(clientBuilder));
        // A second init would append another NetworkInfoInterceptor after the first, so the first
        // one added stays at index 0.
        client = clientBuilder.build();
    }

    @Override
    public Call2 newCall(Request okRequest, ResponseConverter<Response, ?> responseConverter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Call2) surgeon.surgeon$dispatch("4", new Object[]{this, okRequest, responseConverter});
        }
        Preconditions2.checkNotNull(client, "newCall's ok client is null");
        Preconditions2.checkNotNull(invokeContext, "newCall's ok invoke context is null");
        return new OkHttpNetworkCall<>(client, invokeContext, okRequest, responseConverter);
    }

    public static OkHttpCallFactory create() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (OkHttpCallFactory) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Each factory gets its own fresh builder, so interceptors and TLS settings are not shared
        // between factories; only the OkHttpDns singleton is.
        return new OkHttpCallFactory(new OkHttpClient.Builder());
    }
}
