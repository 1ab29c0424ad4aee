/*
 * Shrinks an image file into a JPEG at a target path. The constructor reads only the source's
 * dimensions; compress turns them into a sample size, decodes the image at that reduced size,
 * encodes it as JPEG at quality 80 and writes it out. The output dimensions are available from the
 * getters once compress has run.
 */
package me.ele.im.uikit.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.uikit.EIMManager;

public class ImageCompressTask {

    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    private int srcWidth;
    private int srcHeight;
    private int outWidth;
    private int outHeight;
    private File srcImageFile;
    private File targetImageFile;

    public ImageCompressTask(File srcImageFile, File targetImageFile) {
        this.srcImageFile = srcImageFile;
        this.targetImageFile = targetImageFile;
        // inJustDecodeBounds fills in only the dimensions, without allocating pixel memory for the
        // image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImageFile.getAbsolutePath(), options);
        this.srcWidth = options.outWidth;
        this.srcHeight = options.outHeight;
    }

    // Picks the inSampleSize from the aspect ratio and the long side of the source image
    private int computeSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Odd sides are rounded up to even, and the fields are updated in place, so repeat calls
        // give the same result.
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;

        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);

        float scale = ((float)shortSide / longSide);
        // Example: a 3000x4000 source has scale 0.75 and a long side of 4000, giving 2. A
        // 2250x4000 source has scale exactly 0.5625, so it takes the next branch: 4000 / 1280 = 3.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                int size = longSide / 1280;
                return size == 0 ? 1 : size;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int size = longSide / 1280;
            return size == 0 ? 1 : size;
        } else {
            // For elongated images the divisor grows as scale shrinks: 1000x4000 has scale 0.25,
            // so 4000 / 5120 rounds up to 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    public void compress() throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The parent folders and an empty target file are created first, so the FileOutputStream
        // below has a directory to write into.
        if (!targetImageFile.exists()) {
            targetImageFile.getParentFile().mkdirs();
            targetImageFile.createNewFile();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSize();

        Bitmap bitmap = BitmapFactory.decodeFile(srcImageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + srcImageFile.getAbsolutePath());
        }
        // After a full decode these hold the sampled bitmap's size, not the source size.
        this.outWidth = options.outWidth;
        this.outHeight = options.outHeight;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The whole JPEG is encoded into memory before the target file is opened, and the bitmap
        // is recycled right after, since only the encoded bytes are still needed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        bitmap.recycle();

        FileOutputStream fileOutputStream = new FileOutputStream(targetImageFile);
        fileOutputStream.write(byteArrayOutputStream.toByteArray());
        fileOutputStream.flush();
        fileOutputStream.close();
        byteArrayOutputStream.close();
        EIMLogUtil.i(EIMManager.TAG, "compress image out size: " + getOutWidth() + "x" + this.getOutHeight()
                + ", file size: " + srcImageFile.length() + " -> " + targetImageFile.length());
    }

    /**
     * Both getters return 0 until compress has decoded the image.
     */
    public int getOutHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return outHeight;
    }

    public int getOutWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return outWidth;
    }
}
