// Stand-in for the Taobao Downloader (Taobao Downloader SDK, not served): fetches each file over HTTP on a worker thread into the request's folder.
package com.taobao.downloader;

import android.content.Context;
import android.net.Uri;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.config4.AppContext2;

public class Downloader {

    private static final Downloader INSTANCE = new Downloader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicInteger taskIds = new AtomicInteger();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** Downloads one file for the business (download(url, bizId, listener)). */
    public int a(String url, String bizId, DownloadListener listener) {
        DownloadRequest request = new DownloadRequest();
        request.downloadList.add(new Item(url));
        request.downloadParam.bizId = bizId;
        return download(request, listener);
    }

    /** Queues the request's files; returns the task id. */
    public int download(final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean allSucceeded = true;
                for (Item item : request.downloadList) {
                    allSucceeded &= fetch(item, request.downloadParam, listener);
                }
                listener.onFinish(allSucceeded);
            }
        });
        return taskIds.incrementAndGet();
    }

    private boolean fetch(Item item, Param param, DownloadListener listener) {
        listener.onDownloadStateChange(item.url, true);
        HttpURLConnection connection = null;
        try {
            File dir = folder(param);
            String name = item.name != null && !item.name.isEmpty() ? item.name
                    : Uri.parse(item.url).getLastPathSegment();
            File file = new File(dir, name == null || name.isEmpty() ? "download" : name);
            connection = (HttpURLConnection) new URL(item.url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onDownloadError(item.url, code, "HTTP " + code);
                return false;
            }
            long total = item.size > 0 ? item.size : connection.getContentLengthLong();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        listener.onDownloadProgress((int) (read * 100 / total));
                    }
                }
            }
            listener.onDownloadFinish(item.url, file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            listener.onDownloadError(item.url, -1, String.valueOf(e.getMessage()));
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            listener.onDownloadStateChange(item.url, false);
        }
    }

    private static File folder(Param param) {
        File dir;
        if (param != null && param.fileStorePath != null && !param.fileStorePath.isEmpty()) {
            dir = new File(param.fileStorePath);
        } else {
            Context context = AppContext2.getContext();
            dir = new File(context.getCacheDir(), "downloads");
        }
        dir.mkdirs();
        return dir;
    }
}
