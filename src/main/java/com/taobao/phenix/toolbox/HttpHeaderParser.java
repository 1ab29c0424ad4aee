/*
 * Static helpers that pull the charset out of a Content-Type header map and turn an HTTP date
 * header into epoch milliseconds.
 */
package com.taobao.phenix.toolbox;

import java.util.Map;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public class HttpHeaderParser {

    /*
     * 解析HTTP返回的头部信息，得到字符的编码类型
     */
    public static String parseCharset(Map<String, String> headers){
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type, so parameters start at 1; "text/html; charset=UTF-8"
            // returns "UTF-8". The key match is case-sensitive.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        // A missing header or missing charset parameter falls back to this default.
        return "ISO-8859-1";
    }

    /**
     * 从HTTP的头部解析日期
     */
    public static long parseDateAsEpoch(String dataStr) {
        try {
            return DateUtils.parseDate(dataStr).getTime();
        } catch (DateParseException ex) {
            // An unparseable date yields 0 instead of an exception.
            return 0;
        }
    }
}
