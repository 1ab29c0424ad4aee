/*
 * Static helpers for the camera flow: turning a content Uri into a file path through its "_data"
 * column, reading a picture's EXIF orientation as 0, 90, 180 or 270 degrees, rotating a Bitmap by
 * such an angle, and writing JPEG bytes to a new file. Each method first asks InstrumentAPI
 * whether the ISurgeon in $surgeonFlag supports its id. If it does, the call goes to
 * surgeon$dispatch and that result is returned instead of running the body.
 * readPictureDegree(Context, Uri) passes the result of getPath to readPictureDegree(String). save
 * writes only while the referenced Activity is alive and not finishing.
 */
package me.ele.im.uikit.camera;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import me.ele.im.uikit.internal.Utils;

import p.r.o.x.y.PrivacyApi;

public class CameraUtils {
    /**
     * Shared by every method here; each passes it, with its own id, to InstrumentAPI.support to
     * decide whether to dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 通过Uri获取到图片的绝对路径
     *
     * @param uri The Uri to query
     */
    public static String getPath(Context context, Uri uri) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{context, uri});
        } else if (context == null || uri == null) {
            return null;
        } else {
            // The query has no projection, selection or sort order, so the cursor carries whatever
            // columns the provider returns; a null cursor gives null.
            Cursor cursor = PrivacyApi.query(context.getContentResolver(), uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            // Only the first row is read; an empty cursor is closed and falls through to the final
            // null.
            if (cursor.moveToFirst()) {
                try {
                    // Reads the MediaStore file path column; if reading throws, the exception is
                    // printed and null is returned, and the finally block closes the cursor either
                    // way.
                    return cursor.getString(cursor.getColumnIndex("_data"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } else {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            // Reached after a caught exception or an empty cursor.
            return null;
        }
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param context  The Context
     * @param fileUri 图片Uri对象
     * @return degree旋转的角度
     */
    public static int readPictureDegree(Context context, Uri fileUri) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1", new Object[]{context, fileUri})).intValue();
        }
        // A Uri that cannot be resolved to a path (null context or Uri, no row, no _data value)
        // gives 0, meaning no rotation.
        String path = getPath(context, fileUri);
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return readPictureDegree(path);
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2", new Object[]{path})).intValue();
        }
        int degree = 0;
        try {
            // A missing Orientation tag defaults to 1, the normal orientation. Only the pure
            // rotations map to degrees: 3 to 180, 6 to 90 and 8 to 270. Every other value,
            // including the mirrored orientations, leaves 0.
            switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            // Any exception while opening or reading the file is printed and reported as 0
            // degrees.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle  被旋转角度
     * @param bitmap 图片对象
     * @return 旋转后的图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Bitmap) iSurgeon.surgeon$dispatch("3", new Object[]{Integer.valueOf(angle), bitmap});
        }
        Matrix matrix = new Matrix();
        // For 90 or 270 degrees the returned bitmap swaps width and height, so a 4000x3000 source
        // comes back 3000x4000.
        matrix.postRotate((float) angle);
        System.out.println("angle2=" + angle);
        // A null bitmap throws here; decodeSampledBitmap in LCameraActivity turns that into a null
        // result through its own catch.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存图片
     *
     * @return null:表示保存图片错误
     */
    public static File save(byte[] data, WeakReference<? extends Activity> reference) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (File) iSurgeon.surgeon$dispatch("4", new Object[]{data, reference});
        }
        BufferedOutputStream bos = null;
        // The Activity is needed only to create the file; once it is collected or finishing,
        // nothing is written and null is returned.
        Activity activity = reference.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Utils.createFile gets the "JPEG" prefix and ".jpg" suffix, and a null result ends the
        // save with null.
        File file = Utils.createFile(activity, "JPEG", ".jpg");
        if (file == null) {
            return null;
        }
        // Any Exception from opening, writing or flushing, including a null data array failing at
        // data.length, closes the stream if it was opened and returns null. A failed close after a
        // successful flush is only printed, and the file is still returned.
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(data, 0, data.length);
            bos.flush();
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        } catch (Exception e) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        } catch (Throwable e) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            throw e;
        }
    }
}
