/*
 * Builds OkHttp clients that all share one dispatcher, capped at 7 concurrent requests per host,
 * and one connection pool. Each client starts from a copy of a replaceable base builder and gets
 * 15-second timeouts. It then gets an interceptor that turns a SecurityException into a synthetic
 * 400 response, followed by the sharding interceptor; the SDK variant inserts HostSwitcher's
 * interceptor between those two. TLS setup comes next: in a debuggable app build, a socket factory
 * whose trust manager forwards to the platform one is installed; otherwise SSL.get() is applied
 * when sslEnabled is true. The class also builds a cached, ASCII-only User-Agent string.
 */
package me.ele.okhttp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.ele.common.SSL;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.domain.HostSwitcher;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFactory {

  /**
   * Instrumentation hook. Each method below first asks InstrumentAPI.support whether the hook
   * takes its string index, and if so returns the hook's dispatch result instead of running its
   * own body.
   */
  private static transient ISurgeon $surgeonFlag;

  /**
   * Seconds, used for the connect, read and write timeouts alike.
   */
  private static final int DEFAULT_TIME_OUT = 15;

  /**
   * Template copied by builder() for every new client. It is non-null from class init on, because
   * setBaseBuilder rejects null.
   */
  private static OkHttpClient.Builder baseBuilder;

  /**
   * Built lazily by getUserAgent and reused afterwards; reads and writes happen under that
   * method's class lock.
   */
  private static String agent = null;

  /**
   * Zero-length body with no media type, used for the synthetic 400 response.
   */
  public static final ResponseBody EMPTY_BODY = ResponseBody.create(null, new byte[0]);

  /**
   * Shared by every client built here, so the per-host limit of 7 counts requests across all of
   * them, not per client.
   */
  private static final Dispatcher dispatcher = new Dispatcher();

  @SuppressWarnings("deprecation")
  private static final ConnectionPool pool;

  static {
    // The base builder starts from a default OkHttpClient's settings. The pool is created once so
    // all clients reuse the same connections.
    baseBuilder = new OkHttpClient().newBuilder();dispatcher.setMaxRequestsPerHost(7);pool = new ConnectionPool();
  }

  /**
   * @return true if app is built with `debuggable true`, otherwise false
   */
  private static boolean appDebuggable() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) { return (Boolean) surgeon.surgeon$dispatch("9", new Object[0]); }
    Context context = Application.getApplicationContext();
    // A null application context counts as not debuggable.
    return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /**
   * Synchronized so concurrent first calls build the string only once. Model, product, release,
   * display, version name and kernel version pass through encodeHeader, so "AB 12" becomes
   * "AB_12". The package name, app UUID and SDK level are inserted raw. The final replaceAll drops
   * every character outside printable ASCII 0x20 to 0x7E, so the value can be sent as an HTTP
   * header.
   */
  public synchronized static String getUserAgent() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) { return (String) surgeon.surgeon$dispatch("11", new Object[]{}); }
    if (agent == null) {
      agent = String.format("Rajax/1 %s/%s Android/%s Display/%s %s/%s ID/%s; KERNEL_VERSION:%s API_Level:%s",
          encodeHeader(Build.MODEL),
          encodeHeader(Build.PRODUCT),
          encodeHeader(Build.VERSION.RELEASE),
          encodeHeader(Build.DISPLAY),
          Application.getPackageName(),
          encodeHeader(Application.getVersionName()),
          Device.getAppUUID(),
          encodeHeader(System.getProperty("os.version")),
          Build.VERSION.SDK_INT
      ).replaceAll("[^\\x20-\\x7e]", "");
    }
    return agent;
  }

  /**
   * Client without SSL.get() and without gzip. Only a debuggable app build still gets the
   * platform-forwarding trust manager.
   */
  public static OkHttpClient newClient() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (OkHttpClient) surgeon.surgeon$dispatch("2", new Object[0]);
    }
    return newClient(false, false);
  }

  /**
   * Application interceptors run in the order they are added. The SecurityException guard is
   * first, so its proceed call wraps the sharding interceptor, any gzip interceptor and the
   * network call, and a SecurityException from any of them becomes a 400 response.
   */
  public static OkHttpClient.Builder newClientBuilder(boolean sslEnabled, boolean debuggable) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (OkHttpClient.Builder) surgeon.surgeon$dispatch("7", new Object[]{sslEnabled, debuggable});
    }
    OkHttpClient.Builder builder = builder()
            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .connectionPool(pool)
            .addInterceptor(new Interceptor() {
              private static transient ISurgeon $surgeonFlag;

              @Override
              public Response intercept(Chain chain) throws IOException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                  return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, chain});
                }
                try {
                  return chain.proceed(chain.request());
                } catch (SecurityException e) {
                  // Callers see an ordinary unsuccessful response with code 400, message "stub"
                  // and an empty body instead of an exception.
                  return new Response.Builder()
                          .request(chain.request())
                          .protocol(Protocol.HTTP_1_1)
                          .code(HttpsURLConnection.HTTP_BAD_REQUEST)
                          .message("stub")
                          .body(EMPTY_BODY)
                          .build();
                }
              }
            })
            .addInterceptor(MultiDataCenterInterceptor.INSTANCE);

    // A debuggable app build takes this branch even when sslEnabled is true, so SSL.get() is then
    // never applied.
    if (appDebuggable()) {
      setUnsafeSSL(builder);
    } else if (sslEnabled) {
      builder.sslSocketFactory(SSL.get());
    }

    // This argument is independent of appDebuggable(); it only decides whether
    // GzipRequestInterceptor is appended after the sharding interceptor.
    if (debuggable) {
      builder.addInterceptor(new GzipRequestInterceptor());
    }
    return builder;
  }

  /**
   * Same as newClientBuilder except that HostSwitcher's interceptor sits between the guard and the
   * sharding interceptor. The sharding header is therefore added to the request HostSwitcher
   * passes on, and the guard also covers HostSwitcher.
   */
  public static OkHttpClient.Builder newSdkClientBuilder(boolean sslEnabled, boolean debuggable) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (OkHttpClient.Builder) surgeon.surgeon$dispatch("6", new Object[]{sslEnabled, debuggable});
    }
    OkHttpClient.Builder builder = builder()
            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .connectionPool(pool)
            .addInterceptor(new Interceptor() {
              private static transient ISurgeon $surgeonFlag;

              @Override
              public Response intercept(Chain chain) throws IOException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                  return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, chain});
                }
                try {
                  return chain.proceed(chain.request());
                } catch (SecurityException e) {
                  return new Response.Builder()
                          .request(chain.request())
                          .protocol(Protocol.HTTP_1_1)
                          .code(HttpsURLConnection.HTTP_BAD_REQUEST)
                          .message("stub")
                          .body(EMPTY_BODY)
                          .build();
                }
              }
            }).addInterceptor(HostSwitcher.interceptor())
            .addInterceptor(MultiDataCenterInterceptor.INSTANCE);

    if (appDebuggable()) {
      setUnsafeSSL(builder);
    } else if (sslEnabled) {
      builder.sslSocketFactory(SSL.get());
    }

    if (debuggable) {
      builder.addInterceptor(new GzipRequestInterceptor());
    }
    return builder;
  }

  /**
   * The builder is stored by reference and copied only when builder() runs. It therefore affects
   * only clients built afterwards, and later changes made to it also show up in those clients.
   */
  public static void setBaseBuilder(OkHttpClient.Builder builder) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{builder});
      return;
    }
    if (builder == null) {
      throw new NullPointerException("builder == null");
    }
    OkHttpFactory.baseBuilder = builder;
  }

  /**
   * Takes the first X509TrustManager from the default TrustManagerFactory and wraps it in a
   * manager that forwards all three calls to it. A TLS socket factory built on that wrapper is
   * then installed. If no X509 manager exists or any step throws, the builder is left as it was.
   */
  private static void setUnsafeSSL(OkHttpClient.Builder builder) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      surgeon.surgeon$dispatch("8", new Object[]{builder});
      return;
    }
    try {
      SSLContext ssl = SSLContext.getInstance("TLS");
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory load the system default trust store.
      factory.init((KeyStore) null);
      X509TrustManager found = null;
      for (TrustManager tm : factory.getTrustManagers()) {
        if (tm instanceof X509TrustManager) {
          found = (X509TrustManager) tm;
          break;
        }
      }
      if (found == null) {
        return;
      }
      // found is reassigned in the loop, so the anonymous class needs this final copy to capture
      // it.
      final X509TrustManager platform = found;
      X509TrustManager manager = new X509TrustManager() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
          ISurgeon surgeon = $surgeonFlag;
          if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, x509Certificates, s});
            return;
          }
          platform.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
          ISurgeon surgeon = $surgeonFlag;
          if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, x509Certificates, s});
            return;
          }
          platform.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
          ISurgeon surgeon = $surgeonFlag;
          if (InstrumentAPI.support(surgeon, "3")) {
            return (X509Certificate[]) surgeon.surgeon$dispatch("3", new Object[]{this});
          }
          return platform.getAcceptedIssuers();
        }
      };
      // Null key managers and a null SecureRandom select the provider defaults; only the trust
      // side is set here.
      ssl.init(null, new TrustManager[]{manager}, null);
      // Passing the trust manager together with the factory lets OkHttp use it directly instead of
      // inferring one from the factory.
      builder.sslSocketFactory(ssl.getSocketFactory(), manager);
    } catch (Exception e) {
      // ingored
    }
  }

  public static OkHttpClient newClient(boolean sslEnabled, boolean debuggable) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (OkHttpClient) surgeon.surgeon$dispatch("4", new Object[]{sslEnabled, debuggable});
    }
    // Builds the client right away, so later changes to the base builder don't reach it.
    return newClientBuilder(sslEnabled, debuggable).build();
  }

  private static OkHttpClient.Builder builder() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      return (OkHttpClient.Builder) surgeon.surgeon$dispatch("10", new Object[0]);
    }
    // Building and then calling newBuilder yields a fresh builder holding baseBuilder's current
    // settings. Timeouts and interceptors added per client therefore never accumulate on
    // baseBuilder.
    return baseBuilder.build().newBuilder();
  }

  /**
   * Whitespace runs become underscores, and then the value is URL-encoded as UTF-8. For example,
   * "8.1 beta" stays "8.1_beta", while non-ASCII characters become %XX escapes. The empty-string
   * fallback is only reached if UTF-8 were unsupported, and the Java platform guarantees UTF-8.
   */
  private static String encodeHeader(String value) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      return (String) surgeon.surgeon$dispatch("12", new Object[]{value});
    }
    try {
      return URLEncoder.encode(removeSpace(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }

  public static OkHttpClient newHttpsClient() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (OkHttpClient) surgeon.surgeon$dispatch("3", new Object[0]);
    }
    // Equivalent to newClient with sslEnabled true, so non-debuggable app builds get SSL.get().
    return newClient(true, false);
  }

  public static OkHttpClient newSdkClient(boolean sslEnabled, boolean debuggable) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (OkHttpClient) surgeon.surgeon$dispatch("5", new Object[]{sslEnabled, debuggable});
    }
    // Builds the SDK variant at once, with HostSwitcher's interceptor included.
    return newSdkClientBuilder(sslEnabled, debuggable).build();
  }

  /**
   * value must not be null.
   */
  private static String removeSpace(String value) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "13")) {
      return (String) surgeon.surgeon$dispatch("13", new Object[]{value});
    }
    // Each run of whitespace, including tabs and newlines, collapses to one underscore, so "a
    // b\tc" becomes "a_b_c".
    return value.replaceAll("\\s+", "_");
  }
}
