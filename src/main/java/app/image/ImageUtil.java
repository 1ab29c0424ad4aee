/*
 * Turns bitmaps into JPEG files kept under a size limit, decodes image files into RGB_565 bitmaps,
 * and maps a content, file or document Uri to a filesystem path. The path lookup branches on the
 * kind of Uri. For media, downloads and plain content Uris it reads the _data column through
 * getDataColumn, the only place a resolver query is made. All methods are static and share no
 * state.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import p.r.o.x.y.PrivacyApi;

public class ImageUtil {

    /**
     * Does nothing for a null bitmap; otherwise hands off to compressBitmapToFile with the path
     * wrapped as a File.
     */
    public static void compressBitmapToPath(Bitmap bitmap, String path, int quality, int maxSizeKb) {
        if (bitmap != null) {
            compressBitmapToFile(bitmap, new File(path), quality, maxSizeKb);
        }
    }

    public static void compressBitmapToFile(Bitmap bitmap, File file, int quality, int maxSizeKb) {
        if (bitmap != null) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(CompressFormat.JPEG, quality, byteStream);

            // 逐步降低质量直到大小满足要求
            while(byteStream.toByteArray().length / 1000 > maxSizeKb && quality - 10 >= 0) {
                // The stream must be emptied before re-encoding, or the new JPEG would be appended
                // after the old bytes.
                byteStream.reset();
                quality -= 10;
                bitmap.compress(CompressFormat.JPEG, quality, byteStream);
            }

            FileOutputStream fileStream = null;

            try {
                fileStream = new FileOutputStream(file);
                fileStream.write(byteStream.toByteArray());
            } catch (Throwable e) {
                Log.e("ImageUtil", "compressBmpToFile", e);
            } finally {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    Log.e("ImageUtil", "compressBmpToFile", e);
                }

                if (fileStream != null) {
                    try {
                        fileStream.flush();
                    } catch (IOException e) {
                        Log.e("ImageUtil", "compressBmpToFile", e);
                    }

                    try {
                        fileStream.close();
                    } catch (IOException e) {
                        Log.e("ImageUtil", "compressBmpToFile", e);
                    }
                }

            }

        }
    }

    public static Bitmap decodeSampledBitmap(Context context, String path) {
        if (context == null) {
            return null;
        } else {
            Options options = new Options();
            // This first pass fills only the size fields of options; the second decode uses sample
            // size 1, so the image is decoded at full resolution.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel.
            options.inPreferredConfig = Config.RGB_565;
            return BitmapFactory.decodeFile(path, options);
        }
    }

    @SuppressLint({"NewApi"})
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Document Uris are resolved by their provider authority; any other Uri is judged by its
        // scheme alone.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Takes the part after the first colon, so an id such as "type:42" yields "42".
                // That value is matched against _id in the external images table, whatever the
                // prefix says. An id without a colon throws here.
                String id = documentId.split(":")[1];
                String selection = "_id=?";
                String[] selectionArgs = new String[]{id};
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            }

            if (isDownloadsDocument(uri)) {
                // A non-numeric document id gives null.
                try {
                    // The downloads document id is parsed as a number and appended to the public
                    // downloads content Uri before the _data lookup.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue());
                    return getDataColumn(context, contentUri, (String)null, (String[])null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, (String)null, (String[])null);
            }

            // A file Uri already carries the path, so no query is needed.
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
        }

        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};
        String result;
        try {
            // Only the _data column is requested, and only the first row is read.
            cursor = PrivacyApi.query(context.getContentResolver(), uri, projection, selection, selectionArgs, (String)null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            int columnIndex = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(columnIndex);
        } catch (Throwable e) {
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
