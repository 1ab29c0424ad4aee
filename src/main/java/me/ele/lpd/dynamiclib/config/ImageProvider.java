/*
 * Resolves images for mist. obtainLocal looks up a drawable by name in the app's resources, first
 * under env.packageName and then under packageName + ".build", and calls back synchronously.
 * obtainRemote loads the URL as a Bitmap with Glide into a CustomTarget sized from the optional
 * width and height. It shows the placeholder on the delegate view when loading starts, and reports
 * a BitmapDrawable on success or an error result on failure.
 */
package me.ele.lpd.dynamiclib.config;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.delegate.ImageViewDelegate;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.HashMap;

public class ImageProvider implements Config.ResProvider {

    Application application;

    public ImageProvider(Application application) {
        this.application = application;
    }


    @Override
    public void obtainLocal(String resourceName, Config.ResProvider.ResParam param, Config.ResProvider.ResCallback callback, boolean background) {
        // This fresh result is the one returned for every failure below: an empty name, null
        // resources, a name not found, or a thrown exception.
        Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        String resourcesId = (String) param.value;
        if (TextUtils.isEmpty(resourcesId)) {
            LogUtil.error("Error occur while resources name is empty.");
            callback.onResult(result);
            return;
        }
        Env env = (Env) param.get("env");
        Resources resources = application.getResources();
        if (resources == null) {
            LogUtil.error("Error occur while get resourcesId:" + resourcesId + " bundleName:" + env.bundleName);
            callback.onResult(result);
            return;
        }
        try {
            // getIdentifier returns 0 when no drawable matches, hence the > 0 test before the
            // fallback lookup.
            int resourceId = resources.getIdentifier(resourcesId, "drawable", env.packageName);
            if (resourceId > 0) {
                result = Config.ResProvider.ResResult.createNew(true).setValue(resources.getDrawable(resourceId));
            } else {
                // For example, the name "icon" with packageName "a.b" is tried first in "a.b" and
                // then in "a.b.build".
                int resourceIdBuild = resources.getIdentifier(resourcesId, "drawable", env.packageName + ".build");
                if (resourceIdBuild > 0) {
                    result = Config.ResProvider.ResResult.createNew(true).setValue(resources.getDrawable(resourceIdBuild));
                }
            }
        } catch (Throwable e) {
            LogUtil.error("Error occur while get resourcesId:" + resourcesId, e);
        }
        callback.onResult(result);
    }

    @Override
    public void obtainRemote(String resourceName, final Config.ResProvider.ResParam param, final Config.ResProvider.ResCallback callback, boolean background) {
        final String url = (String) param.value;
        // A missing width or height becomes Integer.MIN_VALUE, which equals Glide's
        // Target.SIZE_ORIGINAL. That side then keeps the image's own dimension.
        final int width = param.containsKey("width") ? ((Number) param.get("width")).intValue() : Integer.MIN_VALUE;
        final int height = param.containsKey("height") ? ((Number) param.get("height")).intValue() : Integer.MIN_VALUE;
        final Drawable placeholder = (Drawable) param.get("defaultRes");
        final ViewDelegate view = (ViewDelegate) param.get("view");
        // Tags the view with the URL it expects before the load starts.
        if (view instanceof ImageViewDelegate) {
            ((ImageViewDelegate) view).setUrlTag(url);
        }
        // The listener returns false, so Glide still runs its normal target handling. Failures are
        // reported to the callback here rather than from the target.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(application).asBitmap().load(url).dontAnimate().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                callback.onResult(Config.ResProvider.ResResult.createNew(false).setError("download failed exception", e));
                return false;
            }
        });
        if (placeholder != null) {
            requestBuilder = requestBuilder.placeholder(placeholder);
        }
        // Non-positive sizes are mapped to SIZE_ORIGINAL too: a width of 0 becomes
        // Integer.MIN_VALUE.
        requestBuilder.into(new CustomTarget<Bitmap>(width > 0 ? width : Integer.MIN_VALUE, height > 0 ? height : Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                // The success result carries the URL as an extra, so the caller can match it to
                // the request.
                callback.onResult(Config.ResProvider.ResResult.createNew(true).setValue(bitmapDrawable).putExtra("url", url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                // Receives the placeholder set above, or null when none was given. That value is
                // applied to the image delegate while the load runs.
                if (view instanceof ImageViewDelegate) {
                    ((ImageViewDelegate) view).applyImage(placeholder);
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> queryCacheInfo(String resourceName, Config.ResProvider.ResParam param) {
        return null;
    }

    @Override
    public void saveResource(String taskId, Config.ResProvider.ResParam param, Config.ResProvider.ResCallback callback, boolean background) {

    }
}
