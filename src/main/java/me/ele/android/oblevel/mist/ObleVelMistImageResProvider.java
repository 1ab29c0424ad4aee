package me.ele.android.oblevel.mist;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.delegate.ViewDelegate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imageloader.ImageLoadListener;
import imageadapter.ImageLoader;
import imageloader.LoadedDrawable;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.adapter.image.ImageRequest;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Monitor;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

public class ObleVelMistImageResProvider implements Config.ResProvider {

    /**
     * Blur parameters parsed from a style "effects" entry. When a key is missing or is not a
     * number, the defaults here apply: radius 0, sampling 1, factor 2.0.
     */
    public static class BlurEffect {
        public String name;
        public float radius = 0;
        public int sampling = 1;
        public float factor = 2.0f;
    }

    /**
     * Runs synchronously and calls onResult once with the shared result object, which holds a
     * drawable, an error, or neither. It is used both as the direct path and as the fallback when
     * the image loader reports failure.
     */
    private void loadLocalDrawable(ResParam resParam, Config.ResProvider.ResCallback resCallback, ResResult result) {
        String name = (String) resParam.value;
        ObleVelMistEnv env = (ObleVelMistEnv) resParam.get("env");
        Resources res = ObleVelInitializer.getContext().getResources();
        if (name.startsWith("asset://")) {
            try {
                String targetName = name.substring(Config.RES_ASSET_NAME_OFFSET);
                InputStream assetStream = res.getAssets().open(targetName);
                result.value = Drawable.createFromStream(assetStream, targetName);
            } catch (Throwable e) {
                ObleVelLogger.logError("ImageLoader", "obtainLocal get Asserts error", e);
                result.error = e;
                result.errorMsg = "obtainLocal get Asserts error";
            }
            resCallback.onResult(result);
        } else {
            try {
                int imageId = res.getIdentifier(name, "drawable", env.packageName);
                // getIdentifier returns 0 when no resource matches, so only positive ids are
                // loaded.
                if (imageId > 0) {
                    result.value = res.getDrawable(imageId);
                } else {
                    // Second lookup under the package name with ".build" appended, e.g.
                    // "com.example" becomes "com.example.build". If this also gives 0,
                    // result.value stays unset but the callback still fires.
                    imageId = res.getIdentifier(name, "drawable", env.packageName + ".build");
                    if (imageId > 0) {
                        result.value = res.getDrawable(imageId);
                    }
                }
            } catch (Throwable t) {
                ObleVelLogger.logError("ImageLoader", "obtainLocal get drawable error", t);
                result.error = t;
                result.errorMsg = "obtainLocal get drawable name error";
            }
            resCallback.onResult(result);
        }
    }

