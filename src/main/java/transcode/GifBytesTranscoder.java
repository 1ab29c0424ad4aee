/*
 * Takes the ByteBuffer returned by c() on the s7.c_2 drawable, converts it with a8.a_2.d and wraps
 * the result in p7.b_2. The input resource is not recycled here.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s_2;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements ResourceTranscoder<s7.c_2, byte[]> {
    @Override
    @Nullable
    public s_2<byte[]> transcode(@NonNull s_2<s7.c_2> resource, @NonNull h7.d_2 options) {
        s7.c_2 gifDrawable = resource.get();
        ByteBuffer buffer = gifDrawable.c();
        return new p7.b_2(a8.a_2.d(buffer));
    }
}
