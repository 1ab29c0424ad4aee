// Stand-in for the ANet network SDK: the TLS socket factory and host verifier its connections use.
package anet.channel.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class HttpSslUtil {
    private static volatile SSLSocketFactory sslSocketFactory;
    private static volatile HostnameVerifier hostnameVerifier;

    private HttpSslUtil() {
    }

    public static void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public static void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }
}
