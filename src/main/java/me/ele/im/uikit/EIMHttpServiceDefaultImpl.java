/*
 * Sends asynchronous HTTP requests with OkHttp for the EIMHttpService contract. Each instance
 * builds one client whose TLS trust manager checks the leaf certificate's validity dates and then
 * hands chain verification to the platform's default trust manager. sendRequest copies the URL and
 * headers from the options and attaches a body only for POST. It enqueues the call and reports the
 * outcome through the ResponseCallback from OkHttp's callback thread.
 */
package me.ele.im.uikit;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.network.EIMNetworkOptions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EIMHttpServiceDefaultImpl implements EIMHttpService {
    /**
     * Built when the instance is created; the socket factory and the trust manager passed
     * alongside it are separate MyTrustManager instances that behave the same.
     */
    private OkHttpClient client = new OkHttpClient().newBuilder()
            .sslSocketFactory(createSSLSocketFactory(), new MyTrustManager()).build();

    /**
     * Package-private, so instances come from inside this package, such as EIMServiceProvider's
     * lazy default.
     */
    EIMHttpServiceDefaultImpl() {
    }

    /**
     * If getting or initializing the TLS context throws, the exception is printed and null is
     * returned instead of a factory.
     */
    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            TrustManager[] trustManagers = new TrustManager[]{
                    new MyTrustManager()
            };

            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; the given trust manager
            // alone decides which server chains are accepted.
            sc.init(null, trustManagers, new java.security.SecureRandom());

            ssfFactory = sc.getSocketFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    public static class MyTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // An empty chain fails here with an index error, which the catch below turns into
                // a CertificateException like any other failure.
                chain[0].checkValidity();
                // Verify the chain against the platform's trusted certificate authorities
                defaultTrustManager().checkServerTrusted(chain, authType);
            } catch (Exception e) {
                // The original cause is dropped, so callers only ever see this fixed message.
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than the default manager's issuer list.
            return new X509Certificate[0];
        }

        // Looks up the system default X509 trust manager
        private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
            // A fresh factory is created on every call, so each server check initializes it again;
            // a null KeyStore selects the platform's default CA set.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            // Reached only if the platform offers no X509 manager; checkServerTrusted converts
            // this into a CertificateException.
            throw new KeyStoreException("No X509TrustManager available");
        }
    }

    @Override
    public void sendRequest(EIMNetworkOptions options, final ResponseCallback callback) {
        final Request.Builder builder = new Request.Builder().url(options.getUrl());
        if (options.getHeaders() != null) {
            // Each value becomes its own header line through addHeader, so a key with values
            // ["a","b"] is sent twice; null lists and null or empty values are skipped.
            for (Map.Entry<String, List<String>> entry : options.getHeaders().entrySet()) {
                if (entry.getValue() != null) {
                    for (String s : entry.getValue()) {
                        if (!TextUtils.isEmpty(s)) {
                            builder.addHeader(entry.getKey(), s);
                        }
                    }
                }
            }
        }

        // The comparison is exact and case-sensitive; any other method, including "post" or null,
        // leaves the builder at OkHttp's default GET with no body.
        if ("POST".equals(options.getMethod())) {

            // Must be non-null for POST, since equals is called on it.
            EIMNetworkOptions.Type type = options.getType();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // Form requests send the string body as URL-encoded fields ("a=1&b=2"); every other
            // type is sent as UTF-8 JSON.
            MediaType mediaType = type.equals(EIMNetworkOptions.Type.form) ? MediaType.parse("application/x-www-form-urlencoded; charset=utf-8") : JSON;
            String json = options.getBody();
            RequestBody requestBody = RequestBody.create(mediaType, json);
            builder.post(requestBody);
        }

        try {
            // enqueue returns at once; exactly one of onFailure or onResponse runs later on an
            // OkHttp worker thread.
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures use the code "-1" and pass the full stack trace as the
                    // message.
                    callback.onFail("-1", Log.getStackTraceString(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response is not closed here, so the open body stream is handed to the
                    // callback to consume.
                    callback.onResponse(response.code(), response.body().byteStream(),
                            response.headers().toMultimap());
                }
            });
        } catch (Exception e) {
            // Failures while building or enqueuing the request are only printed; the callback is
            // not invoked for them.
            e.printStackTrace();
        }
    }
}
