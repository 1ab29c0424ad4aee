/*
 * Loads the bitmap named loading through DrawableLoader, using the given context.
 */
package com.uc.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.uc.media.impl.DrawableLoader;

public abstract class LoadingImages {
    public static Bitmap loadingBitmap(Context context) {
        return DrawableLoader.loadBitmap(context, "loading");
    }
}
