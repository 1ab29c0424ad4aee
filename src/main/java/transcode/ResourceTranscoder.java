/*
 * Contract for converting a resource of type Z into one of type R, where implementations may
 * return null.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s_2;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    s_2<R> transcode(@NonNull s_2<Z> resource, @NonNull h7.d_2 options);
}
