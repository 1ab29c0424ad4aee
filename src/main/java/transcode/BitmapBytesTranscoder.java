/*
 * Compresses a bitmap resource into a byte array using a fixed format and quality, JPEG at 100
 * unless the two-argument constructor is used.
 */
package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s_2;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * The quality value goes straight to Bitmap.compress, which reads it in the range 0 to 100.
     */
    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    @Nullable
    public s_2<byte[]> transcode(@NonNull s_2<Bitmap> resource, @NonNull h7.d_2 options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, stream);
        // recycle() is called on the incoming resource right after compressing, so only the new
        // byte array is handed back.
        resource.recycle();
        return new p7.b_2(stream.toByteArray());
    }
}
