/*
 * Sends one JSON POST as a Callable and writes its outcome into a caller-supplied HashMap. execute
 * sets five-second timeouts and adds the JSON content type. When feature 203 is enabled, it
 * appends device-id and channel headers. It then applies each name=value header, writes the body,
 * and reads the success stream or the error stream by status code. The status is stored under
 * httpCode, the body goes under content on 200 or under error if none exists yet, and '--' is
 * returned on every path.
 */
package me.ele.paganini.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import me.ele.paganini.core.NativeCore;
import me.ele.paganini.utils.NativeConfig;

public final class PostRequest implements Callable {
    final String url;
    final String body;
    final String[] headers;
    final HashMap result;

    PostRequest(String url, String body, String[] headers, HashMap result) {
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.result = result;
    }

    public String execute() {
        String fixedToken = "--";
        StringBuffer content = new StringBuffer();
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        InputStreamReader in = null;
        // This stays 0 when the request throws before a status arrives, so httpCode is then
        // recorded as 0.
        int responseCode = 0;
        try {
            URL postUrl = new URL(url);
            conn = (HttpURLConnection) postUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            String modifyBody = body;
            conn.addRequestProperty("Content-Type", "application/json");
            String[] modifyHeaders = headers;
            if (NativeCore.isFeatureEnabled(203)) {
                List extraHeaders = new ArrayList();
                // The caller's headers are copied first so the extra ones come after them.
                for (int i = 0; i < modifyHeaders.length; i++) {
                    extraHeaders.add(modifyHeaders[i]);
                }
                if (NativeConfig.getDeviceId() != null) {
                    extraHeaders.add("pf-token=" + NativeConfig.getDeviceId());
                }
                if (NativeConfig.getChannel() != null) {
                    extraHeaders.add("pf-sesson=" + NativeConfig.getChannel());
                }
                // toArray fills the original array only while the list still fits in it. Once an
                // extra header is added, for example two headers plus pf-token giving three
                // entries, a new three-element array is returned.
                modifyHeaders = (String[]) extraHeaders.toArray(modifyHeaders);
            }
            if (modifyHeaders.length > 0) {
                for (String header : modifyHeaders) {
                    // The split happens only at the first '=', so a value such as 'k=a=b' keeps
                    // 'a=b' intact; entries without '=' are skipped.
                    int cursor = header.indexOf("=");
                    if (cursor != -1) {
                        conn.addRequestProperty(header.substring(0, cursor), header.substring(cursor + 1, header.length()));
                    }
                }
            }
            conn.setRequestMethod("POST");
            conn.connect();
            // The body is written after connect, and getResponseCode below then waits for the
            // server's reply.
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
            out.write(modifyBody);
            out.flush();
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                in = new InputStreamReader(conn.getInputStream());
            } else {
                in = new InputStreamReader(conn.getErrorStream());
            }
            reader = new BufferedReader(in);
            // The body is read when NativeCore.b returns null for this key, or for any URL
            // containing 'isaac'; otherwise content stays empty.
            if (NativeCore.b("networkSwitchResponsePost") == null || url.contains("isaac")) {
                String str = "";
                while ((str = reader.readLine()) != null) {
                    content.append(str);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Paganini", "network post request failed: " + url);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException ioee) {
                ioee.printStackTrace();
            }
        }
        result.put("httpCode", "" + responseCode);
        if (responseCode == 200) {
            result.put("content", content.toString());
        } else if (result.get("error") == null) {
            result.put("error", content.toString());
        } else {
            return fixedToken;
        }
        return fixedToken;
    }

    @Override
    public Object call() {
        return execute();
    }
}
