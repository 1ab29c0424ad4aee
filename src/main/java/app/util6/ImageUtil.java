/*
 * Image helpers: decode base64 into bitmaps, JPEG-encode a bitmap with one quality fallback above
 * a size threshold, fetch a bitmap over HTTP, and save a bitmap to shared Pictures storage.
 * saveImageToDcim chains downloadImage into saveImage, and saveImage takes a MediaStore
 * pending-insert path on Android 10+ and writes a file directly on older releases. Failures are
 * logged and reported as null or false rather than thrown.
 */
package app.util6;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.webkit.URLUtil;

import app.util10.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */

public class ImageUtil {
    private final static String TAG = "ImageUtil";

    public static Bitmap base64ToBitmap(String base64) {
        Bitmap bitmap = null;
        // Throwable is caught, so null or malformed base64 yields null; decodeByteArray also
        // returns null for bytes it cannot decode.
        try {
            byte[] bytes = Base64Codec.decode(base64);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable e) {
            Log.e(TAG, "base64ToBitmap", e);
        }
        return bitmap;
    }

    /**
     * 将Bitmap压缩为JPEG格式的byte数组，超过阈值时以较低质量重新压缩
     * @param bmp bitmap图片
     *
     * @param bitmapMaxSize 阈值，byteArray超过 bitmapMaxSize * 8 KB 时重新压缩
     */
    public static byte[] compressToLimit(Bitmap bmp, int bitmapMaxSize) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // The threshold is bitmapMaxSize * 8192 bytes. For example, 100 gives 819200 bytes, so a
        // 900000-byte encoding at quality 100 is redone once at quality 90, and that result is
        // returned even if it is still above the threshold.
        if (outputStream.size() > bitmapMaxSize * 1024 * 8) {
            // reset discards the first encoding so the buffer holds only the quality-90 bytes.
            outputStream.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        }
        // The input bitmap is recycled here, so callers must not draw or reuse bmp after this
        // method returns.
        bmp.recycle();
        return outputStream.toByteArray();
    }
    /**
     * Round-trips through JPEG and returns a newly decoded bitmap, because compressToLimit has
     * already recycled the input.
     */
    public static Bitmap compressToBitmap(Bitmap bmp, int bitmapMaxSize) {
        byte[] bytes = compressToLimit(bmp,bitmapMaxSize);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    /**
     * 下载图片
     *
     * @param urlStr 图片url
     * @return 获取到的bitmap
     */

    public static Bitmap downloadImage(String urlStr) {
        Bitmap bitmap = null;
        try {
            //url not allow null
            URL url = new URL(urlStr);
            // A null or malformed urlStr throws MalformedURLException, an IOException, so the
            // catch below turns it into a null result.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            //allow read from the server
            connection.setDoInput(true);
            //set timeout
            connection.setConnectTimeout(3 * 1000);
            // Connect and read timeouts are each 3000 ms, so a slow server fails the download
            // instead of blocking the thread.
            connection.setReadTimeout(3 * 1000);
            //don`t cache when you make up images
            connection.setUseCaches(false);
            connection.connect();
            //response
            if (connection.getResponseCode() == 200)
                bitmap = BitmapFactory.decodeStream(connection.getInputStream());

        } catch (IOException e) {
            Log.e(TAG, "downloadImage", e);
        }
        return bitmap;
    }

    public static boolean saveImage(Context mContext, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29+ the result comes from saveImageQ alone, and the legacy file path is
            // skipped.
            boolean res = saveImageQ(mContext, bitmap);
            if (!res) {
                return false;
            }
            return true;
        } else {
            // The file name is the current time in milliseconds, with no extension.
            File picFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), String.valueOf(System.currentTimeMillis()));
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(picFile);//new了一个文件输出流
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//压缩成jpeg格式的图片输出到文件中
                // The stream is closed before insertImage so the complete file is on disk when
                // MediaStore reads it; the broadcast then asks the media scanner to index the file
                // itself.
                fos.close();
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), picFile.getAbsolutePath(), picFile.getName(), null);
                Uri uri = Uri.fromFile(picFile);
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return true;
            } catch (FileNotFoundException e) {
                Log.e(TAG, "saveImage", e);
            } catch (IOException e) {
                Log.e(TAG, "saveImage", e);
            }
        }
        return false;

    }


    @SuppressLint("NewApi")
    private static boolean saveImageQ(Context mContext, Bitmap bitmap) {
        String insertLocation = Environment.DIRECTORY_PICTURES;
        // Environment.DIRECTORY_PICTURES is "Pictures", so RELATIVE_PATH becomes
        // "Pictures/Pictures/".
        String path = insertLocation + File.separator + "Pictures/";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // IS_PENDING 1 keeps the new row out of view for other apps until the bytes are written
        // and the flag is cleared to 0 below.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path);
        Uri external = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        ContentResolver resolver = mContext.getContentResolver();
        Uri insertUri = resolver.insert(external, values);
        ParcelFileDescriptor pfd = null;
        FileOutputStream fos = null;
        try {
            if (insertUri == null) {
                Log.e(TAG, "saveImageQ ", new AndroidRuntimeException("android Q: save image error for uri is null"));
                return false;
            }
            // Opened in "w" mode on the row just inserted; insertUri is known to be non-null at
            // this point.
            pfd = resolver.openFileDescriptor(insertUri, "w", null);
            fos = new FileOutputStream(pfd.getFileDescriptor());
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                Log.e(TAG, "saveImageQ ", new AndroidRuntimeException("android Q: save image failed"));
                return false;
            } else {
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                // Only IS_PENDING is sent in this update, because values was cleared first.
                resolver.update(insertUri, values, null, null);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "saveImageQ", e);
            // On an I/O error the inserted row is deleted, so no empty entry stays in the gallery.
            resolver.delete(insertUri, null, null);
            return false;
        } finally {
            try {
                //关闭流
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "saveImageQ", e);
            }
        }
    }


    /**
     * 保存图片到SD卡
     *
     * @param mContext context
     * @param url      图片url
     */
    public static boolean saveImageToDcim(Context mContext, String url) {
        try {

            // Only http and https URLs reach the network; any other scheme returns false at once.
            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                Bitmap bitmap = downloadImage(url);
                if (bitmap == null) {
                    return false;
                }
                return saveImage(mContext, bitmap);
            }
        } catch (Throwable e) {
            Log.e(TAG, "saveImageToDCIM", e);
        }
        return false;
    }

    /**
     * Same result as saveImage.
     */
    public static boolean saveBitmap(Context mContext, Bitmap bitmap){
        return saveImage(mContext, bitmap);
    }
}
