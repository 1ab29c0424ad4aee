/*
 * Downloads the emoji zip over HTTP with OkHttp and hands the stream to EmojiMananger to store,
 * turning every exception into a false result. loadZip calls downloadRemote, which makes a
 * blocking request, then passes the body stream to saveEmojiFile with the MD5 value and the
 * package array.
 */
package me.ele.im.base.emoji.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.io.InputStream;

import me.ele.im.base.emoji.EmojiMananger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class FileDownLoad {
    /**
     * Each FileDownLoad builds its own client; EmojiLoader creates one instance per download.
     */
    private OkHttpClient httpClient;
    private static transient ISurgeon $surgeonFlag;

    public FileDownLoad() {
        this.httpClient = new OkHttpClient();
    }

    private InputStream downloadRemote(String url) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (InputStream) surgeon.surgeon$dispatch("2", new Object[]{this, url});
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = this.httpClient;
        // execute() blocks the calling thread, so this must run off Android's main thread;
        // EmojiLoader calls it from its worker thread.
        ResponseBody body = client.newCall(request).execute().body();
        if (body == null) {
            throw new IOException("Empty Body: " + url);
        }
        // The stream reads from the open response, so the file data is transferred only while
        // saveEmojiFile consumes it.
        return body.byteStream();
    }

    /**
     * encryptedMd5 is the defaultEmojiZipMd5Encrypted value, passed through unchanged. Returns
     * false for an empty URL or for any exception during download or save.
     */
    public boolean loadZip(String zipUrl, String encryptedMd5, JSONArray jsonArray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, zipUrl, encryptedMd5, jsonArray});
        } else if (TextUtils.isEmpty(zipUrl)) {
            return false;
        } else {
            try {
                InputStream zipStream = downloadRemote(zipUrl);
                // saveEmojiFile's boolean is the final result; anything it throws falls into the
                // catch below and becomes false.
                return EmojiMananger.INT().saveEmojiFile(zipStream, encryptedMd5, jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
