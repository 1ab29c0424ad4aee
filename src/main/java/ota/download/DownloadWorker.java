/*
 * Runs one firmware download on a pool thread. run first removes plain files older than an hour
 * from the task's directory, then asks the server for the content length, then streams the body
 * into the task's file. When bytes already exist it resumes with a range request. Progress,
 * completion and errors go to the task's listener. Whatever the outcome, run finally tells the
 * manager to drop the URL so it can be requested again. Each method first defers to the static
 * $surgeonFlag when that supports the method's key.
 */
package ota.download;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;

import app.log3.OtaLogger;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadWorker implements Runnable {

    private static transient ISurgeon $surgeonFlag;

    private             Handler         handler = null;
    private             DownloadTask    task;
    private             OkHttpClient    client;
    private             DownloadManager manager;
    private             Call            call;

    public DownloadWorker(@NonNull DownloadTask task, @NonNull DownloadManager manager) {
        this.task = task;
        this.manager = manager;
        // Each worker builds its own client with 20-second connect, read and write timeouts, and
        // uses it for both the length request and the download.
        this.client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build();
    }

    /**
     * Closes every non-null argument, printing and swallowing any IOException so that one failure
     * doesn't stop the rest from closing.
     */
    private void closeQuietly(Closeable... closeables) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, closeables});
            return;
        }
        if (closeables == null) return;

        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @description 删除过期升级包
     */
    private void deleteStaleFiles() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        int i;
        // Every plain file is visited, but deleteFile removes only those last modified more than
        // an hour ago, so a recent partial download survives for resuming.
        File file = new File(task.getDirectory());
        File[] list = file.listFiles();
        for (i = 0; i < list.length; i++) {
            if (!list[i].isDirectory()) {
                String name = list[i].getName();
                deleteFile(task.getDirectory(), name);
                OtaLogger.logUpgrade("OTAUpgrade delete file name ： " + name);
                Log.d("OTAUpgrade", "delete file name ： " + name);
            }
        }
    }

    /**
     * @description 文件超过1小时即自动清除
     */
    private boolean deleteIfExpired(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, file});
        }
        boolean tag = false;
        // A null or missing file returns false without any attempt to delete.
        if ((file != null) && (file.exists())) {
            long time = System.currentTimeMillis() - file.lastModified();
            // For example, a file last modified 3,600,001 ms ago is deleted, while one at exactly
            // 3,600,000 ms is kept.
            if (time > 3600 * 1000) {
                tag = file.delete();
            }
        }
        return tag;
    }

    /**
     * 内容长度获取
     *
     * @param url 请求地址
     */
    private long fetchContentLength(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Long) surgeon.surgeon$dispatch("2", new Object[]{this, url});
        }
        // A plain GET request: the length is read from the response body's header and the body is
        // closed without being read.
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long length = response.body().contentLength();
                response.close();
                // Zero is turned into -1, so callers get -1 for an unknown, empty or failed length
                // alike.
                return length == 0 ? -1 : length;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 下载固件并写入对应的文件位置
     *
     * @throws Exception
     */
    private void download() throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // 请求下载链接
        String            url        = task.getUrl();
        long              start      = task.getDownloadedBytes();
        long              total      = task.getTotalBytes();
        // Asks for bytes from the resume offset up to total; with start 400 and total 1000 the
        // header is bytes=400-1000.
        Request request    = new Request.Builder().addHeader("RANGE", "bytes=" + start + "-" + total).url(url).build();
        Response response = (call = client.newCall(request)).execute();
        if (!response.isSuccessful()) {
            response.close();
            // The exception reaches run, which reports error 888 and then cancels the URL.
            throw new IOException("Unexpected response code: " + response.code());
        }
        // A server that answers a range request with something other than 206 sends the whole
        // body, so writing restarts from zero instead of appending.
        if (start > 0 && response.code() != 206) {
            start = 0;
            task.setDownloadedBytes(0);
        }

        File           file;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = response.body().byteStream();
            file  = new File(task.getDirectory(), task.getFileName());
            // Appends only when resuming; with start at 0 any existing file is truncated.
            os = new FileOutputStream(file, start > 0);
            byte[] buffer = new byte[2048];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                // Since start now counts the bytes on disk, onProgress receives a running total
                // rather than the size of each chunk.
                start += len;
                task.setDownloadedBytes(start);
                if (task.getListener() != null) {
                    task.getListener().onProgress(start);
                }
            }
            os.flush();
            // Skipped when reading or writing throws, so a failed download neither sets the file
            // nor calls onComplete.
            task.setFile(file);
        } finally {
            closeQuietly(is, os);
        }
        // onComplete runs only after both streams have been closed.
        if (task.getListener() != null) {
            task.getListener().onComplete(task);
        }
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            if (task != null) {
                deleteStaleFiles();
                // deleteStaleFiles may have just removed an expired partial file, so the offset is
                // cleared whenever the file is gone.
                if (!new File(task.getDirectory(), task.getFileName()).exists()) {
                    task.setDownloadedBytes(0);
                }
                long totalBytes = fetchContentLength(task.getUrl());
                // The server's length replaces the size given to requestFirmware, even when it is
                // -1.
                task.setTotalBytes(totalBytes);
                download();
            }
        } catch (Exception e) {
            OtaLogger.logUpgrade("OTAUpgrade Task run: " + e.toString());
            Log.d("OTAUpgrade", "Task run: " + e.toString());
            if (task != null && task.getListener() != null) {
                // Every exception, whatever its cause, is reported with the single code 888.
                task.getListener().onError(888);
            }
        }

        // Runs on success and failure alike, removing the URL from the manager's maps so that a
        // later request is accepted.
        if (manager != null && task != null) {
            manager.cancel(task.getUrl());
        }
    }

    /**
     * Deletes the file only when deleteIfExpired finds it more than an hour old.
     */
    private void deleteFile(String desc, String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, desc, fileName});
            return;
        }
        File file = new File(desc, fileName);
        deleteIfExpired(file);
    }
}
