/*
 * Builds request URLs for the IM HTTP APIs and picks the host from the environment that
 * EIMClient.getIMEnv reports on each call. DEBUG maps to the daily hosts, PRERELEASE to the
 * pre-release hosts, and every other value falls through to the online hosts. Some methods prefix
 * a caller-supplied path, others return a fixed endpoint per environment, and the query-string
 * builders append map entries as key=value pairs.
 */
package me.ele.im.uikit.network;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.ele.im.base.EIMClient;

public class EIMHttpUtils {

    public static String buildUrl(String path) {
        EIMClient.EIMEnv imEnv = EIMClient.getIMEnv();

        switch (imEnv) {
            case DEBUG: {
                return EIMClient.EIMHTTPHost.DAILY.host + path;
            }

            case PRERELEASE: {
                return EIMClient.EIMHTTPHost.PRERELEASE.host + path;
            }

            // Any environment other than DEBUG and PRERELEASE resolves to the ONLINE host.
            default: {
                return EIMClient.EIMHTTPHost.ONLINE.host + path;
            }
        }
    }

    /**
     * Returns a complete fixed URL and, unlike buildUrl(path), takes no path. The same three-way
     * choice repeats in the query, set and token variants below.
     */
    public static String buildUrlForBatchQueryStatus() {
        EIMClient.EIMEnv imEnv = EIMClient.getIMEnv();

        switch (imEnv) {
            case DEBUG: {
                return "https://restapi-daily.example/im.api/alsc/im/batchQueryUserStatus";
            }

            case PRERELEASE: {
                return "https://restapi-pre.example/im.api/alsc/im/batchQueryUserStatus";
            }

            default: {
                return "https://restapi.example/im.api/alsc/im/batchQueryUserStatus";
            }
        }
    }

    public static String buildUrlForQueryStatus() {
        EIMClient.EIMEnv imEnv = EIMClient.getIMEnv();

        switch (imEnv) {
            case DEBUG: {
                return "https://restapi-daily.example/im.api/alsc/im/queryUserStatus";
            }

            case PRERELEASE: {
                return "https://restapi-pre.example/im.api/alsc/im/queryUserStatus";
            }

            default: {
                return "https://restapi.example/im.api/alsc/im/queryUserStatus";
            }
        }
    }

    public static String buildUrlForSetStatus() {
        EIMClient.EIMEnv imEnv = EIMClient.getIMEnv();

        switch (imEnv) {
            case DEBUG: {
                return "https://restapi-daily.example/im.api/alsc/im/setUserStatus";
            }

            case PRERELEASE: {
                return "https://restapi-pre.example/im.api/alsc/im/setUserStatus";
            }

            default: {
                return "https://restapi.example/im.api/alsc/im/setUserStatus";
            }
        }
    }

    public static String buildUrlForToken() {
        EIMClient.EIMEnv imEnv = EIMClient.getIMEnv();

        switch (imEnv) {
            case DEBUG: {
                return "https://restapi-daily.example/im.api/alsc/im/getLoginToken";
            }

            case PRERELEASE: {
                return "https://restapi-pre.example/im.api/alsc/im/getLoginToken";
            }

            default: {
                return "https://restapi.example/im.api/alsc/im/getLoginToken";
            }
        }
    }

    /**
     * Example: path "/x" with {a=1, b=2} gives the host plus "/x?a=1&b=2", and a null or empty map
     * adds no "?". Keys and values are appended exactly as given, in the map's iteration order.
     */
    public static String buildUrl(String path, Map<String, String> params) {
        StringBuilder url = new StringBuilder();
        url.append(buildUrl(path));

        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            // The "?" is added only when at least one entry exists, and "&" only between entries,
            // so the URL never ends with a separator.
            if (iterator.hasNext()) {
                url.append("?");
            }

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                url.append(entry.getKey());
                url.append("=");
                url.append(entry.getValue());

                if (iterator.hasNext()) {
                    url.append("&");
                }
            }
        }

        return url.toString();
    }

    /**
     * Unlike buildUrl, this uses the path verbatim with no host prefix, so the caller passes a
     * full URL, for instance one from buildUrlForNavi(path).
     */
    public static String buildUrlForNavi(String path, HashMap<String, String> params) {
        StringBuilder url = new StringBuilder();
        url.append(path);

        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            if (iterator.hasNext()) {
                url.append("?");
            }

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                url.append(entry.getKey());
                url.append("=");
                url.append(entry.getValue());

                if (iterator.hasNext()) {
                    url.append("&");
                }
            }
        }

        return url.toString();
    }

    public static String buildUrlForNavi(String path) {
        EIMClient.EIMEnv imEnv = EIMClient.getIMEnv();

        switch (imEnv) {
            case DEBUG: {
                // DEBUG uses the separate DAILY_NAVI host here, while the other environments use
                // the same hosts as buildUrl.
                return EIMClient.EIMHTTPHost.DAILY_NAVI.host + path;
            }

            case PRERELEASE: {
                return EIMClient.EIMHTTPHost.PRERELEASE.host + path;
            }

            default: {
                return EIMClient.EIMHTTPHost.ONLINE.host + path;
            }
        }
    }
}
