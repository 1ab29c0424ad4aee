/*
 * Collects static network helpers. Connection checks and mobile-generation classification read the
 * active NetworkInfo and the telephony service. doHttp runs a blocking GET or POST over
 * HttpURLConnection, with a proxy chosen by fillProxy, and fills a ResultModel with the status,
 * response text or failure reason. parameters2String form-encodes ordered name/value pairs, and
 * NetRequest uses it for both its query string and its body. The class keeps no mutable state.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 网络相关工具方法
 */
@SuppressWarnings("PMD.ExcessiveClassLength")
public final class NetworkUtil {

    /**
     * getMobileNetworkClass and getNetworkClass return only these four values; getNetworkClass
     * also uses UNKNOWN while wifi is connected.
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0;

    public static final int NETWORK_CLASS_2_G = 1;

    public static final int NETWORK_CLASS_3_G = 2;

    public static final int NETWORK_CLASS_4_G = 3;

    // legacy type for EHRPD
    private static final int NETWORK_TYPE_EHRPD = 14;

    // legacy type for HSPAP
    private static final int NETWORK_TYPE_HSPAP = 15;

    /**
     * Timeouts are in milliseconds: 30 seconds to connect and 15 seconds between reads.
     */
    private static final int CONNECT_TIMEOUT = 30000;

    /**
     * 13, 14 and 15 equal the platform's TelephonyManager values for LTE, EHRPD and HSPAP, and the
     * classification switch uses these local copies.
     */
    private static final int NETWORK_TYPE_LTE = 13;

    private static final int READ_TIMEOUT = 15000;

    private static final String METHOD_GET = "GET";

    private static final String METHOD_POST = "POST";

    /**
     * These are MCC+MNC strings meant to be compared with the getNetworkOperator result.
     */
    public static final String NETWORK_OPERATOR_CHINA_MOBILE = "46000";

    public static final String NETWORK_OPERATOR_CHINA_UNICOM = "46001";

    public static final String NETWORK_OPERATOR_CHINA_TELECOM = "46003";

    private NetworkUtil() {
    }

    /**
     * 获取当前活跃的网络连接
     * 
     * @param context ApplicationContext
     * @return 活跃的网络连接信息 {@link NetworkInfo}
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {

        // A null context, a missing connectivity service or no active network all give null, and
        // the public checks treat null as not connected.
        NetworkInfo activeNetworkInfo = null;
        if (context == null) {
            return activeNetworkInfo;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return activeNetworkInfo;
        }
        activeNetworkInfo = manager.getActiveNetworkInfo();
        return activeNetworkInfo;
    }

    /**
     * 网络连接状况
     * 
     * @param context ApplicationContext
     * @return true已连接，false未连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnected();
    }

    /**
     * wifi连接状况
     * 
     * @param context ApplicationContext
     * @return true已连接，false未连接
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // All three conditions must hold, so a wifi network that is known but not yet connected
        // counts as false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                        && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 移动网络连接状况
     * 
     * @param context ApplicationContext
     * @return true已连接，false未连接
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 获取移动网络状况
     * 
     * @param context ApplicationContext
     * @return 网络状况，只能返回NETWORK_CLASS_UNKNOWN,NETWORK_CLASS_2_G,NETWORK_CLASS_3_G,NETWORK_CLASS_4_G
     */
    public static int getMobileNetworkClass(Context context) {
        // UNKNOWN is returned for a null context, a missing telephony service, or any type the
        // switch does not list, such as NETWORK_TYPE_UNKNOWN. For example, NETWORK_TYPE_HSDPA maps
        // to NETWORK_CLASS_3_G, which is 2.
        int netType = NETWORK_CLASS_UNKNOWN;
        if (context == null) {
            return netType;
        }

        TelephonyManager teleMananger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (teleMananger == null) {
            return netType;
        }

        int mNetworkType = teleMananger.getNetworkType();
        switch (mNetworkType) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            netType = NETWORK_CLASS_2_G;
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case NETWORK_TYPE_EHRPD:
        case NETWORK_TYPE_HSPAP:
            netType = NETWORK_CLASS_3_G;
            break;
        case NETWORK_TYPE_LTE:
            netType = NETWORK_CLASS_4_G;
            break;
        default:
            netType = NETWORK_CLASS_UNKNOWN;
        }

