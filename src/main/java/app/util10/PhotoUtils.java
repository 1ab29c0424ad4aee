/*
 * Prepares photos for use: it checks that a path holds a decodable image, picks a subsampling
 * factor from the image bounds, decodes it (retrying with coarser sampling on OutOfMemoryError),
 * turns it upright by its EXIF orientation, and re-encodes it as JPEG at falling quality until it
 * fits a size limit. The deprecated watermark path chains that compression with drawWatermark,
 * which stamps a timestamp near the bottom corner. It then calls saveBitmapToFile, which writes
 * the result into a markPic folder under getPhotoCacheDir and asks the media scanner to index it.
 * compressPhotoObservable wraps that chain in an Rx Observable. Every member is static and no
 * state is shared.
 */
package app.util10;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mainthread.MainSchedulers;
import rx.Observable;
import rx.Subscriber;
import app.rx.support.RxSchedulers;

public class PhotoUtils {


    /**
     * Emits one path: the watermarked copy when watermarkPhoto returns a file, otherwise the
     * original path. An IOException also falls back to the original path, so subscribers get a
     * usable path instead of an error.
     */
    @Deprecated
    public static Observable<String> compressPhotoObservable(final Context context, final String path) {
        //压缩图片+  加水印
        Observable<String> compressObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onStart();
                    File markedFile = watermarkPhoto(context, path);
                    if (null != markedFile) {
                        subscriber.onNext(markedFile.getPath());
                    } else {
                        subscriber.onNext(path);
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onNext(path);
                    subscriber.onCompleted();
                }
            }
        });
        // The decode and file writes run on the IO scheduler, and the resulting path is delivered
        // on the main thread.
        return compressObservable.subscribeOn(RxSchedulers.getIoScheduler()).observeOn(MainSchedulers.mainThread());
    }




    /**
     * Encodes at JPEG quality 100 with no size reduction; the bitmap must be non-null.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * A null bitmap or an exception while encoding leaves result at its initial value.
     * Base64.DEFAULT wraps the encoded text across lines.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        ByteArrayOutputStream bos = null;
        try {
            if (null != bitmap) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bitmapBytes = bos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Returns the larger of the rounded height and width ratios, so both sides land at or near
     * their targets. For example, 4000x3000 (w x h) against 720x540 gives round(5.56)=6 for both,
     * so 6. An image already within both targets keeps 1, and the result need not be a power of
     * two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    private static boolean isFilePathValid(String picfile) {
        if (TextUtils.isEmpty(picfile)) {
            return false;
        }
        return fileExists(new File(picfile));
    }

    /**
     * 对照片进行压缩，尺寸和质量
     *
     * @param photoPath 图片路径
     * @param picSize   图片尺寸
     * @return 压缩后图片
     * @throws IOException io异常
     */
    public static byte[] compressImageToBytes(String photoPath, int picSize, int maxHeight, float maxSize)
            throws IOException {
        // Preconditions are checked in this order: a positive width target, an existing file, then
        // a bounds-only decode that must yield positive dimensions. Each failure throws instead of
        // returning null.
        if (picSize <= 0) {
            throw new IllegalArgumentException("size must be greater than 0!");
        }
        if (!isFilePathValid(photoPath)) {
            throw new FileNotFoundException("picfile == null?" + (null == photoPath ? "null" : photoPath));
        }
        if (!isImageFile(photoPath)) {
            throw new IOException("解析位图失败");
        }

        // The first pass with inJustDecodeBounds reads only the dimensions into options, so no
        // pixel memory is allocated. This stream is closed before decodeBitmapSafely reopens the
        // file for the real decode.
        FileInputStream fis = new FileInputStream(photoPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(fis, null, options);
        fis.close();

        // picSize bounds the width and maxHeight bounds the height. The same options object is
        // reused for the full decode, and decodeBitmapSafely may raise its inSampleSize further if
        // memory runs out.
        int inSampleSize = calculateInSampleSize(options, picSize, maxHeight);
        options.inSampleSize = inSampleSize > 1 ? inSampleSize : 1;
        options.inJustDecodeBounds = false;

        Bitmap in_bitmap = decodeBitmapSafely(photoPath, options);
        if (in_bitmap != null) {
            // Rotation is applied to the decoded pixels, so the re-encoded JPEG displays upright
            // without relying on the source's orientation tag.
            int rotation = readExifRotation(photoPath);
            if (rotation != 0) {
                in_bitmap = rotateBitmap(in_bitmap, rotation);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            in_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把压缩后的数据存放到bos中
            // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            int quality = 85;
            float mid = bos.toByteArray().length;
            // Each pass re-encodes the same bitmap, not the previous output, at quality 85, 80,
            // and so on. The loop stops once mid fits maxSize or quality has fallen to 30, so the
            // lowest quality tried is 35. After any pass, mid is in kilobytes (bytes / 1024), and
            // the logged quality is 5 below the last one used.
            while (mid > maxSize && quality > 30) {
                bos.reset();// 重置bos即清空bos
                in_bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 这里压缩quality，把压缩后的数据存放到bos中
                quality -= 5;// 每次都减少5
                mid = bos.toByteArray().length / 1024.0F;// 图片此时的大小
            }

            Log.d("PhotoLog", "图片压缩比率:" + inSampleSize);
            Log.d("PhotoLog", "图片宽x高：" + in_bitmap.getWidth() + "x" + in_bitmap.getHeight());
            Log.d("PhotoLog", "压缩后  质量：" + mid + "kb quality = " + quality);
            return bos.toByteArray();
        }
        // Null when decodeBitmapSafely produced no bitmap.
        return null;
    }


    /**
     * 对照片进行压缩，尺寸和质量
     *
     * @param photoPath 图片路径
     * @param picSize   图片尺寸
     * @return 压缩后图片
     * @throws IOException io异常
     */
    public static Bitmap compressImageToBitmap(String photoPath, int picSize, int maxHeight, float maxSize) throws IOException {
        // Round-trips through the compressed JPEG bytes, so the returned bitmap reflects the
        // reduced quality; null when compression yielded no bytes.
        byte[] bytes = compressImageToBytes(photoPath, picSize, maxHeight, maxSize);
        Bitmap bitmap = null;
        if (bytes != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            bitmap = BitmapFactory.decodeStream(bais, null, null);
            bais.close();
        }
        return bitmap;
    }

    /**
     * 解码bitmap，如果抛出OOM异常则降低采样率继续尝试
     */
    public static Bitmap decodeBitmapSafely(String path, BitmapFactory.Options options) {
        // A null options argument starts at full resolution.
        if (options == null) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
        }
        Bitmap bitmap = null;
        FileInputStream fis = null;
        int i = 0;
        // Each OutOfMemoryError doubles inSampleSize on the caller's options object, so that
        // object is changed. Starting from 2, decodes are tried at 2, 4, 8, 16 and 32, and after
        // five failures null is returned.
        while (i < 5) { // 最多尝试5次，降低采样率
            try {
                fis = new FileInputStream(path);
                bitmap = BitmapFactory.decodeStream(fis, null, options);
                return bitmap;
            } catch (FileNotFoundException e) {
                // A missing file ends the retries at once; bitmap is still null at this point.
                return bitmap;
            } catch (OutOfMemoryError e) { // 如果发生OOM异常，降低采样率
                e.printStackTrace();
                options.inSampleSize = options.inSampleSize * 2;
            } finally {
                // Closes the stream on every path, including the successful return inside the try.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            i++;
        }
        return bitmap;
    }

    /**
     * Decodes only the header; outWidth and outHeight stay non-positive when the data is not a
     * decodable image. The stream passed in is closed before returning.
     */
    private static boolean isImageStream(InputStream in) {
        if (null == in) {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BufferedInputStream bis = in instanceof BufferedInputStream ? (BufferedInputStream) in
                : new BufferedInputStream(in);

        BitmapFactory.decodeStream(bis, null, opts);

        try {
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return opts.outHeight > 0 && opts.outWidth > 0;
    }

    /**
     * A file that cannot be opened counts as not an image.
     */
    private static boolean isImageFile(String path) {
        try {
            return isImageStream(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean fileExists(File path) {
        return (path != null) && path.exists();
    }

    /**
     * 照片增加水印
     */
    @Deprecated
    public static File watermarkPhoto(Context context, String path) throws IOException {
        // The target width is 720 and the height target keeps the aspect ratio: a 3000x4000 (w x
        // h) photo gives 4000*720/3000 = 960. The 1000 limit is compared against kilobytes in the
        // quality loop.
        int size = 720;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        int realHeight = options.outHeight * size / options.outWidth;
        Bitmap bitmap = compressImageToBitmap(path, size, realHeight, 1000); //高压缩
        //加入水印并保持图片
        String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
        bitmap = drawWatermark(context, bitmap, time);
        return saveBitmapToFile(context, bitmap);
    }


    /**
     * 得到应用缓存目录，做缓存目录
     * 原理：SDcard/Android/data/<application package>/cache/
     */
    public static File getPhotoCacheDir(Context context) {
        // Prefers the app-specific external cache directory. If that is null or throws, it builds
        // a path of the same shape under the external storage root. mkdirs failures are ignored,
        // so the returned directory may not exist.
        File cacheDir = null;
        try {
            cacheDir = context.getExternalCacheDir();
            if (null != cacheDir) {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                return cacheDir;
            }
        } catch (Exception e) {

        }
        String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
        cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheDir;
    }

    /**
     * 添加水印
     */
    public static Bitmap drawWatermark(Context context, Bitmap bitmap, String text) {
        // Draws onto a fresh bitmap of the same size and config, so the source bitmap is left
        // untouched.
        Bitmap drawedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(drawedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);


        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        paint.setShadowLayer(10.0f, 3.0f, 3.0f, ResourceHelper.getColor(android.R.color.black));

        // 6 sp is converted to pixels with the device's display metrics, so screen density, not
        // photo size, sets the text height.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setUnderlineText(false);

        // The layout spans the full canvas width, and ALIGN_OPPOSITE pushes lines to the trailing
        // edge (the right in left-to-right text).
        StaticLayout textLayout = new StaticLayout(text, paint, canvas.getWidth(), Layout.Alignment.ALIGN_OPPOSITE, 1.1f, 1.0f, true);
        int h = textLayout.getHeight();
        canvas.save();
        float offset = 16;
        // Moving left by 16 and down to height minus text height minus 16 places the text 16 px
        // from the trailing and bottom edges. save/restore keeps this translation from affecting
        // later drawing.
        canvas.translate(-offset, canvas.getHeight() - h - offset);
        textLayout.draw(canvas);
        canvas.restore();

        return drawedBitmap;
    }

    /**
     * 读取图片EXIF信息中的旋转角度
     */
    public static int readExifRotation(String path) {
        // Only the three pure rotation tags map to degrees. Flipped or transposed orientations, a
        // missing tag and a read failure all yield 0.
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (null != bitmap) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // With the matrix and filter=true this returns a new rotated bitmap, and width and
            // height swap for 90 and 270. The input bitmap is not recycled here.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }


    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        // Files go to a markPic subfolder. mkdir creates only that one level, so it depends on
        // getPhotoCacheDir having made the parent.
        String rootPath = PhotoUtils.getPhotoCacheDir(context) + File.separator + "markPic";
        File photoCacheDir = new File(rootPath);
        if (!photoCacheDir.exists()) {
            photoCacheDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(photoCacheDir, fileName);
        FileOutputStream fos;
        boolean isSuccess = false;
        try {
            fos = new FileOutputStream(file);
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The scan request goes out after the stream is closed. Null is returned on
            // IOException or when compress reports failure.
            Uri uri = Uri.fromFile(file);//通知系统更新图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (!isSuccess) {
            return null;
        }
        return file;
    }
}
