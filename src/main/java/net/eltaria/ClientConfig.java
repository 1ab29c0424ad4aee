/*
 * Supplies the per-client settings for transport security, cookies, metrics, connection reuse,
 * retries, timeouts, headers and interceptors. MethodInvoker attaches one instance to each request
 * it builds as that request's invoke context.
 */
package net.eltaria;

import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import me.ele.android.network.entity.EngineConfig;
import me.ele.android.network.entity.LoginOptions;
import me.ele.android.network.entity.Request;
import network.call.Dispatcher;

public interface ClientConfig {
    String getHost();

    SSLSocketFactory getSslSocketFactory();

    HostnameVerifier getHostnameVerifier();

    CookieStore getCookieStore();

    HttpMetricsListener getMetricsConfig();

    ConnectionPool getConnectionPool();

    String getBizId();

    int getRetryTimes();

    long getTimeoutMillis();

    int[] getRetryCodes();

    /**
     * Takes the request, so the returned headers can differ from one request to the next.
     */
    Map<String, String> getHeaders(Request request);

    List<Interceptor2> getInterceptors();

    boolean isRetryOnFailure();

    long getMaxRetries();

    Dispatcher getDispatcher();

    String getUserAgent();

    boolean isLowerCaseHeaders();

    long connectTimeout();

    long readTimeout();

    /** The flow-control check of the client, or null for none. */
    EngineConfig getEngineConfig();

    /** How the client signs the user in again, or null. */
    LoginOptions getLoginOptions();
}