        return netType;
    }

    /**
     * 获取网络状况 分为wifi和移动网络
     * 
     * @param context ApplicationContext
     * @return 移动网络状况，只能返回NETWORK_CLASS_UNKNOWN,NETWORK_CLASS_2_G,NETWORK_CLASS_3_G,NETWORK_CLASS_4_G
     */
    public static int getNetworkClass(Context context) {
        // A wifi connection returns NETWORK_CLASS_UNKNOWN (0), so callers cannot tell wifi apart
        // from an unrecognised mobile type by this value alone.
        if (isWifiConnected(context)) {
            return NETWORK_CLASS_UNKNOWN;
        } else {
            return getMobileNetworkClass(context);
        }
    }

    /**
     * 获取运营商状况
     * 
     * @param context ApplicationContext
     * @return MCC MNC 5位数字代码 参考常量定义 NETWORK_OPERATOR_CHINA_MOBILE NETWORK_OPERATOR_CHINA_UNICOM
     *         NETWORK_OPERATOR_CHINA_TELECOM
     */
    public static String getNetworkOperator(Context context) {
        // The result is the empty string when there is no context or telephony service; otherwise
        // it is whatever TelephonyManager reports.
        String operator = "";
        if (context == null) {
            return operator;
        }
        TelephonyManager teleMananger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (teleMananger == null) {
            return operator;
        }

        operator = teleMananger.getNetworkOperator();

        return operator;
    }

    /**
     * 判断是否支持该方法
     */
    private static boolean isSupportMethod(String method) {
        // The match ignores case, so "get" and "Post" both count as supported.
        return METHOD_GET.equalsIgnoreCase(method) || METHOD_POST.equalsIgnoreCase(method);
    }

    /**
     * 执行HTTP请求操作
     * 
     * @param context
     * @param method {@link #METHOD_GET} or {@link #METHOD_POST}
     * @param urlStr
     * @param body 请求正文
     * @return ResultModel
     */
    public static ResultModel doHttp(Context context, String method, String urlStr, String body,
                    Map<String, String> headers) {
        // These start null so the finally block closes only what was actually opened.
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        // The URL and body are stored before any network work, so even a failed result carries
        // them back to the caller.
        ResultModel result = new ResultModel();
        result.setUrl(urlStr);
        result.setRequestBody(body);

        try {
            // fillProxy dereferences the context, so a null context throws here; the catch below
            // records that exception as the reason.
            Proxy fillProxy = fillProxy(context);
            if (fillProxy != null) {
                connection = (HttpURLConnection) new URL(urlStr).openConnection(fillProxy);
            } else {
                connection = (HttpURLConnection) new URL(urlStr).openConnection();
            }
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry != null) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            // This must come before connect(). An unknown method makes HttpURLConnection throw
            // ProtocolException, which ends up in the reason.
            connection.setRequestMethod(method);
            // handle POST method body
            if (METHOD_POST.equalsIgnoreCase(method)) {
                connection.setDoInput(true); // make query available.
                connection.setDoOutput(true); // make body available.
                // A POST with an empty or null body opens no output stream and sends no body.
                if (body == null || body.isEmpty()) {
                    outputStream = null;
                } else {
                    // Fixed-length streaming needs the exact byte count. getBytes uses the
                    // platform default charset, so the length counts bytes: "a=1&b=2" is 7 bytes
                    // and gives Content-Length 7.
                    connection.setUseCaches(false);
                    byte[] data = body.getBytes();
                    connection.setFixedLengthStreamingMode(data.length);
                    outputStream = new BufferedOutputStream(connection.getOutputStream());
                    outputStream.write(data);
                    outputStream.flush();
                }
            } else {
                connection.setDoInput(true); // make query available.
                connection.setDoOutput(false); // no request body.
                outputStream = null;
            }
            connection.connect();
            // getResponseCode sends the request, if not already sent, and waits for the status
            // line.
            int status = connection.getResponseCode();
            StringBuffer strBuf = new StringBuffer();
            // Only 200 counts as success; any other code, including 201 or 204, goes to the error
            // branch and fills the reason instead of the response.
            if (status == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(new DoneHandlerInputStream(
                                connection.getInputStream())));
                String line = null;
                // Each line is followed by the platform line separator, so the stored response
                // always ends with one separator, and the server's own line endings are replaced.
                String lineSeparator = System.getProperty("line.separator");
                while ((line = reader.readLine()) != null) {
                    strBuf.append(line);
                    strBuf.append(lineSeparator);
                }
                result.setResponse(strBuf.toString());
            } else {
                // With no error stream the reason is just the separator. Otherwise only the first
                // line is kept, and an empty error body appends "null", because readLine returned
                // null.
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    reader = new BufferedReader(new InputStreamReader(new DoneHandlerInputStream(
                                    errorStream)));
                }
                String lineSeparator = System.getProperty("line.separator");
                if (reader != null) {
                    strBuf.append(reader.readLine());
                }
                strBuf.append(lineSeparator);
                result.setReason(strBuf.toString());
            }

            // errno holds the HTTP status as text for both branches; when an exception is thrown,
            // errno is left unset and the reason holds the exception's text.
            result.setErrno(String.valueOf(status));
        } catch (Exception e) {
            e.printStackTrace();
            result.setReason(e.toString());
        } finally {
            // Each close is guarded on its own, so a failure closing the output stream still lets
            // the reader close and the connection disconnect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Get proxy server ip and port if exist. GMCC WAP(10.0.0.172:80), UNICOM
     * WAP(10.0.0.172:80), CHINANET WAP(10.0.0.200:80)
     * 
     * @param ctx
     * @return Proxy if has ip and port.
     */
    public static Proxy fillProxy(Context ctx) {
        // On the active network, the extra info string is matched by prefix: WAP-style names get
        // an HTTP proxy at one of two fixed gateways on port 80, and the direct-access names
        // return null at once. If nothing matched, the system default proxy host is accepted only
        // when it equals one of the same two gateways; any other host, a missing extra info or no
        // active network yields null.
        Proxy proxy = null;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.getExtraInfo() != null) {
            // Lower-casing makes the prefix tests case-insensitive.
            String info = networkInfo.getExtraInfo().toLowerCase();
            if (info != null) {
                if (info.startsWith("cmwap") || info.startsWith("uniwap") || info.startsWith("3gwap")) {
                    // GMCC WAP(10.0.0.172), UNICOM WAP(10.0.0.172)
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
                } else if (info.startsWith("ctwap")) {
                    // CHINANET WAP(10.0.0.200)
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
                } else if (info.startsWith("cmnet") || info.startsWith("uninet") ||
                                info.startsWith("ctnet") || info.startsWith("3gnet")) {
                    // direct net access, no proxy
                    return null;
                }
            }

            // In this fallback the first gateway keeps the system-reported port, while the second
            // always uses 80.
            if (null == proxy) {
                String host = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (host != null && host.length() > 0) {
                    if (("10.0.0.172").equals(host.trim())) {
                        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", port));
                    } else if ("10.0.0.200".equals(host.trim())) {
                        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
                    }
                }
            }
        }

        return proxy;
    }

    /**
     * 将参数列表转换为URL编码需要的字符串
     * 
     * @param params
     * @return
     */
    public static String parameters2String(List<Pair<String, String>> params) {
        // Pairs with a null or empty name are skipped, and a null value encodes as empty;
        // URLEncoder turns a space into "+". For example, (a,1), (b,null), ("",x) and (q,"a b")
        // give "a=1&b=&q=a+b".
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Pair<String, String> pair : params) {
                if (pair != null && !TextUtils.isEmpty(pair.first)) {
                    try {
                        builder.append(URLEncoder.encode(pair.first, "UTF-8"));
                        builder.append("=");
                        builder.append(URLEncoder.encode((pair.second == null) ? "" : pair.second, "UTF-8"));
                        builder.append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // An encoding failure discards everything already built, and the whole
                        // result becomes the empty string.
                        return "";
                    }
                }
            }

            // Every kept pair ends with "&", so only the trailing separator is removed here; a
            // list with no kept pairs stays empty.
            if (builder.toString().endsWith("&")) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        return builder.toString();
    }

    /**
     * Once the wrapped stream has returned -1, later array reads return -1 without touching it
     * again. Only the array form of read is overridden; FilterInputStream's read(byte[]) goes
     * through it, but single-byte read() does not.
     */
    private static final class DoneHandlerInputStream extends FilterInputStream {

        private boolean done;

        public DoneHandlerInputStream(InputStream stream) {
            super(stream);
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            if (done) {
                return -1;
            } else {
                int result = super.read(buffer, offset, count);
                if (result == -1) {
                    done = true;
                }
                return result;
            }
        }
    }
}
