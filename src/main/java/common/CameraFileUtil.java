package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.socks.library.KLog;

import java.io.File;

/**
 * Where a camera capture is written.
 */
public final class CameraFileUtil {

    private static final String AUTHORITY = "me.ele.shopcenter.fileprovider";

    private CameraFileUtil() {
    }

    /**
     * Creates the file a capture intent writes to and points the intent at it (EXTRA_OUTPUT, with
     * read and write grants). Returns null when the file cannot be shared with the camera app.
     */
    public static File createOutputFile(Activity activity, Intent intent) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            KLog.e("CameraFileUtil", "no file provider for " + file, e);
            return null;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return file;
    }
}
