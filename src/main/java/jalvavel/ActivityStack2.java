package jalvavel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picture before it is uploaded.
 */
public class ActivityStack2 {

    /** Shrinks the picture in its own file. */
    public static String compressImage(String srcPath, int maxWidth, int maxHeight) {
        return compressImage(srcPath, maxWidth, maxHeight, srcPath);
    }

    /**
     * Decodes srcPath scaled down by powers of two until it fits maxWidth x maxHeight, writes it
     * as a JPEG to outPath and returns outPath; on failure the original path is returned.
     */
    public static String compressImage(String srcPath, int maxWidth, int maxHeight, String outPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return outPath;
        } catch (IOException e) {
            return srcPath;
        } finally {
            bitmap.recycle();
        }
    }
}
