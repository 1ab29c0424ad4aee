package com.ralrolia.android.ltracker.logtools.net;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * A single enum constant acts as the shared instance; request() does the network work off the
 * caller's thread.
 */
public enum HttpRequest {
    instance;

    /**
     * Builds a form body by encoding each key and value and joining pairs with "&" in map order. A
     * null or empty map gives "". With keys and values the encoder leaves unchanged, a→1 and b→2
     * give "a=1&b=2".
     */
    private String formatRequestParams(Map<String, String> reqParams) {
        StringBuilder params = new StringBuilder("");

        int i = 0;
        if (reqParams != null && !reqParams.isEmpty()) {
            Iterator<String> iterator = reqParams.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // A separator goes only before the second and later pairs, so the body never
                // starts or ends with "&".
                if (i > 0) {
                    params.append("&");
                }
                ++i;

                params.append(LTrackerUtils.urlEncode(key));
                params.append("=");
                params.append(LTrackerUtils.urlEncode(reqParams.get(key)));
            }
        }

        String param = params.toString();
        return param;
    }

    /**
     * Blocking POST, so it must run on a worker thread. Any failure is printed and swallowed, and
     * the listener is then called with code -1.
     */
    private void requestImpl(String requestUrl, String requestParams, IRequestListener requestListener) {
        if (StringUtils.isBlank(requestUrl)) {
            return;
        }
        HttpURLConnection url = null;
        DataOutputStream out = null;
        InputStream in = null;
        InputStreamReader isr = null;
        boolean notified = false;
        try {
            url = (HttpURLConnection) new URL(requestUrl).openConnection();
            url.setRequestMethod("POST");
            url.setConnectTimeout(20000);
            url.setReadTimeout(20000);
            url.setRequestProperty("Charset", "UTF-8");
            url.setRequestProperty("Connection", "Keep-Alive");
            url.setRequestProperty("scm-project", "baseproject");
            url.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            url.setDoInput(true);
            url.setDoOutput(true);
            out = new DataOutputStream(url.getOutputStream());
            // The body is encoded as UTF-8 to match the charset declared in Content-Type.
            out.write(requestParams.getBytes(StandardCharsets.UTF_8));
            StringBuilder sbResult = new StringBuilder();
            // The body is read only for 200. Any other status reaches the listener with an empty
            // result string.
            if (url.getResponseCode() == 200) {
                in = url.getInputStream();
                isr = new InputStreamReader(in);
                BufferedReader br = new BufferedReader(isr);

                String line;
                while ((line = br.readLine()) != null) {
                    sbResult.append(line);
                    // readLine drops line terminators, so "\n" is added back after every line. A
                    // non-empty result therefore ends with a newline.
                    sbResult.append("\n");
                }

                isr.close();
            }

            if (requestListener != null) {
                int code = url.getResponseCode();
                String message = url.getResponseMessage();
                notified = true;
                requestListener.onResponse(code, message, sbResult.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (requestListener != null && !notified) {
                requestListener.onResponse(-1, String.valueOf(e), "");
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Throwable ignored) {
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable ignored) {
                }
            }

            if (url != null) {
                url.disconnect();
            }

        }

    }

    /**
     * A blank URL is dropped before scheduling. The map is formatted later on the worker thread,
     * so callers should not change it until the task has run.
     */
    public void request(final String requestUrl, final Map<String, String> requestParams, final IRequestListener requestListener) {
        if (StringUtils.isBlank(requestUrl)) {
            return;
        }
        LTracker.getThreadService().execute(new Runnable() {
            public void run() {
                requestImpl(requestUrl, formatRequestParams(requestParams), requestListener);
            }
        });
    }
}
