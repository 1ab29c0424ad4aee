/*
 * Bitmap helpers for screenshots: getScaledBitmap shrinks an image to a target width, toBase64
 * encodes it as WEBP text, and cropBitmap cuts out a region. getScaledBitmap and toBase64 both
 * recycle the bitmap they are given, so callers must treat that input as consumed.
 */
package com.ralrolia.android.ltracker.logtools.utils.compressor;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BitmapUtil {

    /**
     * 断不可初始化
     */
    private BitmapUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 按目标宽度等比缩放图片
     */
    static Bitmap getScaledBitmap(Bitmap bitmap,
        Bitmap.Config config, float minSideLength) {
        Bitmap result = bitmap.copy(config, false);
        bitmap.recycle();
        int scaleWidth = (int)minSideLength;
        // Height keeps the aspect ratio: a 1080x1920 input with minSideLength 360 gives 360x640.
        int scaleHeight = (int)(bitmap.getHeight() * minSideLength / bitmap.getWidth());
        Bitmap center = Bitmap.createScaledBitmap(result, scaleWidth, scaleHeight, false);
        // createScaledBitmap can return its input when the size is unchanged, so the intermediate
        // copy is recycled only when a new bitmap was made.
        if (center != result) {
            result.recycle();
        }
        return center;
    }

    /**
     * 转换图片为Base64字符串并且回收图片
     */
    public static String toBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        String base64String = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, baos);
        try {
            // NO_WRAP keeps the Base64 output on one line. An encoding failure leaves the empty
            // string, and the finally block recycles the bitmap in every case.
            base64String = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP), "utf-8");
            baos.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
        return base64String;
    }

    /**
     * 切割图像
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

}
