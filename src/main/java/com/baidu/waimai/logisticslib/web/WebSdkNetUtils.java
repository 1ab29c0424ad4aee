/*
 * Builds an HTTP client that keeps cookies on disk when the object is constructed. A
 * PersistentCookieStore feeds an OkCookieManager that accepts all cookies, and that manager is
 * wrapped in a CookieJarImpl. The jar goes to an OkHttpClient.Builder together with a TLS socket
 * factory and a hostname verifier, and the builder is then wrapped in a WLOkhttpClient. The Domain
 * constants group the host names used for token and session cookies.
 */
package com.baidu.waimai.logisticslib.web;

import android.content.Context;

import com.baidu.waimai.logisticslib.net.CookieJarImpl;
import com.baidu.waimai.logisticslib.net.OkCookieManager;
import com.baidu.waimai.logisticslib.net.PersistentCookieStore;
import com.baidu.waimai.logisticslib.net.WLOkhttpClient;

import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

public class WebSdkNetUtils {

    private Context mContext;

    // cookie key
    public static final String PARAM_WMUSS = "WMUSS";
    public static final String PARAM_WMSTOKEN = "WMSTOKEN";

    private PersistentCookieStore mCookieStore = null;
    private CookieJarImpl mCookieJarImpl = null;
    private WLOkhttpClient mOkHttpClient = null;


    /**
     * This field is not final, but Domain copies it and SERVER_URL once, when Domain is first
     * initialized. Later assignments therefore do not change Domain.WMPTOKEN_DOMAIN or
     * Domain.WMSTOKEN_DOMAIN.
     */
    public static String SERVER_URL_PASS = "auth.vendor.example"; //域名
    public static String SERVER_URL = "service.vendor.example"; //域名

    /**
     * 顶级域名
     */
    public interface Domain {
        String WMPTOKEN_DOMAIN = SERVER_URL_PASS;
        String WMSTOKEN_DOMAIN = SERVER_URL;
        String PLATFORM = "qishi";
        String WMUSS_DOMAIN = "vendor.example";
        String WMUSS_OFFLINE_DOMAIN = "test-host.example";
    }
    public WebSdkNetUtils(Context context) {
        this.mContext = context;
        mCookieStore = new PersistentCookieStore(context);
        mCookieJarImpl = new CookieJarImpl(new OkCookieManager(mCookieStore,
                CookiePolicy.ACCEPT_ALL));
        // Instance field initializers run before the constructor body, so DO_NOT_VERIFY and
        // mCookieJarImpl are already set when the client is built.
        initSkipHTTPSClient();
    }

    private void setCookie() {
        Cookie.Builder ckBuilder = new Cookie.Builder();
    }

    X509TrustManager xtm = new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };


    // Host name verifier that defers to the platform default
    HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    private void initSkipHTTPSClient() {

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // null selects the platform's default trust managers
            sslContext.init(null, null,
                    new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // If either checked exception was thrown, sslContext stays null and the error is only
        // printed. mOkHttpClient then remains null.
        if (sslContext != null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cookieJar(mCookieJarImpl).sslSocketFactory(sslContext.getSocketFactory())
                    .hostnameVerifier(DO_NOT_VERIFY);
            mOkHttpClient = new WLOkhttpClient(mContext, builder, false);
        }
    }
}
