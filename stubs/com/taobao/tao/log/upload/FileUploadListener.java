// Stand-in for TLog's log upload listener (Taobao TLog SDK, not served).
package com.taobao.tao.log.upload;

public interface FileUploadListener {

    void onSucessed(String fileName, String url);

    void onError(String fileName, String errorCode, String errorMsg);
}
