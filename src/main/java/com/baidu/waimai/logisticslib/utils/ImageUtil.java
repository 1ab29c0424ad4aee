/*
 * Decodes, downsamples, crops, rounds and re-encodes Android bitmaps, and reads image dimensions
 * without decoding pixels. Most decoders use two passes over the same BitmapFactory.Options: a
 * bounds-only pass fills outWidth and outHeight, calculateInSampleSize turns those into
 * inSampleSize, and a second pass decodes the pixels. The by-size and by-capacity helpers differ
 * only in how they choose the target size, and the InputStream overloads first read the stream
 * into a byte array through IOUtil. The class keeps no state beyond constants.
 */
package com.baidu.waimai.logisticslib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    public static final String TAG = "ImageUtil";

    /**
     * Path form of the File overload below; the file is created or overwritten at filePath.
     */
    public static void compressBmpToFile(Bitmap bmp, String filePath,
                                         int options, int maxsize) {
        File file = new File(filePath);
        compressBmpToFile(bmp, file, options, maxsize);

    }

    /**
     * Writes bmp as JPEG, lowering the quality by 10 on each pass until the output is at most
     * maxsize kb, where 1 kb counts as 1000 bytes, or the quality cannot drop by another 10
     * without going below 0. If the file cannot be opened or written, the
     * error is only printed and the method returns normally.
     */
    public static void compressBmpToFile(Bitmap bmp, File file, int options,
            int maxsize) {
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            // The JPEG is built in memory so its size can be measured before anything touches the
            // file.
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.e(TAG, "compressBmpToFile ori="
                    + baos.toByteArray().length / 1000 + "kb");

            // Sizes use integer division, so 100999 bytes counts as 100 kb and passes a maxsize of
            // 100. Starting at quality 90 with maxsize 100, an image of 250 kb is re-encoded at
            // 80, then 70, and so on until it fits. Each pass re-encodes the original bitmap, not
            // the previous JPEG.
            while ((baos.toByteArray().length / 1000) > maxsize && options >= 10) { // 循环判断如果压缩后图片是否大于maxsize,大于继续压缩
                // Without the reset, each pass would append to the earlier output and the size
                // would only grow.
                baos.reset();// 重置baos即清空baos
                options -= 10;
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            Log.e(TAG, "compressBmpToFile desc="
                    + baos.toByteArray().length / 1000 + "kb");

            // Only the open and write failures are caught here; a failure inside bmp.compress
            // leaves the method after the finally block runs.
            try {
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            // fos stays null when opening the file failed, so flush and close are guarded, while
            // baos is always set by this point.
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for a null context, and also when BitmapFactory cannot decode the file.
     */
    public static Bitmap compressBitmapByPath(Context context, String filePath) {
        if (context == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        Log.e(TAG, "compressBitmapByPath ori.size="+ options.outWidth+"*"+options.outHeight);
        // Util.getScreenHeight supplies both the required width and the required height.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, Util.getScreenHeight(context), Util.getScreenHeight(context));
        Log.e(TAG, "compressBitmapByPath des.inSampleSize="+ options.inSampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The same options object is reused, so the inSampleSize chosen above applies to this
        // decode.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        if (bitmap != null) {
            Log.e(TAG, "compressBitmapByPath des.size="+ bitmap.getWidth()+"*"+bitmap.getHeight());
        }
        return bitmap;
    }

    // 计算图片的缩放值，首先根据指定的宽度和高度计算出缩放比例，然后取其中最大的一个比例作为最终的缩放比例。
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        // Returns 1 when either requested dimension is not positive, or when the image already
        // fits within both.
        int inSampleSize = 1;
        if(reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            final float heightRatio = height / (float) reqHeight;
            final float widthRatio = width / (float) reqWidth;
            // Example: a 4000x3000 image with a required 1080x1920 gives width ratio 3.70, rounded
            // to 4, and height ratio 1.56, rounded to 2, so the result is 4. Rounding can return 1
            // when the ratio is below 1.5 even though the image is larger than requested.
            int heightSample = Math.round(heightRatio), widthSample = Math.round(widthRatio);
            Log.e("ImageUtil", "heightRatio="+height+"/"+reqHeight+"="+heightRatio+"，"+"widthRatio="+width+"/"+reqWidth+"="+widthRatio);
            Log.e("ImageUtil", "heightRatio="+heightSample+"，"+"widthRatio="+widthSample);
            // Choose the largest ratio as inSampleSize value, so that neither
            // dimension of the decoded image exceeds the requested size by
            // much more than rounding allows.
            inSampleSize = heightSample > widthSample ? heightSample : widthSample;
        }
        return inSampleSize;
    }

    /**
     * 根据图片宽高判断是否是横向图片
     * @param filePath
     */
    public static boolean isHorizontal(String filePath) {
        // Only the header is read, so this is cheap even for large files.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A square image returns false.
        if (options.outWidth > options.outHeight) {
            return true;
        }
        return false;
    }

    /**
     * Asks the media scanner to index the file so it shows up in galleries; nothing happens
     * without a context.
     */
    public static void notifyMediaScan(Context context, String filePath) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 获取圆角图片（四个角是圆角）
     *
     * @param bmp
     * @return
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bmp) {
        Bitmap result = null;
        if (bmp == null) {
            return result;
        }
        // Using half the height as both radii turns a square into a circle and a wider image into
        // a pill with fully round ends.
        float roundPx = bmp.getHeight() / 2.0f;
        result = getRoundedCornerBitmap(bmp, roundPx, roundPx);
        return result;
    }

    /**
     * 获取圆角图片
     *
     * @param bmp
     * @param rx
     *            x轴半径
     * @param ry
     *            y轴半径
     * @return
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bmp, float rx, float ry) {
        Bitmap result = null;
        if (bmp == null) {
            return result;
        }
        // The result is a new ARGB_8888 bitmap, so the corners outside the rounded rectangle stay
        // transparent and bmp itself is not changed.
        result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The shader paints the source pixels through the rounded-rectangle shape; CLAMP only
        // matters at the edges, because the rectangle matches the bitmap size exactly.
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        canvas.drawRoundRect(rect, rx, ry, paint);
        Log.i("ImageUtil", "rect: " + rect + ", rx: " + rx + ", ry: " + ry);
        return result;
    }

    /**
     * Returns null for a null bitmap or a non-positive size. A requested size larger than the
     * bitmap is reduced to the bitmap's own size.
     */
    public static Bitmap centerCrop(Bitmap bmp, int width, int height) {
        Bitmap result = null;
        if (bmp == null || width <= 0 || height <= 0) {
            return result;
        }

        int bmpWidth = bmp.getWidth(), bmpHeight = bmp.getHeight();
        width = width > bmpWidth ? bmpWidth : width;
        height = height > bmpHeight ? bmpHeight : height;

        // Example: a 100x80 bitmap cropped to 60x60 starts at x = 50 - 30 = 20 and y = 40 - 30 =
        // 10.
        result = Bitmap.createBitmap(bmp, bmpWidth / 2 - width / 2, bmpHeight / 2 - height / 2, width, height);

        return result;
    }

    /**
     * Reads the whole stream into memory before measuring, so the stream is consumed.
     */
    public static int detectBitmapWidth(InputStream in) throws IOException {
        int width = 0;
        byte[] data = IOUtil.inputStream2ByteArray(in);
        width = detectBitmapWidth(data);
        return width;
    }

    public static int detectBitmapHeight(InputStream in) throws IOException {
        int height = 0;
        byte[] data = IOUtil.inputStream2ByteArray(in);
        height = detectBitmapHeight(data);
        return height;
    }

    /**
     * Returns 0 for null data; otherwise returns whatever BitmapFactory reports in outWidth after
     * a bounds-only decode.
     */
    public static int detectBitmapWidth(byte[] data) {
        int width = 0;
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            width = options.outWidth;
        }
        return width;
    }

    /**
     * Height counterpart of the byte-array width check above, also returning 0 for null data.
     */
    public static int detectBitmapHeight(byte[] data) {
        int height = 0;
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            height = options.outHeight;
        }
        return height;
    }

    /**
     * Bounds-only decode of a resource, with no null or range checks on res or id.
     */
    public static int detectBitmapWidth(Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        return options.outWidth;
    }

    public static int detectBitmapHeight(Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        return options.outHeight;
    }

    /**
     * Buffers the whole stream so the byte-array overload can decode it twice. The timing logs
     * measure only the buffering.
     */
    public static Bitmap decodeBitmapBySize(InputStream in, int width, int height) throws IOException {
        Bitmap bmp = null;
        long start = System.currentTimeMillis();
        byte[] data = IOUtil.inputStream2ByteArray(in);
        long end = System.currentTimeMillis();
        Log.i(TAG, "convert time: " + (end - start));
        bmp = decodeBitmapBySize(data, width, height);
        return bmp;
    }

    public static Bitmap decodeBitmapBySize(byte[] data, int width, int height) {
        Bitmap bmp = null;
        // Returns null for null data or a non-positive target, after logging a warning.
        if (data != null && width > 0 && height > 0) {
            long start = System.currentTimeMillis();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int rawWidth = options.outWidth;
            int rawHeight = options.outHeight;
            long start1 = System.currentTimeMillis();
            // The target is a bound on sampling, not an exact output size: with inSampleSize 4, a
            // 4000x3000 image decodes to about 1000x750.
            options.inSampleSize = calculateInSampleSize(rawWidth, rawHeight, width, height);
            long end1 = System.currentTimeMillis();
            Log.i(TAG, "calculate time: " + (end1 - start1));
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            long end = System.currentTimeMillis();
            Log.i(TAG, "decode time: " + (end - start));
        } else {
            Log.w(TAG, "invalid parameters, null bitmap will be returned");
        }
        return bmp;
    }

    /**
     * Resource form of the by-size decode, with the same two passes and the same non-positive-size
     * check.
     */
    public static Bitmap decodeBitmapBySize(Resources res, int id, int width, int height) {
        Bitmap bmp = null;
        if (width > 0 && height > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, id, options);
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeResource(res, id, options);
        } else {
            Log.w(TAG, "invalid parameters, null bitmap will be returned");
        }
        return bmp;
    }

    /**
     * Bytes per pixel used to estimate decoded memory; any config other than RGB_565 is counted as
     * ARGB_8888.
     */
    public final static int BYTES_EVERY_PIXEL_ARGB8888 = 4;
    public final static int BYTES_EVERY_PIXEL_RGB565 = 2;

    private static int getDivider(int rawWidth, int rawHeight, int bytesEveryPixel, int capacity) {
        // Example: a 4000x3000 image at 4 bytes per pixel needs 48,000,000 bytes; with a capacity
        // of 12,000,000 the divider is 4.0, so it becomes 4.
        float denominator = rawWidth * rawHeight * bytesEveryPixel;
        float divider = denominator / capacity;
        // Values below 1 mean the image already fits, so the divider is held at 1 and both target
        // sides stay at the raw size.
        return (int) Math.ceil(divider < 1 ? 1 : divider);
    }

    /**
     * Uses fresh default options, so the ARGB_8888 estimate applies.
     */
    public static Bitmap decodeBitmapByCapacity(InputStream in, int maxBytes) throws IOException {
        return decodeBitmapByCapacity(in, new BitmapFactory.Options(), maxBytes);
    }

    /**
     * Caller-supplied options let an RGB_565 config halve the per-pixel estimate.
     */
    public static Bitmap decodeBitmapByCapacity(InputStream in, BitmapFactory.Options options, int maxBytes) throws IOException {
        byte[] data = IOUtil.inputStream2ByteArray(in);
        return decodeBitmapByCapacity(data, options, maxBytes);
    }

    /**
     * Byte-array entry with fresh default options, delegating to the full capacity decode.
     */
    public static Bitmap decodeBitmapByCapaciy(byte[] data, int maxBytes) {
        return decodeBitmapByCapacity(data, new BitmapFactory.Options(), maxBytes);
    }

    /**
     * The caller's options object is changed: on return it holds inJustDecodeBounds false and the
     * chosen inSampleSize.
     */
    public static Bitmap decodeBitmapByCapacity(byte[] data, BitmapFactory.Options options, int maxBytes) {
        Bitmap bmp = null;
        if (options == null) {
            Log.w(TAG, "options null");
            return bmp;
        }
        // The per-pixel size follows only inPreferredConfig; RGB_565 counts 2 bytes, everything
        // else counts 4.
        int bytesEveryPixel = BYTES_EVERY_PIXEL_ARGB8888;
        if (options.inPreferredConfig.equals(Bitmap.Config.RGB_565)) {
            bytesEveryPixel = BYTES_EVERY_PIXEL_RGB565;
        }
        // A capacity smaller than one pixel cannot hold any image, so it is rejected with the null
        // and non-positive cases.
        if (data == null || maxBytes <= 0 || maxBytes < bytesEveryPixel) {
            Log.w(TAG, "data or capacity invalid");
            return bmp;
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        Log.i(TAG, "raw size: " + rawWidth + "x" + rawHeight);
        int divider = getDivider(rawWidth, rawHeight, bytesEveryPixel, maxBytes);
        // The divider is applied to each side, and inSampleSize also divides each side. With
        // divider 4, the 4000x3000 example decodes to 1000x750, about 3,000,000 bytes, well under
        // the 12,000,000 limit.
        options.inSampleSize = calculateInSampleSize(rawWidth, rawHeight, rawWidth / divider, rawHeight / divider);
        Log.i(TAG, "req size: " + (rawWidth / divider) + "x" + (rawHeight / divider));
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bmp;
    }

    /**
     * Resource entry with fresh default options.
     */
    public static Bitmap decodeBitmapByCapacity(Resources res, int id, int maxBytes) {
        return decodeBitmapByCapacity(res, id, new BitmapFactory.Options(), maxBytes);
    }

    /**
     * Same flow as the byte-array version, except that there is no data check and both passes read
     * the resource.
     */
    public static Bitmap decodeBitmapByCapacity(Resources res, int id, BitmapFactory.Options options, int maxBytes) {
        Bitmap bmp = null;
        if (options == null) {
            Log.w(TAG, "options null");
            return bmp;
        }
        int bytesEveryPixel = BYTES_EVERY_PIXEL_ARGB8888;
        if (options.inPreferredConfig.equals(Bitmap.Config.RGB_565)) {
            bytesEveryPixel = BYTES_EVERY_PIXEL_RGB565;
        }
        if (maxBytes <= 0 || maxBytes < bytesEveryPixel) {
            Log.w(TAG, "capacity invalid");
            return bmp;
        }
        // Bounds-only pass; outWidth and outHeight feed the divider and the sample size below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        Log.i(TAG, "raw size: " + rawWidth + "x" + rawHeight);
        int divider = getDivider(rawWidth, rawHeight, bytesEveryPixel, maxBytes);
        options.inSampleSize = calculateInSampleSize(rawWidth, rawHeight, rawWidth / divider, rawHeight / divider);
        Log.i(TAG, "req size: " + (rawWidth / divider) + "x" + (rawHeight / divider));
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeResource(res, id, options);
        return bmp;
    }

    /**
     * Drawable转换为Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null){
            return null;
        }
        // Both sizes must be positive here, because Bitmap.createBitmap rejects a zero or negative
        // dimension.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Any non-opaque drawable gets an alpha channel; opaque ones use the cheaper 2-byte
        // RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the intrinsic size makes the drawable fill the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 将Bitmap转换为byte[]
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null){
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bytes = os.toByteArray();
        return bytes;
    }

    /**
     * 将Drawable转换为byte[]
     *
     * @param drawable
     * @return
     */
    public static byte[] drawable2Bytes(Drawable drawable) {
        // A null drawable gives a null bitmap, so this returns null.
        Bitmap bitmap = drawableToBitmap(drawable);
        return bitmap2Bytes(bitmap);
    }
}
