/*
 * Records, for the latest request it sees, the chain's connect, read and write timeouts and the
 * remote address of the connection's socket, then passes the request on unchanged. It casts the
 * chain to RealInterceptorChain and reads its connection, so it is built to run as an OkHttp
 * network interceptor. The values sit in plain instance fields: each intercept overwrites them and
 * the getters read them back, so concurrent calls through one instance can see each other's
 * values. Each method first hands its work to the ISurgeon in $surgeonFlag when
 * InstrumentAPI.support accepts that method's id.
 */
package app.net.okhttp;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.net.InetAddress;

import app.log8.Logger2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okhttp3.internal.http.RealInterceptorChain;

public class NetworkInfoInterceptor implements Interceptor {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Stays null until an intercept sees a non-null connection; a later call without a connection
     * keeps the previous address.
     */
    private InetAddress remoteAddress;
    private int connectTimeoutMillis;
    private int readTimeoutMillis;
    private int writeTimeoutMillis;
    /**
     * Separate client built from the builder passed in; it is used only to log its ping interval.
     */
    private final OkHttpClient client;

    public NetworkInfoInterceptor(OkHttpClient.Builder builder) {
        client = builder.build();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, chain});
        }
        // The cast ties this class to OkHttp's internal chain type rather than the public
        // Interceptor.Chain.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        connectTimeoutMillis = realChain.connectTimeoutMillis();
        readTimeoutMillis = realChain.readTimeoutMillis();
        writeTimeoutMillis = realChain.writeTimeoutMillis();
        RealConnection connection = (RealConnection) realChain.connection();
        if (connection != null) {
            remoteAddress = connection.socket().getInetAddress();
            Logger2.debug("NetworkInterceptor", "request: " + request + ", inetAddress: " + remoteAddress);
        }
        Logger2.debug("NetworkInterceptor", "pingIntervalMillis: " + client.pingIntervalMillis());
        // The response is returned as is; nothing in it is read or changed here.
        return realChain.proceed(request);
    }

    public InetAddress getRemoteAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (InetAddress) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return remoteAddress;
    }

    public int getConnectTimeoutMillis() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return connectTimeoutMillis;
    }

    public int getReadTimeoutMillis() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return readTimeoutMillis;
    }

    public int getWriteTimeoutMillis() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return writeTimeoutMillis;
    }
}
