/*
 * Base for request classes that share one OkHttp client with persistent cookies and TLS setup. The
 * constructor asks the subclass for a Context and builds a PersistentCookieStore. It wraps that
 * store in an ACCEPT_ALL adapter inside a CookieJarImpl, then builds one of two clients. Both
 * clients get the same event listener factory, cookie jar and three interceptors. They differ in
 * trust setup, hostname verifier and the OkHttpExecutor constructor used. sendRequest and
 * sendRequestWithParams forward to that executor. client stays null when either init method
 * returns early.
 */
package app.http;

import android.content.Context;
import android.util.Log;

import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.env.AppConfig;

import me.ele.config.freya.IndexConfigInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Callback;
import okhttp3.Cookie;

/**
 * 网络请求基类，包括 Cookie 的管理等.
 */
public abstract class NetTask {
    protected PersistentCookieStore cookieStore = null;

    protected OkHttpExecutor client = null;
    protected CookieJarImpl cookieJar = null;

    protected Context context;

    // 根据配置创建使用系统默认校验或使用自定义主机校验的客户端
    protected NetTask(final boolean skipVerify) {
        // getContext is abstract and runs during this constructor, before subclass field
        // initialisers, so implementations cannot rely on their own instance fields yet.
        context = this.getContext();
        cookieStore = new PersistentCookieStore(this.context);
        cookieJar = new CookieJarImpl(new CookieJarAdapter(cookieStore, CookiePolicy.ACCEPT_ALL));
        // The choice between the two clients comes from AppConfig's global flag.
        if (AppConfig.getInstance().isHttpsVerifySkipped()) {
            this.initSkipVerifyClient();
        } else {
            this.initVerifyClient();
        }
    }

    protected void initSkipVerifyClient() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // The trustManager field below passes every check to the system trust manager.
            sslContext.init(null, new TrustManager[] { this.trustManager }, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Log.e("NetTask", "initSkipHTTPSClient", e);
        } catch (KeyManagementException e) {
            Log.e("NetTask", "initSkipHTTPSClient", e);
        }
        // If getInstance or init threw, the error is only logged and no client is built.
        if (sslContext == null) {
            return;
        }
        // The socket factory is set without an explicit trust manager here, and host names go
        // through the platform default verifier.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .eventListenerFactory(new InterceptorFactory())
                .cookieJar(this.cookieJar)
                .sslSocketFactory(sslContext.getSocketFactory())
                .hostnameVerifier(this.hostnameVerifier)
                .addInterceptor(new IndexConfigInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new BaxiaInterceptor(this.context));
        // Uses the three-argument executor constructor with false, unlike the verifying path.
        this.client = new OkHttpExecutor(this.context, builder, false);
    }

    protected void initVerifyClient() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            Log.e("NetTask", "initVerifyHTTPSClient: SSLContext.getInstance", e);
        }
        if (sslContext == null) {
            return;
        }
        // One instance is given to both the SSLContext and the builder, so both use the same trust
        // manager.
        final X509TrustManager systemTrustManager = this.getSystemTrustManager();
        if (systemTrustManager == null) {
            return;
        }
        try {
            sslContext.init(null, new TrustManager[] { systemTrustManager }, new SecureRandom());
        } catch (KeyManagementException e) {
            Log.e("NetTask", "initVerifyHTTPSClient: sslContext.init", e);
        }
        // Host names are checked by delegatingVerifier, which forwards to the subclass's
        // verifyHost.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .eventListenerFactory(new InterceptorFactory())
                .cookieJar(this.cookieJar)
                .sslSocketFactory(sslContext.getSocketFactory(), systemTrustManager)
                .hostnameVerifier(this.delegatingVerifier)
                .addInterceptor(new IndexConfigInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new BaxiaInterceptor(this.context));
        this.client = new OkHttpExecutor(this.context, builder);
    }

    // 系统默认的证书校验器，取不到时返回 null
    private X509TrustManager getSystemTrustManager() {
        try {
            // Passing a null KeyStore makes the factory load the platform's default trusted
            // certificates.
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used and any others are ignored.
            for (final TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("NetTask", "initVerifyHTTPSClient: TrustManagerFactory.getInstance", e);
        } catch (KeyStoreException e) {
            Log.e("NetTask", "initVerifyHTTPSClient: TrustManagerFactory.init", e);
        }
        return null;
    }

    /**
     * Stores the cookie with no URL, as CookieJarAdapter.addCookies does.
     */
    protected void addCookie(final Cookie cookie) {
        cookieStore.addCookie(cookie);
    }

    public void clearCookies() {
        // The client's cookie jar reads from this same store, so cleared cookies are gone for
        // later requests too.
        cookieStore.removeAll();
    }

    protected abstract Context getContext();

    /**
     * Reached only through delegatingVerifier on the verifying path, where returning true accepts
     * the host.
     */
    protected abstract boolean verifyHost(final String hostname, final SSLSession session);

    /**
     * Forwards unchanged and throws NullPointerException if no client was built.
     */
    protected void sendRequest(final String api, final BaseParams param, final BaseParams body, final Callback header,
                               final String webID, final boolean isInner) {
        client.request(api, param, body, header, webID, isInner);
    }

    protected void sendRequestWithParams(final String api, final Map<String, String> queryParam, final BaseParams header,
                                         final BaseParams body, final Callback originalHeader, final String webID,
                                         final boolean isInner) {
        client.requestWithQuery(api, queryParam, header, body, originalHeader, webID, isInner, null);
    }

    // 使用系统默认的证书校验，用于按配置创建的客户端
    X509TrustManager trustManager = new X509TrustManager() {
        // Each method builds a fresh system trust manager per call and rejects the chain with
        // CertificateException when none is available.
        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType)
                throws CertificateException {
            final X509TrustManager system = NetTask.this.getSystemTrustManager();
            if (system == null) {
                throw new CertificateException("No system trust manager available");
            }
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] chain, final String authType)
                throws CertificateException {
            final X509TrustManager system = NetTask.this.getSystemTrustManager();
            if (system == null) {
                throw new CertificateException("No system trust manager available");
            }
            system.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            final X509TrustManager system = NetTask.this.getSystemTrustManager();
            // Returns an empty array rather than null when no system manager exists.
            return system == null ? new X509Certificate[0] : system.getAcceptedIssuers();
        }
    };
    /**
     * Uses the verifier HttpsURLConnection uses by default, and is installed only on the
     * AppConfig-selected skip path.
     */
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    /**
     * Lets subclasses decide through verifyHost, and is installed only on the verifying path.
     */
    HostnameVerifier delegatingVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            return NetTask.this.verifyHost(hostname, session);
        }
    };
}
