/*
 * Shrinks large image files, saves bitmaps into an app image directory and reads EXIF rotation.
 * getCompressedFile is the entry point for shrinking: a file over maxFileSize goes to
 * compressImageFile. That method decodes at a sample size from calculateInSampleSize, scales the
 * image to fit 800 pixels on its longer side, applies the EXIF rotation and writes a JPEG into the
 * app's private files directory. The save methods build their paths with getImageDir and return
 * the absolute path whether or not the write worked. maxFileSize is the one shared setting, read
 * only by the shrink path.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil3 {

    private static final Object lock = new Object();
    /**
     * Size in bytes (1 MiB) above which getCompressedFile shrinks a file; it also scales the
     * quality formula there.
     */
    public static long maxFileSize = 1024 * 1024;

    private static File compressImageFile(Context context, String filePath, int quality, String fileName) throws IOException {
        File targetFile;
        BitmapFactory.Options cropOpts = new BitmapFactory.Options();
        cropOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // decoded.
        Bitmap cropBmp = BitmapFactory.decodeFile(filePath, cropOpts);
        int outHeight = cropOpts.outHeight;
        int outWidth = cropOpts.outWidth;
        float ds = 800f;
        float sampleRatio = ((float) outWidth) / ((float) outHeight);
        // Fits the longer side to 800 and scales the other side to keep the aspect ratio, e.g.
        // 4000x3000 becomes 800x600 and 1000x2000 becomes 400x800; images within 800 on both sides
        // keep their size.
        if (outHeight > ds || outWidth > ds) {
            if (sampleRatio < 1.0f) {
                outWidth = (int) ((ds / ((float) outHeight)) * ((float) outWidth));
                outHeight = (int) ds;
            } else if (sampleRatio > 1.0f) {
                outHeight = (int) ((ds / ((float) outWidth)) * ((float) outHeight));
                outWidth = (int) ds;
            } else {
                outHeight = (int) ds;
                outWidth = (int) ds;
            }
        }
        // Still reads the original size from cropOpts; for 4000x3000 with a target of 800x600 this
        // gives 5.
        cropOpts.inSampleSize = calculateInSampleSize(cropOpts, outWidth, outHeight);
        cropOpts.inJustDecodeBounds = false;
        cropOpts.inPurgeable = true;
        cropOpts.inInputShareable = true;
        cropOpts.inTempStorage = new byte[16384];
        // After this decode, cropOpts.outWidth and outHeight hold the decoded, sampled size, which
        // the scale factors below divide by.
        cropBmp = BitmapFactory.decodeFile(filePath, cropOpts);
        Bitmap dstBitmap = Bitmap.createBitmap(outWidth, outHeight, Config.ARGB_8888);
        float scaleWidth = ((float) outWidth) / ((float) cropOpts.outWidth);
        float scaleHeight = ((float) outHeight) / ((float) cropOpts.outHeight);
        float px = ((float) outWidth) / 2.0f;
        float py = ((float) outHeight) / 2.0f;
        Matrix matrix = new Matrix();
        // Scaling about the target's center, together with drawing the decoded bitmap centered on
        // that point, stretches it over the whole target canvas.
        matrix.setScale(scaleWidth, scaleHeight, px, py);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(cropBmp, px - ((float) (cropBmp.getWidth() / 2)), py - ((float) (cropBmp.getHeight() / 2)), new Paint(2));
        // 读取图片的 EXIF 方向
        int p = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
        int degree = 0;// 照相机方向
        Matrix mtx = new Matrix();
        // Only the three pure rotations are handled; mirrored or undefined orientations leave the
        // matrix as identity, so the image stays unrotated.
        if (p == ExifInterface.ORIENTATION_ROTATE_90) {
            degree = 90;
            mtx.postRotate(degree);
        } else if (p == ExifInterface.ORIENTATION_ROTATE_180) {
            degree = 180;
            mtx.postRotate(degree);
        } else if (p == ExifInterface.ORIENTATION_ROTATE_270) {
            degree = 270;
            mtx.postRotate(degree);
        }
        // For 90 or 270 degrees the width and height swap, so 800x600 becomes 600x800.
        dstBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, dstBitmap.getWidth(), dstBitmap.getHeight(), mtx, true);// 旋转后的图片
        // Mode 0 writes a private file in the app's files directory, replacing any file of the
        // same name; the returned File points there, not at the source path.
        FileOutputStream fileOutputStream = context.openFileOutput(fileName, 0);
        try {
            dstBitmap.compress(CompressFormat.JPEG, quality, fileOutputStream);
        } finally {
            fileOutputStream.close();
        }
        cropBmp.recycle();
        dstBitmap.recycle();
        targetFile = new File(context.getFilesDir(), fileName);
        return targetFile;
    }

    public static byte[] bitmapToJpegBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A fixed quality of 20 trades detail for small output.
        bmp.compress(CompressFormat.JPEG, 20, baos);
        return baos.toByteArray();
    }

    public static Bitmap downsampleToRgb565(Bitmap bmp) {
        Bitmap bitmap = null;
        if (bmp != null) {
            byte[] data = bitmapToJpegBytes(bmp);
            Options opts = new Options();
            opts.inPreferredConfig = Config.RGB_565;
            // Sample size 4 keeps a quarter of each side, so 2000x1000 decodes to 500x250, after a
            // lossy JPEG round trip at quality 20.
            opts.inSampleSize = 4;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        }
        return bitmap;
    }

    public static File getCompressedFile(Context context, String basePath, String fileName) {
        if (TextUtils.isEmpty(basePath)) {
            return null;
        }
        File file = new File(basePath, fileName);
        if (!file.exists()) {
            return null;
        }
        // With maxFileSize at 1 MiB, a 5 MiB file gets quality 100 - 15 = 85; from 12 MiB up the
        // value falls below 65 and is clamped to 65. Any failure while compressing falls through
        // to return the original file.
        if (file.length() > maxFileSize) {
            try {
                File compressed = compressImageFile(context, file.getAbsolutePath(), Math.max(65, 100 - ((int) ((file.length() * 3) / maxFileSize))), file.getName());
                return compressed;
            } catch (Throwable e) {
                // 压缩失败时返回原文件
            }
        }
        // Also reached for files at or under maxFileSize, which are returned untouched.
        return file;
    }

    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Starts from the smaller of the rounded height and width ratios; for 4000x3000 against
        // 800x600 both are 5.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        // Then raises the sample size until the sampled pixel count is at most twice the requested
        // area. At size 5, 4000x3000 gives 480000 pixels, already within the 960000 limit.
        float totalTargetPixels = ((float) ((reqWidth * reqHeight) * 2));
        while (true) {
            float totalPixels = (float) (width * height);
            if (totalPixels / ((float) (inSampleSize * inSampleSize)) <= totalTargetPixels) {
                return inSampleSize;
            }
            inSampleSize++;
        }
    }

    public static int readPictureDegree(Context context, String path) {
        int degree = 0;
        try {
            // A missing tag reads as normal and gives 0; read errors are logged and also give 0.
            switch(new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Log.e("ImageUtil3", "readPictureDegree", e);
        }
        return degree;
    }

    //旋转图片
    public static Bitmap rotateBitmap(int angle,Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();;
        // For 90 or 270 the output's width and height swap; createBitmap with filtering on smooths
        // the rotated pixels.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    public static String getImageDir(Context mContext) {
        String dirPath;
        // Prefers the app's external files directory and falls back to the cache directory when
        // external storage is unavailable.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dirPath = String.valueOf(mContext.getCacheDir());
        } else {
            dirPath = String.valueOf(dir);
        }
        dirPath = dirPath + File.separator + "paotui";
        File file = new File(dirPath);
        if (!file.exists()) {
            // Creates only the last level, under the app's own directory; the path is returned
            // even if creation fails.
            file.mkdir();
        }
        return dirPath;
    }

    public static String saveOcrBitmap(Context mContext, Bitmap bitmap){
        // The name is fixed, so each call overwrites the previous image.
        File filePath = new File(getImageDir(mContext), "ocrimg.jpeg");
        try {
            if(!filePath.exists()){
                filePath.getParentFile().mkdirs();
                filePath.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            // PNG is lossless, so the quality argument of 50 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("ImageUtil3", "saveBitmap", e);
        } catch (Throwable e) {
            Log.e("ImageUtil3", "saveBitmap", e);
        }
        // The path is returned even when writing failed, so callers cannot tell success from the
        // return value.
        return filePath.getAbsolutePath();
    }

    public static String saveBitmapWithTimestamp(Context mContext, Bitmap bitmap) {
        // The millisecond timestamp prefix keeps successive saves apart; two saves in the same
        // millisecond write the same file.
        return saveBitmapToFile(bitmap, new File(getImageDir(mContext), "" + System.currentTimeMillis() + "ocrimg.jpeg"));
    }

    public static String saveBitmapToFile(Bitmap bitmap, File filePath){
        try {
            if(!filePath.exists()){
                // Creates missing parent folders first; the bitmap is then written as a
                // full-quality JPEG, and the path is returned whether or not that succeeded.
                filePath.getParentFile().mkdirs();
                filePath.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("ImageUtil3", "saveBitmapFull", e);
        } catch (Throwable e) {
            Log.e("ImageUtil3", "saveBitmapFull", e);
        }
        return filePath.getAbsolutePath();
    }
}
