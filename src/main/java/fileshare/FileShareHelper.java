/*
 * Prepares an intent to share an image file. It names a file under the app cache's images folder,
 * attaches the file's FileProvider content URI as an extra, and grants write access on that URI to
 * every activity that resolves the intent. The returned File is only a path and is not created on
 * disk; null means the images folder could not be made.
 */
package fileshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class FileShareHelper {
    private static File createImageFile(Context context, String fileName) {
        File cacheDir = new File(context.getCacheDir(), "images");
        if ((cacheDir.exists() || cacheDir.mkdirs())) {
            return new File(cacheDir, fileName);
        } else {
            return null;
        }
    }

    private static File attachImageUri(Context context, Intent intent, String name, String provider, String fileName, int perm) {
        File image = createImageFile(context, fileName);
        if (image == null) return null;
        Uri uri = getFileUri(context, provider, image);
        intent.putExtra(name, uri);
        // Grants follow the intent's current resolution, so its action and type must already be
        // set before this call or matching activities may receive no access.
        grantUriPermissions(context, intent, uri, perm);
        return image;
    }

    private static void grantUriPermissions(Context context, Intent intent, Uri uri, int perm) {
        PackageManager packageManager = context.getPackageManager();
        int resolveFlag = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, resolveFlag);
        for (ResolveInfo info : list) {
            context.grantUriPermission(info.activityInfo.packageName, uri, perm);
        }
    }

    public static File prepareShare(Context context, Intent intent, String name, String provider, String fileName) {
        return attachImageUri(context, intent, name, provider, fileName, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static Uri getFileUri(Context context, String authority, File image) {
        return FileProvider.getUriForFile(context, authority, image);
    }
}
