/*
 * Reports network request failures and request durations to ApfUtils metrics. Both methods do
 * nothing when options is null, tag the metric with the URL's host and path, and attach the full
 * URL and error details as extra data. Any Throwable raised while building or sending the report
 * is caught and counted as DTCommonError instead.
 */
package me.ele.im.uikit;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.utils.ApfUtils;
import me.ele.im.uikit.network.EIMNetworkOptions;

public class EIMApfUtils {
    public static void logNetworkError(EIMNetworkOptions options, final String code, final String msg, final Map<String, List<String>> headers) {
        if (options == null) {
            return;
        }
        try {
            final String originUrl = options.getUrl();
            final Uri uri = Uri.parse(originUrl);
            // Host plus path keeps the query string out of the tag, so requests to one endpoint
            // share a tag.
            ApfUtils.logCount("EIMRequestError", new HashMap<String, String>() {{
                put("url", uri.getHost() + uri.getPath());
                put("errorCode", code);
            }}, new HashMap<String, Object>() {{
                put("errorCode ", code);
                put("errorDescription", msg);
                put("requestUrl", originUrl); //原始的url也要传
                // The header map is sent as its string form; a null map becomes "null".
                put("responseHeader", String.valueOf(headers));
            }});
        } catch (Throwable e) {
            e.printStackTrace();
            ApfUtils.logCount("DTCommonError", null, new HashMap<String, Object>() {{
                put("log network error", e.getMessage());
            }});
        }
    }

    public static void logNetworkTime(EIMNetworkOptions options, final long time, final boolean suc, final String code, final String msg) {
        if (options == null) {
            return;
        }
        try {
            final String originUrl = options.getUrl();
            final Uri uri = Uri.parse(originUrl);
            ApfUtils.logTiming("EIMRequestTime", time, new HashMap<String, String>() {{
                put("url", uri.getHost() + uri.getPath());
            }}, new HashMap<String, Object>() {{
                put("requestUrl", originUrl);
                // Success is sent as "1" or "0" rather than a boolean.
                put("success", suc ? "1" : "0");
                put("errorCode ", code);
                put("errorDescription", msg);
            }});
        } catch (Throwable e) {
            e.printStackTrace();
            ApfUtils.logCount("DTCommonError", null, new HashMap<String, Object>() {{
                put("log network error", e.getMessage());
            }});
        }
    }
}
