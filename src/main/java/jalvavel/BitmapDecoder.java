package jalvavel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a camera picture no bigger than needed and turns it upright.
 */
public class BitmapDecoder {

    /** The power of two that brings width x height within maxWidth x maxHeight. */
    static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= maxWidth || height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap decodeRotated(byte[] data, int maxWidth, int maxHeight, BitmapFactory.Options options, int rotation) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return CameraHelper.getInstance().rotateBitmap(rotation, bitmap);
    }
}
