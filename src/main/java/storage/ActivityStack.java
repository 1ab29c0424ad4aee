package storage;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.OutputStream;

import callback.ShareCallback;
import me.ele.hb.share.ShareError;

/**
 * Saves a shared picture into the phone's gallery (the "save locally" choice of the share
 * screen) and reports the outcome to the share callback.
 */
public class ActivityStack {

    private Context context;
    private int requestId;

    public void init(Context context, int requestId) {
        this.context = context.getApplicationContext();
        this.requestId = requestId;
    }

    public boolean saveBitmap(Bitmap bitmap, ShareCallback callback) {
        callback.onStart(requestId);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                callback.onError(requestId, null);
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            callback.onSuccess(requestId);
            return true;
        } catch (Exception e) {
            callback.onError(requestId, null);
            return false;
        }
    }

    /**
     * Downloads the picture, then saves it; must not run on the main thread.
     */
    public boolean saveImageUrl(String imageUrl, ShareCallback callback) {
        try {
            Bitmap bitmap = Glide.with(context).asBitmap().load(imageUrl).submit().get();
            return saveBitmap(bitmap, callback);
        } catch (Exception e) {
            callback.onError(requestId, null);
            return false;
        }
    }
}
