/*
 * Fetches an image by URL through Glide and hands the decoded bitmap to an EIMBitmapCallback. The
 * request uses the application context and a fixed default drawable for both placeholder and
 * error, with no animation and no disk cache. The callback is reached only through the
 * SimpleTarget's onResourceReady.
 */
package me.ele.imlogistics.im.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.resources.DrawableIds;

import me.ele.im.uikit.EIMBitmapCallback;
import me.ele.im.uikit.EIMBitmapLoaderAdapter;
import me.ele.imlogistics.helper.IMLoginUtils;

public class LIMBitmapLoaderAdapter implements EIMBitmapLoaderAdapter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void loadBitmap(final String url, final EIMBitmapCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, url, callback});
            return;
        }
        try {
            // Using the application context means the request is not cancelled when an activity
            // stops or is destroyed.
            final RequestManager requestManager = Glide.with(IMLoginUtils.getInstance().getApplicationContext());
            // DiskCacheStrategy.NONE makes each call fetch and decode again instead of reusing a
            // disk copy; the memory cache is not turned off here.
            requestManager.load(url)
                    .error(DrawableIds.photo_icon_defult_big)
                    .placeholder(DrawableIds.photo_icon_defult_big)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Drawable>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this, resource, transition});
                                return;
                            }
                            // Only a bitmap-backed result is passed on. The callback is invoked
                            // only from here, so a failed load never reaches it.
                            if (!(resource instanceof BitmapDrawable)) {
                                return;
                            }
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                            callback.setBitmap(bitmapDrawable.getBitmap());
                        }
                    });
        } catch (Throwable t) {
            Log.e("LIMBitmapLoaderAdapter", "loadBitmap", t);
        }

    }
}
