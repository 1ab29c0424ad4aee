/*
 * Static helpers that share channels call around an image share. checkImageContent rejects content
 * with no image source, and the getImage* getters each pick one kind of source (path, base64, http
 * URL, content or file Uri, Bitmap) by a fixed precedence. downloadImage, compressImage and
 * saveImage turn remote or raw bytes into a size-limited JPEG file. grantFileUri exposes such a
 * file through the library's FileProvider to another package, and revokeFilePermission withdraws
 * that grant, so the two are meant to be called as a pair.
 */
package me.ele.hb.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileIOUtils;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DefaultDownloadListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import me.ele.hb.share.ShareError;
import me.ele.hb.share.ShareException;
import me.ele.hb.share.content.ImageShareContent;

import io.reactivex.Observable;

public final class ShareHelper {

    /**
     * 分享前检查分享内容
     */
    static boolean checkImageContent(Activity activity, int requestCode, ImageShareContent imageShareContent) {
        // Fails only when all six sources are empty or null. In that case the failure (-302) is
        // reported through the content's params and the activity is finished, so a caller that
        // gets false must return without touching the activity again.
        if (TextUtils.isEmpty(imageShareContent.getLinkUrl())
                && TextUtils.isEmpty(imageShareContent.getTitle())
                && TextUtils.isEmpty(imageShareContent.getDescription())
                && imageShareContent.getImageUri() == null
                && TextUtils.isEmpty(imageShareContent.getLocalPath())
                && imageShareContent.getBitmap() == null) {

            imageShareContent.getParams().onShareFailed(requestCode,
                    new ShareError(1, -302, "图片不能为空"), imageShareContent);

            activity.finish();

            return false;
        }

        return true;
    }

