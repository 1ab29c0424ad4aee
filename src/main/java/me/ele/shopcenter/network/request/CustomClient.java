/*
 * Builds and holds the app's OkHttp client and the Retrofit instance built over it, from which
 * service interfaces are created. Whichever getInstance call runs first fixes the configuration.
 * The no-argument form loads a bundled certificate from assets, and if that succeeds, TLS
 * connections trust only the certificates in that keystore. Each request passes the header, common
 * and logging interceptors, with 30-second read and connect timeouts. Changing the host rebuilds
 * Retrofit, so services created before setHost keep the old base URL.
 */
package me.ele.shopcenter.network.request;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import me.ele.common.CommonInterceptors;
import me.ele.shopcenter.context.AppApplication;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.util.StringCheckUtil;
import retrofit2.converter.gson.GsonConverterFactory;
import me.ele.shopcenter.network.converter.rxjava.RxResultCallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class CustomClient {
    private static CustomClient mInstance;
    private OkHttpClient okHttpClient;
    private Retrofit mRetrofit;
    private String mHost;
    private OkHttpClient.Builder httpClientBuilder;

    /**
     * Synchronized so concurrent first callers share one instance. If the asset cannot be opened,
     * the stream stays null and the client keeps the platform's default TLS trust.
     */
    public static synchronized CustomClient getInstance() {
        if (mInstance == null) {
            InputStream inputStream = null;
            try {
                inputStream = AppApplication.getAppContext().getAssets().open("https.cer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInstance = new CustomClient(inputStream);
        }

        return mInstance;
    }

    /**
     * Takes effect only when no instance exists yet; otherwise the given stream is ignored and
     * left open.
     */
    public static synchronized CustomClient getInstance(InputStream inputStream) {
        if (mInstance == null) {
            mInstance = new CustomClient(inputStream);
        }

        return mInstance;
    }

    public CustomClient(InputStream inputStream) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing, though it stays in the chain.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new HeaderInterceptor())
                .addInterceptor(CommonInterceptors.INTERCEPTOR)
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);

        if (inputStream != null) {
            // 设置https证书
            try {
                SSLSocketFactory sslSocketFactory = getSslSocketFactory(inputStream);
                // getSslSocketFactory returns null on any failure, so a bad certificate silently
                // leaves default trust in place rather than failing construction.
                if (sslSocketFactory != null) {
                    httpClientBuilder.sslSocketFactory(sslSocketFactory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        okHttpClient = httpClientBuilder.build();
        setRetrofit();
    }

    private void setRetrofit() {
        // Retrofit rejects a base URL whose path does not end in "/", so whatever getHost returns
        // must meet that.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(getHost())
                .client(okHttpClient)
                .addCallAdapterFactory(RxResultCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public String getHost() {
        // Read lazily from AppConfig whenever the cached host is empty, so a stored host is picked
        // up on first use.
        if (StringCheckUtil.isEmpty(mHost)) {
            mHost = AppConfig.getHost();
        }
        return mHost;
    }

    /**
     * Persists the host, then rebuilds Retrofit over the same OkHttpClient. Interface instances
     * from earlier loading calls still point at the old host.
     */
    public void setHost(String host) {
        mHost = host;
        AppConfig.setHost(host);

        setRetrofit();
    }

    /**
     * Creates a service proxy from whichever Retrofit is current at the time of the call.
     */
    public <T> T loading(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    /**
     * Builds an in-memory keystore holding each given certificate under aliases "0", "1" and so
     * on, and returns a TLS socket factory that trusts only those. Any exception, such as a null
     * or unparsable stream, makes it return null.
     */
    private SSLSocketFactory getSslSocketFactory(InputStream... certificates) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A keystore must be loaded before entries can be set; loading with null creates an
            // empty one.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Null key managers mean no client certificate is presented; only server trust is
            // customised.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
