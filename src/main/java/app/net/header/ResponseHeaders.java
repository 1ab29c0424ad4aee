/*
 * Reads the upload error code, the error message and the data field from a response header map
 * through HeaderUtil.fromMap. Fixed defaults replace a blank code or message.
 */
package app.net.header;

import app.util4.HeaderUtil;
import stringutils.StringUtils2;

import mtopsdk.common.util.c_2;

import java.util.List;
import java.util.Map;

public class ResponseHeaders {
    public static String getErrorCode(Map<String, List<String>> headers) {
        String errorCode = HeaderUtil.fromMap(headers).get("X-Error-Code");
        if (StringUtils2.isBlank(errorCode)) {
            return "ANDROID_SYS_FILE_UPLOAD_FAIL";
        }
        return errorCode;
    }

    public static String getErrorMessage(Map<String, List<String>> headers) {
        // The value goes through c_2.n before the blank check, so a blank result also takes the
        // default.
        String errorMsg = c_2.n(HeaderUtil.fromMap(headers).get("X-Error-Msg"), "utf-8");
        if (StringUtils2.isBlank(errorMsg)) {
            return "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25";
        }
        return errorMsg;
    }

    public static String getData(Map<String, List<String>> headers) {
        String data = HeaderUtil.fromMap(headers).get("X-Data");
        if (StringUtils2.isNotBlank(data)) {
            return c_2.n(data, "utf-8");
        }
        // Blank or absent data is returned as is, without passing through c_2.n.
        return data;
    }
}
