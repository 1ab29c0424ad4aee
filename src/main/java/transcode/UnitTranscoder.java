/*
 * Identity transcoder that returns the given resource unchanged. Its single shared instance is
 * cast to whatever type parameter the caller asks for, which is sound because transcode never
 * touches the value.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s_2;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final UnitTranscoder<?> instance = new UnitTranscoder<>();

    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Override
    @Nullable
    public s_2<Z> transcode(@NonNull s_2<Z> resource, @NonNull h7.d_2 options) {
        return resource;
    }
}