    /**
     * Downsamples by powers of two until both sides fit within targetSize, then encodes JPEG at
     * quality 100. If that exceeds fileSize bytes it encodes once more at 90, and the 90 result is
     * returned even if it is still too large.
     */
    static byte[] compressImage(byte[] data, int targetSize, long fileSize) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bais, null, options);

        // Example: 4000x3000 with targetSize 1000 goes to sampleSize 2 (2000 is still > 1000),
        // then 4 (1000x750), where the loop stops because the test is strictly greater.
        int sampleSize = 1;
        while (options.outHeight / sampleSize > targetSize
                || options.outWidth / sampleSize > targetSize) {
            sampleSize *= 2;
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        // The bounds pass consumed the stream; reset rewinds it to the start (the mark defaults to
        // 0) so the real decode reads the whole image.
        bais.reset();
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);

        // Null covers data BitmapFactory cannot decode, and it is reported as code -4.
        if (bitmap == null) {
            throw new ShareException(1, -4, "图片decode失败");
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

        if (output.size() > fileSize) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        }

        // The bitmap is recycled once its bytes are in output; only the byte array leaves this
        // method.
        bitmap.recycle();

        return output.toByteArray();
    }

    /**
     * The authority is the app package plus .hb.share.fileprovider, which must match a declared
     * FileProvider. Read access is granted to pkg alone.
     */
    static Uri grantFileUri(Context ctx, String imagePath, String pkg) {
        File file = new File(imagePath);
        Uri imageUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".hb.share.fileprovider", file);
        ctx.grantUriPermission(pkg, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return imageUri;
    }

    @Nullable
    static String getImageBase64(ImageShareContent imageShareContent) {
        // When the description field is set, it is returned as the base64 payload before linkUrl
        // is looked at. Otherwise a data: URL yields everything after its first comma, e.g.
        // data:image/png;base64,AAAA gives AAAA.
        if (!TextUtils.isEmpty(imageShareContent.getDescription())) {
            return imageShareContent.getDescription();
        } else if (!TextUtils.isEmpty(imageShareContent.getLinkUrl())
                && imageShareContent.getLinkUrl().startsWith("data:")
                && imageShareContent.getLinkUrl().contains(",")) {
            return imageShareContent.getLinkUrl().substring(imageShareContent.getLinkUrl().indexOf(",") + 1);
        }

        return null;
    }

    @Nullable
    static String getImagePath(ImageShareContent imageShareContent) {
        // A linkUrl with none of the listed scheme prefixes is taken as a plain file path, e.g.
        // /sdcard/a.jpg. Next comes an imageUri with neither scheme nor host, then localPath.
        if (!TextUtils.isEmpty(imageShareContent.getLinkUrl())
                && !imageShareContent.getLinkUrl().startsWith("http://")
                && !imageShareContent.getLinkUrl().startsWith("https://")
                && !imageShareContent.getLinkUrl().startsWith("content://")
                && !imageShareContent.getLinkUrl().startsWith("file://")
                && !imageShareContent.getLinkUrl().startsWith("data:image/")) {
            return imageShareContent.getLinkUrl();
        } else if (imageShareContent.getImageUri() != null
                && imageShareContent.getImageUri().getScheme() == null
                && imageShareContent.getImageUri().getHost() == null) {
            return imageShareContent.getImageUri().toString();
        } else if (!TextUtils.isEmpty(imageShareContent.getLocalPath())) {
            return imageShareContent.getLocalPath();
        }

        return null;
    }

    @Nullable
    static String getImageHttpUrl(ImageShareContent imageShareContent) {
        if (!TextUtils.isEmpty(imageShareContent.getTitle())) {
            return imageShareContent.getTitle();
        } else if (!TextUtils.isEmpty(imageShareContent.getLinkUrl())
                && (imageShareContent.getLinkUrl().startsWith("http://")
                || imageShareContent.getLinkUrl().startsWith("https://"))) {
            return imageShareContent.getLinkUrl();
        } else if (imageShareContent.getImageUri() != null
                && ("http".equals(imageShareContent.getImageUri().getScheme())
                || "https".equals(imageShareContent.getImageUri().getScheme()))) {
            return imageShareContent.getImageUri().toString();
        }

        return null;
    }

    @Nullable
    static Uri getImageUri(ImageShareContent imageShareContent) {
        if (!TextUtils.isEmpty(imageShareContent.getLinkUrl())
                && (imageShareContent.getLinkUrl().startsWith("content://")
                || imageShareContent.getLinkUrl().startsWith("file://"))) {
            return Uri.parse(imageShareContent.getLinkUrl());
        } else if (imageShareContent.getImageUri() != null
                && ("content".equals(imageShareContent.getImageUri().getScheme())
                || "file".equals(imageShareContent.getImageUri().getScheme()))) {
            return imageShareContent.getImageUri();
        }

        return null;
    }

    @Nullable
    static Bitmap getBitmap(ImageShareContent imageShareContent) {
        return imageShareContent.getBitmap();
    }

    static void revokeFilePermission(Context ctx, Uri fileUri, String pkg) {
        // From API 26 the revoke targets only pkg, matching the grant in grantFileUri; older
        // releases can only revoke the Uri for every package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.revokeUriPermission(pkg, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            ctx.revokeUriPermission(fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    @WorkerThread
    static String saveImage(Context ctx, byte[] bytes) {
        File dir;
        // The external cache is used only while external storage is mounted, otherwise the
        // internal cache. In both cases files go under an hbshare subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(ctx.getExternalCacheDir(), "hbshare");
        } else {
            dir = new File(ctx.getCacheDir(), "hbshare");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // A write failure surfaces as ShareException code -3, so callers on an Rx chain receive it
        // as an error.
        if (!FileIOUtils.writeFileFromBytesByStream(file, bytes)) {
            throw new ShareException(1, -3, "保存图片失败");
        }

        return file.getAbsolutePath();
    }

    static Observable<ShareImageData> downloadImage(final String url) {
        // Each subscription registers a fresh DefaultDownloadListener. The Observable emits at
        // most one ShareImageData and then completes, or it errors with type 3 carrying the
        // downloader's code and message.
        return Observable.create(subscriber -> Downloader.getInstance().a(url, "share", new DefaultDownloadListener() {
            @Override
            public void onDownloadError(String url, int errorCode, String errorMsg) {
                subscriber.onError(new ShareException(3, errorCode, errorMsg));
            }

            @Override
            public void onDownloadFinish(String downloadUrl, String filePath) {
                // The downloaded file is read fully into memory; a null read becomes a -3 error
                // naming the path.
                byte[] bytes = FileIOUtils.readFile2BytesByStream(filePath);
                if (bytes != null) {
                    ShareImageData imageData = new ShareImageData(bytes);
                    imageData.filePath = filePath;
                    imageData.mimeType = url;

                    subscriber.onNext(imageData);
                    subscriber.onComplete();
                } else {
                    subscriber.onError(new ShareException(
                            1, -3, "读取图片失败: " + filePath));
                }
            }

        }));
    }
}
