package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Re-encodes a picture a page uploads as JPEG at the given quality (0.1 to 1).
 */
public class ImageCompressor {

    public static CompressResult compress(String path, float ratio) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(Math.max(0.1f, Math.min(1f, ratio)) * 100), out);
        bitmap.recycle();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return new CompressResult((dot > 0 ? name.substring(0, dot) : name) + ".jpg", "image/jpeg", out.toByteArray());
    }

    public static class CompressResult {
        private final String name;
        private final String mimeType;
        private final byte[] bytes;

        CompressResult(String name, String mimeType, byte[] bytes) {
            this.name = name;
            this.mimeType = mimeType;
            this.bytes = bytes;
        }

        public String getName() {
            return name;
        }

        public String getMimeType() {
            return mimeType;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }
}
