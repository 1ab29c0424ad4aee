/*
 * Turns a drawable resource into bytes by choosing one of two delegate transcoders by the
 * drawable's runtime type. A BitmapDrawable goes to the bitmap transcoder and an s7.c_2 goes to
 * the gif transcoder. Any other drawable gives null. The bitmap pool is used only on the bitmap
 * path, to build the resource handed to the bitmap transcoder.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s_2;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final com.bumptech.glide.load.engine.bitmap_recycle.d_2 bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<s7.c_2, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.d_2 bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<s7.c_2, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    @Nullable
    public s_2<byte[]> transcode(@NonNull s_2<Drawable> resource, @NonNull h7.d_2 options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is taken out of the drawable and wrapped anew through bitmap.e_2.c with
            // the pool, because the bitmap transcoder takes a bitmap resource, not the drawable
            // one.
            return this.bitmapTranscoder.transcode(com.bumptech.glide.load.resource.bitmap.e_2.c(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        } else {
            // Order matters only if a drawable were both types; BitmapDrawable is tested first.
            return drawable instanceof s7.c_2 ? this.gifTranscoder.transcode(toGifResource(resource), options) : null;
        }
    }

    @NonNull
    private static s_2<s7.c_2> toGifResource(@NonNull s_2<Drawable> resource) {
        // Unchecked cast through the raw type; it is reached only after the instanceof check on
        // the drawable the resource holds.
        return (s_2<s7.c_2>) (s_2) resource;
    }
}
