package me.ele.shopcenter.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Puts a downloaded picture into the phone's photo album.
 */
public final class AlbumUtil {
    private AlbumUtil() {
    }

    public static void saveImageToAlbum(Activity activity, File file) {
        if (activity == null || file == null || !file.exists()) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            AppLogger.log("saveImageToAlbum: " + e.getMessage());
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
