/*
 * Turns a bitmap resource into a BitmapDrawable resource by passing the stored Resources and the
 * resource to bitmap.s_2.c. The input options are not read.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s_2;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // The Resources argument is passed through a8.j_2.d before it is stored.
        this.resources = a8.j_2.d(resources);
    }

    @Override
    @Nullable
    public s_2<BitmapDrawable> transcode(@NonNull s_2<Bitmap> resource, @NonNull h7.d_2 options) {
        return com.bumptech.glide.load.resource.bitmap.s_2.c(this.resources, resource);
    }
}
