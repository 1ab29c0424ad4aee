// Stand-in for TLog's log upload (Taobao TLog SDK, not served): no log server here, so an upload is only noted in the log.
package com.taobao.tao.log.upload;

import java.util.Map;

import com.taobao.tao.log.TLog;

public class FileUploadManager {

    public static void uploadCurrentLog(String type, String bizType, Map<String, String> extraInfo, FileUploadListener listener) {
        TLog.logi("TLog", "upload", "log upload not sent: " + type + " " + bizType + " " + extraInfo);
    }
}