    @Override
    public void obtainLocal(String type, ResParam resParam, Config.ResProvider.ResCallback resCallback, boolean cacheable) {
        TraceUtil.beginTrace("MistImageResprovider#obtainLocal");
        // get mist env
        ObleVelMistEnv env = (ObleVelMistEnv) resParam.get("env");
        CardModel card = env.getCardModel();
        // A failed result is reported at once, and no lookup, loading or timing happens.
        if (card != null && card.isPreCreate()) { // 预加载阶段禁止加载资源
            resCallback.onResult(ResResult.createNew(false));
            TraceUtil.endTrace();
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        ResResult result = new ResResult();
        String name = (String) resParam.value;
        // An empty or null name reports the blank ResResult, with no value and no error.
        if (TextUtils.isEmpty(name)) {
            resCallback.onResult(result);
            TraceUtil.endTrace();
            return;
        }
        Resources res = ObleVelInitializer.getContext().getResources();
        if (res == null) {
            resCallback.onResult(result);
            TraceUtil.endTrace();
            return;
        }
        // The configuration picks between synchronous direct loading and the asynchronous
        // ImageLoader path.
        if (!ObleVelInitializer.getConfig().isCustomLoadLocalDrawable()) {
            loadLocalDrawable(resParam, resCallback, result);
        } else {
            int width = 0;
            int height = 0;
            // Width and height default to 0 when absent. If present they must be Numbers, or the
            // cast throws ClassCastException.
            if (resParam.containsKey("width")) {
                width = ((Number) resParam.get("width")).intValue();
            }
            if (resParam.containsKey("height")) {
                height = ((Number) resParam.get("height")).intValue();
            }

            int quality = readIntStyle(resParam, "quality");
            boolean isSpeed = readBooleanStyle(resParam, "image-speed");
            ImageRequest request = null;
            if (name.startsWith("asset://")) {
                try {
                    String targetName = name.substring(Config.RES_ASSET_NAME_OFFSET);
                    request = new ImageRequest(targetName);
                    request.setImageType(ImageRequest.IMageType.ASSERTS);
                } catch (Throwable e) {
                    ObleVelLogger.logError("ImageLoader", "obtainLocal isCustomLoadLocalDrawable get Asserts error", e);
                    result.error = e;
                    result.errorMsg = "obtainLocal isCustomLoadLocalDrawable get Asserts name error";
                }

            } else {
                try {
                    int imageId = res.getIdentifier(name, "drawable", env.packageName);
                    // Same two-package lookup as the direct path. If both fail, a request is still
                    // built with id 0.
                    if (imageId <= 0) {
                        imageId = res.getIdentifier(name, "drawable", env.packageName + ".build");
                    }
                    request = new ImageRequest(imageId);
                } catch (Throwable t) {
                    ObleVelLogger.logError("ImageLoader", "obtainLocal isCustomLoadLocalDrawable get drawable error", t);
                    result.error = t;
                    result.errorMsg = "obtainLocal isCustomLoadLocalDrawable get drawable id error";
                }
            }
            // request stays null only when building it threw, and then the result carrying that
            // error is reported.
            if (request != null) {
                request.setWidth(width);
                request.setHeight(height);
                request.setSpeed(isSpeed);
                request.setQuality(quality);
                request.setLoader(new ImageLoadListener() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        result.value = drawable;
                        resCallback.onResult(result);
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        // On loader failure the direct path runs with the same result object, so
                        // onResult is still called exactly once.
                        loadLocalDrawable(resParam, resCallback, result);
                    }
                });
                ObleVelInitializer.getService(ImageLoader.class).loadImage(env.getObleVelContext(), request);
            } else {
                resCallback.onResult(result);
            }
        }
        // Covers only the work done before this method returns, not any listener callback that
        // arrives later.
        long during = SystemClock.uptimeMillis() - uptimeMillis;
        Monitor monitor = env.getObleVelContext() != null ? env.getObleVelContext().getMonitor() : null;
        if (monitor != null) {
            monitor.addActionTime("loadLocalImage", during);
        }
        TraceUtil.endTrace();
    }

    /**
     * Reads a key from the "style" map. A Boolean is used as is, and a String goes through
     * Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. A missing key, a missing
     * style map or any other type gives false.
     */
    private static boolean readBooleanStyle(ResParam resParam, String key) {
        if (resParam == null) {
            return false;
        }
        Object style = resParam.get("style");
        if (style instanceof Map) {
            Object value = ((Map) style).get(key);
            if (value instanceof Boolean) {
                return (boolean) value;
            } else if (value instanceof String) {
                try {
                    return Boolean.parseBoolean(((String) value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Reads a key from the "style" map. A Number is truncated by intValue, so 2.9 gives 2. A
     * String is parsed with Integer.parseInt, so "abc" throws, is caught and gives 0. A missing
     * key or missing style map also gives 0.
     */
    private static int readIntStyle(ResParam resParam, String key) {
        if (resParam == null) {
            return 0;
        }
        Object style = resParam.get("style");
        if (style instanceof Map) {
            Object value = ((Map) style).get(key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            } else if (value instanceof String) {
                try {
                    return Integer.parseInt((String) value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * The index is the cache type reported by LoadedDrawable, giving names for types 0 to 3.
     */
    static final String[] cacheTypeNames = new String[]{"none", "mem_cache", "disk", "network"};

    private static String cacheTypeName(int cacheType) {
        // A cache type outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return cacheTypeNames[cacheType];
    }

    @Override
    public void obtainRemote(String type, ResParam resParam, Config.ResProvider.ResCallback resCallback, boolean cacheable) {
        TraceUtil.beginTrace("MistImageResprovider#obtainRemote");
        // get mist env
        ObleVelMistEnv env = (ObleVelMistEnv) resParam.get("env");
        CardModel card = env.getCardModel();
        if (card != null && card.isPreCreate()) { // 预加载阶段禁止加载资源
            resCallback.onResult(ResResult.createNew(false));
            TraceUtil.endTrace();
            return;
        }
        TraceUtil.beginTrace("MistImageResprovider#obtainRemote#buildImageRequest");
        long uptimeMillis = SystemClock.uptimeMillis();
        String originUrl = (String) resParam.value;
        int width = 0;
        int height = 0;
        if (resParam.containsKey("width")) {
            width = ((Number) resParam.get("width")).intValue();
        }
        if (resParam.containsKey("height")) {
            height = ((Number) resParam.get("height")).intValue();
        }
        int quality = readIntStyle(resParam, "quality");
        boolean isSpeed = readBooleanStyle(resParam, "image-speed");
        // The style key is "non-animation", so true here asks for no animation.
        boolean isAnim = readBooleanStyle(resParam, "non-animation");
        // When "download-original" is true, width and height are never set on the request.
        boolean isForceOrigin = readBooleanStyle(resParam, "download-original");
        ImageRequest request = new ImageRequest(originUrl);
        if (!isForceOrigin) {
            request.setWidth(width);
            request.setHeight(height);
        }
        request.setSpeed(isSpeed);
        request.setNonAnimation(isAnim);
        request.setQuality(quality);
        // The request priority is read from the "animate-count" style key.
        int priorityLevel = readIntStyle(resParam, "animate-count");
        request.setPriority(priorityLevel);

        String name = originUrl;
        if (name.startsWith("asset://")) {
            request.setImageType(ImageRequest.IMageType.ASSERTS);
        }
        Drawable defaultDrawable = (Drawable) resParam.get("defaultRes");
        ViewDelegate view = (ViewDelegate) resParam.get("view");
        // For image views, the URL is tagged on the delegate and the underlying ImageView, when
        // one can be cast to, becomes the request target.
        if (view instanceof com.lorrezo.android.mist.delegate.ImageViewDelegate) {
            ((com.lorrezo.android.mist.delegate.ImageViewDelegate) view).setUrlTag(originUrl);
            ImageView mistImage = view.castTarget(ImageView.class);
            if (mistImage != null) {
                request.setTarget(mistImage);
            }
        }
        BlurEffect blurEffect = null;
        Object style = resParam.get("style");
        // "effects" may be one map or a list of maps. If several blur entries exist the last one
        // wins, so [{type: blur, radius: 5}, {type: blur, radius: 10}] gives radius 10.
        if (style instanceof Map) {
            Object effect = ((Map) style).get("effects");
            if (effect != null) {
                List<BlurEffect> effects = new ArrayList<>();
                collectEffects(effect, effects);
                for (BlurEffect source : effects) {
                    if (TextUtils.equals("blur", source.name)) {
                        blurEffect = source;
                    }
                }
            }
        }
        Monitor monitor = env.getObleVelContext() != null ? env.getObleVelContext().getMonitor() : null;
        // blurEffect is null when no blur entry was found.
        request.setCallback(blurEffect);
        request.setPlaceholder(defaultDrawable);
        // The thread is captured when the request is made. Results carry forceCancel =
        // !isMainThread, so requests made off the main thread are flagged.
        boolean isMainThread = ViewUtil.isCurrentMainThread();
        request.setLoader(new ImageLoadListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                ObleVelLogger.infoLog("ImageLoader", "success callback image to mist isMainThread = " + isMainThread + ", callback = " + resCallback + ", originUrl = " + originUrl);
                ResResult result = ResResult.createNew(true);
                // A LoadedDrawable wrapper is unwrapped to its inner drawable, after recording
                // whether it is animated and where it was loaded from.
                if (drawable instanceof LoadedDrawable) {
                    LoadedDrawable holder = ((LoadedDrawable) drawable);
                    if (holder.isAnimated()) {
                        result.put("animate", true);
                    }
                    result.put("load_source", cacheTypeName(holder.getCacheType()));
                    drawable = holder.getInnerDrawable();
                }
                resCallback.onResult(result.setValue(drawable).putExtra("forceCancel", !isMainThread).putExtra("url", originUrl));
                // Completion time is measured from the start of obtainRemote, so it includes the
                // request setup as well as the download.
                long during = SystemClock.uptimeMillis() - uptimeMillis;
                if (monitor != null) {
                    monitor.addActionTime("loadRemoteImageCompleted", during);
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                ObleVelLogger.infoLog("ImageLoader", "error callback image to mist isMainThread = " + isMainThread + ", originUrl = " + originUrl);
                ObleVelLogger.logError("ImageLoader", "obtainRemote get error", exception);
                // On failure a failed result with the exception is reported and the placeholder
                // handling is left to the caller.
                resCallback.onResult(ResResult.createNew(false).putExtra("forceCancel", !isMainThread).setError("download failed exception", exception));
                long during = SystemClock.uptimeMillis() - uptimeMillis;
                if (monitor != null) {
                    monitor.addActionTime("loadRemoteImageCompleted", during);
                }
            }
        });
        // Closes the nested buildImageRequest trace. The outer obtainRemote trace is closed at the
        // end of the method, so the begin and end calls must stay paired in this order.
        TraceUtil.endTrace();
        ObleVelLogger.infoLog("ImageLoader", "request image to mist isMainThread = " + isMainThread + ", callback = " + resCallback + ", originUrl = " + originUrl);
        ObleVelInitializer.getService(ImageLoader.class).loadImage(env.getObleVelContext(), request);
        // "loadRemoteImage" records the time until loadImage returns, while
        // "loadRemoteImageCompleted" records the time until a listener callback.
        long during = SystemClock.uptimeMillis() - uptimeMillis;
        if (monitor != null) {
            monitor.addActionTime("loadRemoteImage", during);
        }
        TraceUtil.endTrace();
    }

    /**
     * Lists are walked one level deep, and only their Map elements are parsed. A Map must contain
     * "type". Because String.valueOf of a null value gives "null", the null check only catches a
     * missing key. Only "blur" is parsed, and other types just log a warning.
     */
    private static void collectEffects(Object result, List<BlurEffect> effects) {
        if (effects == null) {
            return;
        }
        if (result instanceof List) {
            for (Object element : (List) result) {
                if (element instanceof Map) {
                    collectEffects((Map) element, effects);
                }
            }
        } else if (result instanceof Map) {
            String effectName = null;
            Map p = ((Map) result);
            if (p.containsKey("type")) {
                effectName = String.valueOf(p.get("type"));
            }
            if (effectName == null) {
                com.lorrezo.android.mist.util.LogUtil.warn("effect format is invalid.");
                return;
            }
            if ("blur".equals(effectName)) {
                // 解析blur参数
                BlurEffect blurEffect = new BlurEffect();
                blurEffect.name = effectName;
                Object radius = p.get("radius");
                blurEffect.radius = radius instanceof Number ? ((Number) radius).floatValue() : 0;
                Object sampling = p.get("sampling");
                blurEffect.sampling = sampling instanceof Number ? ((Number) sampling).intValue() : 1;
                Object factor = p.get("factor");
                blurEffect.factor = factor instanceof Number ? ((Number) factor).floatValue() : 2.0f;

                effects.add(blurEffect);
            } else {
                com.lorrezo.android.mist.util.LogUtil.warn("effect '" + effectName + "' has not supported.");
            }
        }
    }

    @Override
    public void saveResource(String type, ResParam resParam, Config.ResProvider.ResCallback resCallback, boolean cacheable) {
    }

    @Override
    public HashMap<String, Object> queryCacheInfo(String i, ResParam resParam) {
        // Always returns null, so no cache information is reported.
        return null;
    }
}
