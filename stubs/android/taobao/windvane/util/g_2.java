// Stand-in for WindVane's image saver under its shipped short name (Taobao WindVane SDK, not served): saves to the album.
package android.taobao.windvane.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class g_2 {

    /** The answer of a download-and-save. */
    public interface c_2 {
        void success();

        void a(String message);
    }

    /** Downloads the image at the url and saves it to the album; the answer comes on the main thread. */
    public static void g(final Context context, final String url, final c_2 callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null || !d(context, bitmap)) {
                        error = "save image failed";
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = e.getMessage() == null ? "download failed" : e.getMessage();
            }
            final String message = error;
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (message == null) {
                    callback.success();
                } else {
                    callback.a(message);
                }
            });
        }, "wv-image-save").start();
    }

    /** Saves the bitmap to the album; true when it was written. */
    public static boolean d(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
