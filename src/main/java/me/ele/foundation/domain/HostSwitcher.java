/*
 * Moves host names between two paired domain suffixes so that requests reach whichever domain is
 * stored in shared preferences under domain_name. findOpposite swaps a host's matching suffix for
 * its partner, and switchHostEnable accepts that partner only if it ends with the configured
 * domain. adjustHost, adjustUrl and the OkHttp interceptor apply these same two steps to a host, a
 * URL string or an outgoing request. With the default setting, secondary-suffix hosts move to the
 * primary suffix and primary hosts stay as they are.
 */
package me.ele.foundation.domain;

import android.util.Pair;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ele.util.SharedPreferencesUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSwitcher {
    private static final String TAG = "HostSwitcher";

    private static final String HEADER_NAME = "Redirect-Host";
    /**
     * Preference key for the domain that a switched host must end with.
     */
    private static final String HOST_KEY = "domain_name";

    public HostSwitcher() {
    }

    /**
     * Changes only the host of the request URL, so scheme, path and query stay the same; other
     * requests pass through untouched.
     */
    private static final Interceptor sInterceptor = new Interceptor() {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            final Request request = chain.request();
            final String oppositeHost = findOpposite(request.url().host());
            if (oppositeHost != null && switchHostEnable(oppositeHost)) {
                return chain.proceed(switchHost(request, oppositeHost));
            }

            return chain.proceed(request);
        }
    };

    // Each domain suffix paired with the suffix it may be switched to.
    private static final List<Pair<String, String>> sHosts;

    static {
        List<Pair<String, String>> hosts = new ArrayList<>();
        hosts.add(Pair.create(".primary-host.example", ".secondary-host.example"));
        hosts.add(Pair.create(".secondary-host.example", ".primary-host.example"));
        // The first matching suffix wins in findOpposite, so the order of this list matters if the
        // suffixes ever overlap.
        sHosts = Collections.unmodifiableList(hosts);
    }

    public static String adjustHost(String originHost) {
        final String oppositeHost = findOpposite(originHost);
        if (oppositeHost != null && switchHostEnable(oppositeHost)) {
            return oppositeHost;
        }

        return originHost;
    }

    /**
     * A malformed URL prints its stack trace and is returned unchanged; otherwise only the first
     * occurrence of the host text is replaced.
     */
    public static String adjustUrl(String originUrl) {
        try {
            final URL url = new URL(originUrl);
            final String oppositeHost = findOpposite(url.getHost());
            if (oppositeHost != null && switchHostEnable(oppositeHost)) {
                return originUrl.replaceFirst(url.getHost(), oppositeHost);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return originUrl;
    }

    /**
     * Example: "api.secondary-host.example" ends with ".secondary-host.example", so it becomes
     * "api" plus ".primary-host.example"; a host with neither suffix gives null.
     */
    private static String findOpposite(String originHost) {
        for (Pair<String, String> pair : sHosts) {
            if (originHost.endsWith(pair.first)) {
                return originHost.substring(0, originHost.length() - pair.first.length()) + pair.second;
            }
        }
        return null;
    }

    public static Interceptor interceptor() {
        return sInterceptor;
    }

    private static Request switchHost(Request request, String host) {
        return request.newBuilder()
                .url(request.url()
                        .newBuilder()
                        .host(host)
                        .build())
                .build();
    }

    /**
     * With the default preference, "api.primary-host.example" passes because it ends with
     * ".primary-host.example", while "api.secondary-host.example" fails.
     */
    private static boolean switchHostEnable(String host) {
        return host.endsWith("." + SharedPreferencesUtils.getString(HOST_KEY, "primary-host.example"));
    }
}
