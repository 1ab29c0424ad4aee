package task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * File work the web pages ask for, run off the main thread: saving a video to the album.
 */
public class FileDataTask {

    private static ExecutorService executor;

    /** Prepares the worker; called once when the hybrid container starts. */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "hybrid-file-task");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /** Copies the video file into the album and answers the page. */
    public static void saveVideo(final Context context, final String videoPath, final WVCallBackContext callback) {
        init();
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            final boolean saved = copyToAlbum(context, videoPath);
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (saved) {
                    callback.success();
                } else {
                    WVResult result = new WVResult();
                    result.addData("msg", "SAVE_FAILED");
                    callback.error(result);
                }
            });
        });
    }

    private static boolean copyToAlbum(Context context, String videoPath) {
        File source = videoPath == null ? null : new File(videoPath);
        if (context == null || source == null || !source.isFile()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, source.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
