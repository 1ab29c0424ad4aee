/*
 * Holds an image node's parsed properties and applies them either to a pooled ImageDrawable
 * (onDrawableAttached) or to a real ImageView (applyTo). isNodeProperty fills the fields from
 * style values, using parseContentMode for both content modes. Both apply paths copy the size, the
 * gif flag and the style entries into the shared imageParams map before asking the loader for the
 * image. Results come back through ImageLoadCallback or LoadFinishCallback. These hold the node
 * and view weakly, reapply the scale matrix or show the error image, record the intrinsic size and
 * fire node events.
 */
package mist.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.delegate.ImageViewDelegate;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.node.image.DisplayImageNode;
import com.lorrezo.android.mist.flex.node.image.ImageDrawable;
import com.lorrezo.android.mist.flex.node.image.ImageInfo;
import com.lorrezo.android.mist.flex.node.image.ImageInfoSink;
import com.lorrezo.android.mist.flex.node.image.ImageUrl;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ImageLoader2;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.Const;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.registry.DefaultPlugin;
import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class ImageNode extends DisplayNode2 {

    /**
     * Set only from "image-url" through DefaultPlugin.identity, so it keeps its previous value, or
     * null, when no such plugin is registered.
     */
    String imageUrl;
    /**
     * Parsed from "image". applyTo first shows a cached copy of its path, and onError reloads that
     * path as the fallback when imageUrl is empty.
     */
    ImageUrl image;
    /**
     * Always marked as an asset by isNodeProperty. applyTo uses it only when its path is non-empty
     * and imageUrl is empty.
     */
    ImageUrl imageExtra;
    /**
     * Loaded with its own env in onError when the main image fails and imageUrl is set or image is
     * null.
     */
    ImageUrl errorImage;
    /**
     * Written by ImageLoadCallback.onError with the loader's message, whether or not a fallback
     * image was shown.
     */
    String errorMessage;

    /**
     * Null means the view's background is left unchanged on error.
     */
    public Integer errorBackgroundColor = null;
    public int errorContentMode = 0;
    public ImageView.ScaleType errorScaleType = null;
    /**
     * Starts as FIT_XY, the same value parseContentMode gives for unknown modes.
     */
    ImageView.ScaleType contentScaleType = ImageView.ScaleType.FIT_XY;

    /**
     * Filled by ImageLoadCallback.onLoaded from the loaded drawable; both become -1 when the
     * loader reports a null drawable.
     */
    int intrinsicWidth;
    int intrinsicHeight;

    boolean loading = false;
    boolean pending = false;

    /**
     * Shared by onDrawableAttached and applyTo and not cleared between calls, so entries from
     * earlier calls remain. styleMap is merged last, so a style key named width, height or
     * gifEnable overwrites the computed value.
     */
    Map<String, Object> imageParams = new HashMap<String, Object>();
    int contentMode = 0;
    /**
     * Null makes applyTo set a color filter of 0, a fully transparent tint, so a reused view shows
     * no earlier tint.
     */
    Integer tintColor = null;
    public boolean gifEnabled = true;

    public ImageNode(ViewNode node) {
        super(node);
    }

    // Maps a content mode to a scale type or to alignment flags
    // (16 top, 17 bottom, 4096 left, 4352 right, combined for corners).
    private static DisplayImageNode.ScaleConfig parseContentMode(Object mode) {
        if (mode instanceof Number) {
            int value = ((Number) mode).intValue();
            switch (value) {
                case 502:
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.CENTER);
                case 517:
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.FIT_XY);
                case 518:
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.FIT_CENTER);
                case 519:
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.CENTER_CROP);
                case 520:
                    return new DisplayImageNode.ScaleConfig(16);
                case 521:
                    return new DisplayImageNode.ScaleConfig(17);
                case 522:
                    return new DisplayImageNode.ScaleConfig(4096);
                case 523:
                    return new DisplayImageNode.ScaleConfig(4352);
                case 524:
                    return new DisplayImageNode.ScaleConfig(4112);
                case 525:
                    return new DisplayImageNode.ScaleConfig(4368);
                case 526:
                    return new DisplayImageNode.ScaleConfig(4113);
                case 527:
                    return new DisplayImageNode.ScaleConfig(4369);
                default:
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.FIT_XY);
            }
        } else if (mode instanceof String) {
            String value = (String) mode;
            switch (value) {
                // The default label shares this case, so any unknown string also yields FIT_XY.
                case "scale-to-fill":
                default:
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.FIT_XY);
                case "scale-aspect-fill":
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.CENTER_CROP);
                case "scale-aspect-fit":
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.FIT_CENTER);

                case "top":
                    return new DisplayImageNode.ScaleConfig(16);
                case "bottom":
                    return new DisplayImageNode.ScaleConfig(17);
                case "center":
                    return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.CENTER);
                case "right":
                    return new DisplayImageNode.ScaleConfig(4352);
                case "left":
                    return new DisplayImageNode.ScaleConfig(4096);

                case "top-left":
                    return new DisplayImageNode.ScaleConfig(4112);
                case "top-right":
                    return new DisplayImageNode.ScaleConfig(4368);
                case "bottom-left":
                    return new DisplayImageNode.ScaleConfig(4113);
                case "bottom-right":
                    return new DisplayImageNode.ScaleConfig(4369);
            }
        }
        // Reached only when the value is neither a Number nor a String, including null.
        return new DisplayImageNode.ScaleConfig(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onDrawableAttached(Drawable drawable, View target) {
        ImageDrawable imageDrawable = (ImageDrawable) drawable;

        imageDrawable.setColor(backgroundColor);
        imageDrawable.setBackground(background);
        // Converts alpha from the 0 to 1 range into 0 to 255. For example, 0.5 gives floor(127.5)
        // = 127.
        imageDrawable.setAlpha((int) Math.floor(alpha * 255f));

        RectF rect = node.getRectF();

        Context context = node.getNodeData().context;
        Resources res = context.getResources();

        imageDrawable.setup(rect, this.contentMode, this.contentScaleType, res);
        imageDrawable.setPlaceholderColor(this.errorBackgroundColor);
        imageDrawable.setPendingScale(this.errorScaleType, this.errorContentMode);

        // The main and error images each resolve their own env, because the two ImageUrls may need
        // different envs.
        Env env = DisplayImageNode.resolveEnv(image, getConfig().env, context.getPackageName());
        Env errorEnv = DisplayImageNode.resolveEnv(errorImage, getConfig().env, context.getPackageName());

        ImageDrawable.ImageLoadCallback callback = new LoadFinishCallback(node, target);

        // Here the size comes from the layout rect as floats, whereas applyTo uses the view's
        // layout params.
        imageParams.put("width", rect.width());
        imageParams.put("height", rect.height());
        imageParams.put("gifEnable", gifEnabled);

        if(styleMap != null && !styleMap.isEmpty()) {
            imageParams.putAll(styleMap);
        }

        // Clearing first keeps a drawable reused from the pool from keeping a border set for
        // another node.
        imageDrawable.clearBorder();
        // Corner radii go through toRadiusArray with the rect's width and height before being
        // handed to the drawable.
        if (hasBorderColor || cornerRadii != null || borderStyle != null) {
            imageDrawable.setBorder(
                    borderWidths, borderColors, hasBorderWidth, borderStyle,
                    toRadiusArray(cornerRadii, rect.width(), rect.height()),
                    getConfig().isAppXEnabled()
            );
        }

        imageDrawable.load(
                env, res,
                imageUrl,
                new ImageDrawable.ImageRequest2(env, image),
                new ImageDrawable.ImageRequest2(errorEnv, errorImage), callback, imageParams);
    }

    @Override
    public void applyTo(View target, final ViewGroup parent) {
        super.applyTo(target, parent);

        final ImageView imageView = (ImageView) target;
        Context context = target.getContext();
        imageView.setScaleType(contentScaleType);
        imageView.setColorFilter(tintColor != null ? tintColor: 0);

        // Resolved once and shared with the callback, which holds it only weakly.
        final Env env = DisplayImageNode.resolveEnv(image, getConfig().env, context.getPackageName());

        if (getConfig().getMistItem().isFadeInEnabled()) {
            env.put("_imageFadeIn_", true);
        }
        final ViewDelegate delegate = ViewDelegate.wrap(imageView);

        final ImageLoadCallback callback = new ImageLoadCallback(node, imageView, env, delegate);

        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // These are layout-param values, so they may be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // rather than pixel sizes.
        imageParams.put("width", layoutParams.width);
        imageParams.put("height", layoutParams.height);
        imageParams.put("gifEnable", gifEnabled);
        if(styleMap != null && !styleMap.isEmpty()) {
            imageParams.putAll(styleMap);
        }

        Resources res = context.getResources();

        // The normal path runs unless imageExtra has a path and imageUrl is empty. For example, an
        // imageExtra of "logo.gif" with no imageUrl takes the else branch.
        if (TextUtils.isEmpty(imageExtra == null ? null : imageExtra.path)
                || !TextUtils.isEmpty(imageUrl)) {
            if (!TextUtils.isEmpty(image == null ? null : image.path)) {
                // 如果是URL模式，则一直先加载缓存的图片
                Drawable imageDrawable;

                // Cache-only lookup. When it returns null, the view keeps whatever it showed
                // before.
                imageDrawable = ImageLoader2.loadCachedDrawable(env, delegate, res, image.path,
                        false, false);

                if (imageDrawable != null) {
                    // An ImageView delegate receives the drawable as its image and is tagged as a
                    // LOCAL image. Any other delegate gets the drawable as its background.
                    if (delegate != null) {
                        if (delegate instanceof ImageViewDelegate) {
                            ((ImageViewDelegate) delegate).applyImage(imageDrawable);
                            ImageInfoSink imageInfoSink = delegate.castTarget(ImageInfoSink.class);
                            if (imageInfoSink != null) {
                                imageInfoSink.setImageInfo(new ImageInfo(ImageInfo.Type.LOCAL, image.path));
                            }
                        } else {
                            delegate.setBackground(imageDrawable);
                        }
                    }
                }
            } else if(!TextUtils.isEmpty(imageUrl)){
                // With no image path but a URL to load, the old drawable of a reused view is
                // cleared before the request starts.
                imageView.setImageDrawable(null);
            }
        } else {
            // Extra images always allow gif playback, whatever gifEnabled says.
            imageParams.put("gifEnable", true);

            if (imageExtra.isAsset) {
                // asset://mist_logo.png
                ImageLoader2.getInstance().display(env, res, delegate, "asset://" + imageExtra.path, null, callback, imageParams);
            } else {
                String path = imageExtra.path;
                if (imageExtra.path.endsWith(".gif")) {
                    path = imageExtra.path.substring(0, imageExtra.path.length() - 4);
                }
                // res://mist_logo
                ImageLoader2.getInstance().display(env, res, delegate, "res://" + (path), null, callback, imageParams);
            }

            DisplayImageNode.applyMatrixTransform(
                    imageView, layoutParams.width, layoutParams.height,
                    imageView.getDrawable(),
                    contentScaleType, contentMode);
        }

        // With neither a URL nor an image path there is nothing to request, so only the matrix is
        // applied before returning.
        if (TextUtils.isEmpty(imageUrl) && (image == null || TextUtils.isEmpty(image.path))) {
            DisplayImageNode.applyMatrixTransform(
                    imageView, layoutParams.width, layoutParams.height,
                    imageView.getDrawable(),
                    contentScaleType, contentMode);
            return;
        }

        // Passes the image path, or null when image is unset, alongside the URL.
        ImageLoader2.getInstance().display(env, res, delegate,
                imageUrl,
                image == null ? null : image.path, callback, imageParams);
        DisplayImageNode.applyMatrixTransform(
                imageView, layoutParams.width, layoutParams.height,
                imageView.getDrawable(),
                contentScaleType, contentMode);

    }

    @Override
    public boolean isPlainDisplayNode() {
        if (getConfig().getMistItem().isFadeInEnabled()) {
            return false;
        }
        if (backgroundColor != null) {
            return false;
        }
        if (tintColor != null) {
            return false;
        }
        if (imageExtra != null && imageExtra.path != null && imageExtra.path.endsWith(".gif")) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        if ("image".equals(name)) {
            // String.valueOf turns a null value into the text "null" before parsing.
            image = ImageUrl.parse(String.valueOf(value));
        } else if ("image-extra".equals(name)) {
            ImageUrl imageUrl = new ImageUrl();
            imageUrl.isAsset = true;
            imageUrl.path = String.valueOf(value);
            imageExtra = imageUrl;
        } else if ("image-url".equals(name)) {
            DefaultPlugin defaultPlugin = node.getNodeData().getModuleRegistry().getPlugin(DefaultPlugin.class);

            if (defaultPlugin != null) {
                imageUrl = defaultPlugin.identity(String.valueOf(value));
            }
        } else if ("error-image".equals(name)) {
            this.errorImage = ImageUrl.parse(String.valueOf(value));
        } else if ("error-background-color".equals(name)) {
            // A number is used as the color directly; any other value is parsed as a color string.
            if (value instanceof Number) {
                // A Number is taken as the color itself. Any other type is cast to String, so a
                // non-String value throws ClassCastException here.
                this.errorBackgroundColor = ((Number) value).intValue();
            } else {
                this.errorBackgroundColor = FlexParseUtil.parseColorOrDefault(
                        (String) value, node.getNodeData().isAppXEnabled());
            }
        } else if ("error-content-mode".equals(name)) {

            // Both content-mode keys share parseContentMode, so they accept the same numbers and
            // keywords.
            DisplayImageNode.ScaleConfig scaleConfig = parseContentMode(value);
            this.errorContentMode = scaleConfig.matrixMode;
            this.errorScaleType = scaleConfig.scaleType;

        } else if ("content-mode".equals(name)) {

            DisplayImageNode.ScaleConfig scaleConfig = parseContentMode(value);
            this.contentMode = scaleConfig.matrixMode;
            this.contentScaleType = scaleConfig.scaleType;

        } else if ("tint-color".equals(name)) {
            // The declared type must agree with the runtime class. Any other combination leaves
            // tintColor unchanged.
            if (type == Const.Type.String && value instanceof String) {
                tintColor = FlexParseUtil.parseColor((String) value);
            } else if (type == Const.Type.Color && value instanceof Number) {
                tintColor = ((Number) value).intValue();
            }
        } else {
            return super.isNodeProperty(name, type, value);
        }
        return true;
    }

    private boolean isCacheSizeEnabled() {
        return false;
    }

    /**
     * An inner class, so it reads and writes the enclosing node's fields directly. The view, node,
     * env and delegate are held weakly so that a pending load does not keep them alive.
     */
    public class ImageLoadCallback implements ImageLoader2.ImageCallback {

        final WeakReference<ViewNode> nodeRef;
        final WeakReference<ImageView> imageViewRef;

        final WeakReference<Env> envRef;
        final WeakReference<ViewDelegate> delegateRef;

        public ImageLoadCallback(ViewNode node, ImageView imageView, Env env, ViewDelegate delegate) {
            this.nodeRef = new WeakReference<ViewNode>(node);
            this.imageViewRef = new WeakReference<ImageView>(imageView);
            this.envRef = new WeakReference<Env>(env);
            this.delegateRef = new WeakReference<ViewDelegate>(delegate);
        }

        @Override
        public boolean onLoaded(String url, Drawable drawable) {
            if (isCacheSizeEnabled()) {
                // 在图片到达时存储尺寸
                if(getConfig().getMistItem().getLayoutCache().get(ImageNode.this.imageUrl)==null){
                    getConfig().getMistItem().getLayoutCache().put(ImageNode.this.imageUrl,
                            new int[]{(drawable == null ? 0 : drawable.getIntrinsicWidth()), (drawable != null ? drawable.getIntrinsicHeight() : 0)});
                }
                return true;
            }

            // Does nothing and returns false once the view has been collected.
            if (this.imageViewRef == null || this.imageViewRef.get() == null) {
                return false;
            }

            // 成功时检查新图的矩阵
            ImageView imageView = imageViewRef.get();

            // Uses the view's measured size here, unlike applyTo, which uses layout params.
            DisplayImageNode.applyMatrixTransform(
                    imageView, imageView.getWidth(), imageView.getHeight(),
                    drawable, contentScaleType, contentMode);

            if (imageView instanceof ImageInfoSink) {
                ((ImageInfoSink) imageView).setImageInfo(new ImageInfo(ImageInfo.Type.NETWORK, url));
            }

            // on-complete fires here only when no error image is configured.
            if (errorImage == null && nodeRef.get().hasEvent("on-complete")) {
                nodeRef.get().fireEvent("on-complete", null);
            }

            if(drawable!=null){
                intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicHeight = drawable.getIntrinsicHeight();
            } else {
                intrinsicHeight = intrinsicWidth = -1;
            }

            if (nodeRef.get().hasEvent("on-complete")) {
                nodeRef.get().fireEvent("onLoad", null);
            }

            return false;
        }

        @Override
        public boolean onError(String url, String errorMessage, Throwable throwable) {

            if (image != null && TextUtils.isEmpty(imageUrl)) {

                // The fallback needs both the env and the delegate; if either has been collected,
                // the method skips straight to storing the message.
                if (envRef != null && envRef.get() != null && delegateRef != null && delegateRef.get() != null) {
                    Drawable drawable = ImageLoader2.loadDrawable(envRef.get(), delegateRef.get(),
                            image.path, false, true);

                    ViewDelegate delegate = delegateRef.get();
                    if (delegate instanceof ImageViewDelegate) {
                        ((ImageViewDelegate) delegate).applyImage(drawable);
                    }

                }

            } else if (errorImage != null) {

                if (this.imageViewRef != null && this.imageViewRef.get() != null
                        && delegateRef != null && delegateRef.get() != null) {

                    // errorImage may need a different env from the main image, so it is resolved
                    // again from the config rather than taken from envRef.
                    Env errorEnv = DisplayImageNode.resolveEnv(errorImage, getConfig().env,
                            getConfig().context.getPackageName());

                    Drawable drawable = ImageLoader2.loadDrawable(errorEnv, delegateRef.get(),
                            errorImage.path, false, true);

                    ViewDelegate delegate = delegateRef.get();
                    if (delegate instanceof ImageViewDelegate) {

                        ImageViewDelegate imageViewDelegate = ((ImageViewDelegate) delegate);

                        imageViewDelegate.applyImage(drawable);

                        ImageInfoSink imageInfoSink = imageViewDelegate.castTarget(ImageInfoSink.class);
                        if (imageInfoSink != null) {
                            // Tags the view as showing the FALLBACK image so it can tell this
                            // apart from a network or local image.
                            imageInfoSink.setImageInfo(new ImageInfo(ImageInfo.Type.FALLBACK, errorImage.path));
                        }

                        if (errorBackgroundColor != null) {
                            imageViewDelegate.setBackgroundColor(errorBackgroundColor);
                        }

                        if (errorScaleType != null) {
                            ImageView imageView = imageViewDelegate.castTarget(ImageView.class);

                            imageView.setScaleType(errorScaleType);

                            if (errorScaleType == ImageView.ScaleType.MATRIX) {
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                                // The error matrix uses layout-param sizes and the error content
                                // mode, not the normal one.
                                DisplayImageNode.applyMatrixTransform(
                                        imageView, layoutParams.width, layoutParams.height,
                                        drawable,
                                        errorScaleType, errorContentMode
                                );
                            }
                        }
                    }

                }
            }
            ImageNode.this.errorMessage = errorMessage;

            // The event is fired only while the view is still alive.
            if (this.imageViewRef != null && imageViewRef.get() != null) {
                if (nodeRef.get().hasEvent("onError")) {
                    nodeRef.get().fireEvent("onError", null);
                }
            }
            return true;
        }


    }

    /**
     * Static callback for the drawable path. Since it only sees the node, its reaction to a load
     * is limited to firing events, and it logs and returns when the node has been collected.
     */
    public static class LoadFinishCallback implements ImageDrawable.ImageLoadCallback {
        final WeakReference<ViewNode> nodeRef;
        final WeakReference<View> viewRef;

        LoadFinishCallback(ViewNode node, View target) {
            this.nodeRef = new WeakReference<>(node);
            this.viewRef = new WeakReference<>(target);
        }


        @Override
        public boolean onLoaded(String url, Drawable drawable) {

            ViewNode node = nodeRef.get();
            if (node == null) {
                LogUtil.warn("MistImageLoadFinishCallback.onSuccess >> node ref is missing.");
                return false;
            }

            // Both on-complete and onLoad fire, but only when the node has an on-complete handler.
            if(node.hasEvent("on-complete")){
                node.fireEvent("on-complete", null);
                node.fireEvent("onLoad",null);
            }

            return true;
        }

        @Override
        public void onError(String url) {

            ViewNode node = nodeRef.get();
            if (node == null) {
                LogUtil.warn("MistImageLoadFinishCallback.onFail >> node ref is missing.");
                return;
            }

            if(!node.hasEvent("on-complete")){
                return;
            }

            node.fireEvent("onError", null);
        }

    }
}
