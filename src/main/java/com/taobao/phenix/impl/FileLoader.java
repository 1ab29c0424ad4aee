/*
 * Serves loads whose url is a local file path. It returns an ImageResponse holding an open
 * FileInputStream and the file length rather than the bytes.
 */
package com.taobao.phenix.impl;

import com.taobao.phenix.intf.ILoader;
import com.taobao.phenix.toolbox.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class FileLoader implements ILoader {

    @Override
    public ImageResponse loadImage(String url, int bizId, Map<String, String> cookies) {
        Logger.d("PHENIX.ALL", "[Load] load image from local file:%s", url);
        FileInputStream is = null;
        int length = 0;
        try
        {
            File file=new File(url);
            // A missing file gives length 0, which makes the result code -1 below.
            length = (int) file.length();
            FileInputStream fis = new FileInputStream(file);
            is = fis;
        } catch (Exception e){
            Logger.e("PHENIX.ALL", "Unable to read file:%s", e.getMessage());
        }

        ImageResponse response = new ImageResponse();
        // The code is 200 only when the stream opened and the file is non-empty, and -1 otherwise.
        response.setResultCode(is != null && length > 0 ? 200 : -1);
        response.setInputStream(is);
        response.setContentLength(length);
        return response;
    }

    @Override
    public void asyncLoadImage(String url, int bizId, Map<String, String> cookies, ImageResponseCallback listener) {
        // Runs the load on the calling thread and calls the listener once before returning.
        listener.onResponse(loadImage(url, bizId, cookies));
    }

}
