/*
 * Performs one HTTP GET as a Callable and reports the outcome through a caller-supplied HashMap
 * rather than the return value. execute opens the connection, adds each name=value header string,
 * allows five seconds each to connect and to read, then reads the success stream or the error
 * stream depending on the status code. The status is stored under httpCode. The body goes under
 * content on 200, or under error when no error entry exists yet.
 */
package me.ele.paganini.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import me.ele.paganini.core.NativeCore;

public final class GetRequest implements Callable {
    final String url;
    final String[] headers;
    final HashMap result;

    GetRequest(String url, String[] headers, HashMap result) {
        this.url = url;
        this.headers = headers;
        this.result = result;
    }

    public String execute() {
        StringBuffer content = new StringBuffer();
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        InputStreamReader in = null;
        // This sentinel is kept if the request throws before a status arrives, so result then
        // records httpCode as -99999.
        int responseCode = -99999;
        try {
            URL getUrl = new URL(url);
            conn = (HttpURLConnection) getUrl.openConnection();
            if (headers != null) {
                for (String header : headers) {
                    // The split happens on every '=', and only the first two pieces are used:
                    // 'a=b=c' sends header a with value b, while 'a=' yields one piece and is
                    // skipped.
                    String[] strs = header.split("=");
                    if (strs.length >= 2) {
                        conn.addRequestProperty(strs[0], strs[1]);
                    }
                }
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            conn.connect();
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                in = new InputStreamReader(conn.getInputStream());
            } else {
                in = new InputStreamReader(conn.getErrorStream());
            }
            reader = new BufferedReader(in);
            // The body is read only when NativeCore.b returns null for this key; otherwise content
            // stays empty.
            if (NativeCore.b("networkSwitchResponseGet") == null) {
                String str = "";
                while ((str = reader.readLine()) != null) {
                    content.append(str);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Paganini", "network get request failed: " + url);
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
            return "-";
        }
        return "-";
    }

    @Override
    public Object call() {
        return execute();
    }
}
