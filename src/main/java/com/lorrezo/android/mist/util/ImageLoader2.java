/*
 * Loads images through the configured ResProvider and shows them on view delegates. display shows
 * an optional placeholder first, then requests the real image from the provider. Its callback
 * either hands the result to an ImageCallback or loads it into an ImageViewDelegate, optionally
 * wrapped in a fade-in transition that starts from a solid color. loadCachedDrawable is the
 * synchronous path: it checks a shared LruCache of bitmaps keyed by package name and source, falls
 * back to the provider's local lookup, and caches any BitmapDrawable result. The singleton owns
 * the cache and keeps the provider taken from MistCore's config when it is first created.
 */
package com.lorrezo.android.mist.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Debug;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.collection.LruCache;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.delegate.ImageViewDelegate;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.node.image.ImageDrawable;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader2 {

    private static ImageLoader2 instance;		//实例
    /**
     * Guards the lazy creation in getInstance.
     */
    private static final Object LOCK = new Object();

    /**
     * Sized in bytes: sizeOf returns each bitmap's byte count, so the limit caps total bitmap
     * memory rather than the number of entries.
     */
    private LruCache<String, Bitmap> memoryCache; //缓存的map

    private Config.ResProvider resProvider;
    /**
     * Fade length in milliseconds, used when the env fade flag triggers a fade but the style gives
     * no fade-in-duration.
     */
    static int defaultFadeDuration = 1000;

    private ImageLoader2() {
        this.resProvider = MistCore.getInstance().getConfig().getResProvider();
        // One eighth of the native heap size with a floor of 1024, e.g. a 64 MiB native heap gives
        // an 8 MiB cache.
        int defaultMaxSize = Math.max((int)Debug.getNativeHeapSize()/8, 1024);
        LogUtil.debug("ImageLoader Cache Size:" + defaultMaxSize);
        this.memoryCache = new LruCache<String, Bitmap>(defaultMaxSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value != null? value.getByteCount(): 0;
            }

        };
    }

    /**
     * With keepSize the drawable is wrapped in an ImageDrawable, whose inner bounds
     * ImageTransitionDrawable keeps in step on each invalidation. The color layer comes first, so
     * startTransition fades from the color to the image.
     */
    static TransitionDrawable createFadeDrawable(Drawable drawable, int fadeInColor, boolean keepSize){
        if(keepSize){
            ImageDrawable imageDrawable = new ImageDrawable();
            imageDrawable.setDrawable(drawable);
            drawable = imageDrawable;
        }

        ImageTransitionDrawable td = new ImageTransitionDrawable(
                new Drawable[]{new ColorDrawable(fadeInColor), drawable});

        return td;
    }

    public static ImageLoader2 getInstance(){
        // Every call takes the lock, including calls made after the instance exists.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ImageLoader2();
            }
        }
        return instance;
    }

    public HashMap<String, Object> getCacheInfo(String source){
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.value = source;

        return this.resProvider.queryCacheInfo("image", param);
    }

    public void display(final Env env,
                        final Resources res,
                        final ViewDelegate delegate,
                        final String src,
                        final String placeholderSrc,
                        final ImageCallback downloadedCallback,
                        final Map options){
        if(delegate == null && downloadedCallback == null){
            LogUtil.warn("the delegate and downloaded callback should not be null at the same time!");
            return;
        }

        Drawable placeholderDrawable = null;

        //加载本地占位图
        if(!TextUtils.isEmpty(placeholderSrc)){
            // The placeholder is loaded through the synchronous cached path and is not applied to
            // the view here, because applyToView is false.
            placeholderDrawable = loadCachedDrawable(env, delegate, res, placeholderSrc, false, false);

            //加载成功，立刻展示
            if(downloadedCallback != null){
                // The callback gets the placeholder under the main src url, and the drawable may
                // be null when the placeholder failed to load.
                downloadedCallback.onLoaded(src, placeholderDrawable);
            }
        }

        //没有图片地址时只展示占位图
        if(TextUtils.isEmpty(src)){
            // With no src, the placeholder becomes the image of an ImageViewDelegate or the
            // background of any other delegate, and a null placeholder clears what was shown.
            if(delegate != null){
                if(delegate instanceof  ImageViewDelegate){
                    ((ImageViewDelegate)delegate).applyImage(placeholderDrawable);
                }else{
                    delegate.setBackground(placeholderDrawable);
                }
            }

            return;
        }

        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.value = src;
        param.put("env", env);
        param.put("defaultRes", placeholderDrawable);
        // Options are added after env and defaultRes, so an option with either key replaces them;
        // view is put last and overrides any option with that key.
        if(options != null){
            param.putAll(options);
        }
        if(delegate != null){
            param.put("view", delegate);
        }

        final long startNanos = System.nanoTime();

        //渐显效果
        int fadeInColor = 0;
        Integer ov = null;
        // Stays 0 when the style has no fade-in-duration, which leaves the env flag to decide
        // whether to fade.
        int fadeInDuration = 0;
        if(options != null && options.containsKey("style")){
            Object style = options.get("style");
            if(style instanceof Map){
                Map styleMap = (Map)style;
                if(styleMap.containsKey("fade-in-color")){
                    ov = FlexParseUtil.parseColor(String.valueOf(styleMap.get("fade-in-color")));
                }
                if(styleMap.containsKey("fade-in-duration")){
                    fadeInDuration = ValueUtils.parseInt(String.valueOf(styleMap.get("fade-in-duration")), 800);
                }
            }
        }

        // fadeInColor stays 0 unless a fade-in-color style parsed to a non-null value.
        if(ov != null){
            fadeInColor = ov;
        }

        // Copied into finals so the anonymous callback below can read them.
        final int fadeDuration = fadeInDuration;
        final int fadeColor = fadeInColor;

        Config.ResProvider.ResCallback cb = new Config.ResProvider.ResCallback() {
            long requestNanos = startNanos;

            @Override
            public void onResult(Config.ResProvider.ResResult res) {
                if(requestNanos != startNanos){
                    return;
                }

                // An ignored result touches neither the callback nor the view.
                if(res.ignore) {
                    if(MistCore.getInstance().isDebugMode()){
                        LogUtil.debug("provider mark this invoke should be IGNORE.");
                    }

                    return;
                }

                if(res.success){
                    LogUtil.debug("ImageLoad.Success url=" + src);

                    if(res.value != null && res.value instanceof Drawable){

                        Drawable dw = (Drawable)res.value;

                        // Bounds are set to the intrinsic size before any consumer sees the
                        // drawable; a drawable without an intrinsic size reports -1 for both.
                        dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());

                        if(downloadedCallback != null){
                           //返回真，不向下传递，内部处理了。
                            if(downloadedCallback.onLoaded(src, dw)){
                                return;
                            }
                        }

                        // Extras such as forceCurThd, forceCancel and animate count only when they
                        // hold Boolean TRUE; forceCurThd is passed through to loadImage.
                        boolean forceCurThd = Boolean.TRUE.equals(res.get("forceCurThd"));
                        if(delegate != null && delegate instanceof ImageViewDelegate){

                            boolean forceCancel = Boolean.TRUE.equals(res.get("forceCancel"));
                            // With forceCancel the image is loaded with no fade, and loadImage's
                            // fourth argument is true.
                            if(forceCancel){
                                ((ImageViewDelegate)delegate).loadImage(src, dw, false, true, forceCurThd);
                                return;
                            }

                            boolean ef = Boolean.TRUE.equals(env.get("_imageFadeIn_"));
                            Object source = res.get("load_source");

                            boolean animate = Boolean.TRUE.equals(res.get("animate"));

                            // Fades when the style sets a duration, or when env's _imageFadeIn_ is
                            // TRUE and load_source is network or disk. With the env flag and no
                            // style duration, the fade lasts defaultFadeDuration, 1000 ms.
                            if(fadeDuration > 0 || (ef && ("network".equals(source) || "disk".equals(source)))){
                                TransitionDrawable td = createFadeDrawable(dw, fadeColor, animate);
                                //开启渐显效果.
                                td.startTransition(fadeDuration > 0? fadeDuration: defaultFadeDuration);

                                // The transition replaces the plain drawable, so loadImage
                                // receives the fading layer stack.
                                dw = td;
                            }

                            ((ImageViewDelegate)delegate).loadImage(src, dw, false, false, forceCurThd);

                        }
                    }
                }else{
                    // Failures are reported only to the ImageCallback; the view is not changed
                    // here.
                    LogUtil.debug("ImageLoad.Failure url=" + src);
                    if(downloadedCallback != null){
                        downloadedCallback.onError(src, res.errorMsg, res.error);
                    }
                }
            }
        };

        LogUtil.debug("ImageLoad.Start url=" + src);
        this.resProvider.obtainRemote("image", param, cb, true);
    }

    /**
     * Returns whatever the callback stored, so the result is non-null only if the provider invokes
     * onResult before obtainLocal returns.
     */
    public Drawable loadDrawableFromProvider(final Env env, final ViewDelegate view, Resources resourceRef, String imageSrc, final boolean asBackground, final boolean applyToView){
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.value = imageSrc;
        if(view != null){
            param.put("view", view);
        }

        param.put("env", env);
        if(resourceRef != null){
            param.put("resources", resourceRef);
        }

        final Config.ResProvider.ResResult resResult = new Config.ResProvider.ResResult();

        MistCore.getInstance().getConfig().getResProvider().obtainLocal("image", param, new Config.ResProvider.ResCallback() {

            @Override
            public void onResult(Config.ResProvider.ResResult res) {
                Drawable drawable = (Drawable)res.value;
                resResult.value = drawable;

                if(applyToView && view != null && drawable != null){
                    // The drawable goes to the background when asBackground is set or when the
                    // view is not an ImageViewDelegate.
                    if(asBackground || !(view instanceof ImageViewDelegate))
                        view.setBackground(drawable);
                    else
                        ((ImageViewDelegate)view).applyImage(drawable);
                }
            }
        }, false);

        return (Drawable) resResult.value;
    }

    public static Drawable loadDrawable(Env env, ViewDelegate view, String imageSrc, boolean asBackground, boolean applyToView) {
        // With no view, loadCachedDrawable falls back to the application's resources on a cache
        // hit.
        Resources r = view != null? view.getResources(): null;
        return loadCachedDrawable(env, view, r, imageSrc, asBackground, applyToView);
    }

    public static Drawable loadCachedDrawable(Env env, ViewDelegate view, Resources res, String imageSrc,
                                                     boolean asBackground, boolean applyToView){
        Drawable drawable = null;
        // The key joins package name and source, e.g. package "a" and source "b.png" give
        // "a$b.png", so the same source in two packages is cached separately.
        String cacheKey = env.packageName + "$" + imageSrc;

        final Bitmap cache = getInstance().memoryCache.get(cacheKey);
        // A hit wraps the shared bitmap in a new BitmapDrawable and skips the provider.
        if(cache != null){
            if(res == null){
                res = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext().getResources();
            }

            drawable = new BitmapDrawable(res, cache);
        }

        if(drawable == null){
            try {
                drawable = getInstance().loadDrawableFromProvider(env, view, res, imageSrc, asBackground, applyToView);
                // Only BitmapDrawable results are cached; other drawable types go to the provider
                // on every call.
                if (drawable instanceof BitmapDrawable) {
                    //增加缓存
                    getInstance().memoryCache.put(cacheKey, ((BitmapDrawable) drawable).getBitmap());
                }
            } catch (Throwable e) {
                LogUtil.error("Can't get drawable from resource with id=" + imageSrc + " in package '" + env.packageName + "'");
            }
        }

        return drawable;
    }

    /**
     * onLoaded returning true tells display the drawable was handled, which stops it from loading
     * into the view; display ignores onError's result.
     */
    public interface ImageCallback{
        boolean onLoaded(String url, Drawable drawable);
        boolean onError(String url, String errorMsg, Throwable error);
    }

    static class ImageTransitionDrawable extends TransitionDrawable {
        Drawable[] layers;

        public ImageTransitionDrawable(Drawable[] layers) {
            super(layers);
            this.layers = layers;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            // When an ImageDrawable layer invalidates, its inner drawable is first resized to the
            // wrapper's bounds, so the image follows the size that the transition gives the
            // wrapper.
            if(who instanceof ImageDrawable){
                ((ImageDrawable) who).getDrawable().setBounds(who.getBounds());
            }

            super.invalidateDrawable(who);
        }

        @Override
        public void invalidateSelf() {
            super.invalidateSelf();
        }
    }
}
