/*
 * Represents an image element in a flex layout. Style parsers turn template properties into
 * fields: the network URL, a local or asset source, error fallbacks, the scale mode, tint and GIF
 * support. The node then either builds an ImageView (getViewInternal, onViewReused) or, for simple
 * images, a flattened ImageDrawable (createDrawableContent). Both paths hand loading to
 * ImageLoader2 with a callback that holds only weak references. The callbacks record the loaded
 * size and fire onLoad, onError and on-complete. With widthFix or heightFix they store the image's
 * intrinsic size in the item's layout cache and request an async state update, so that
 * beforeLayout can derive the missing dimension on the next layout.
 */
package com.lorrezo.android.mist.flex.node.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.delegate.ImageViewDelegate;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.NodeFlattenChecker;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ImageLoader2;
import com.lorrezo.android.mist.util.ImageLoader2.ImageCallback;
import com.lorrezo.android.mist.util.LogUtil;

import app.action.context.NodeEvent;
import app.action.context.TemplateEventObject;
import app.registry.DefaultPlugin;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Image Node
 * Supported properties:
 *      - src
 *      - mode
 *      - download-size
 *      - on-complete
 */
public class DisplayImageNode extends DisplayNode implements DisplayFlexNode.MeasureImpl {

    /**
     * mode value
     */
    public static class ScaleConfig {
        /**
         * MATRIX here means the image is positioned by matrixMode in applyMatrixTransform rather
         * than scaled by the view.
         */
        public ImageView.ScaleType scaleType;
        /**
         * Position code read by applyMatrixTransform; it stays 0 for every non-matrix config.
         */
        public int matrixMode = 0;
        public ScaleConfig(ImageView.ScaleType scaleType){
            this.scaleType = scaleType;
        }

        /**
         * A position code always implies MATRIX, because only an explicit image matrix can place
         * an unscaled drawable at an edge or corner.
         */
        public ScaleConfig(int matrixMode){
            this.scaleType = ImageView.ScaleType.MATRIX;
            this.matrixMode = matrixMode;
        }

    }

    /**
     * Load callback for the ImageView path. It holds the node, view, env and delegate only weakly,
     * so a pending download does not keep a recycled view or a discarded node alive. Each method
     * reads the references again and copes with any of them being cleared.
     */
    public static class MistOnImageDownloadedCallback implements ImageCallback {

        /**
         * Weak references to the node, view, env and delegate, in constructor order; each may be
         * null by the time a callback runs.
         */
        final WeakReference<DisplayImageNode> a;
        final WeakReference<ImageView> b;
        final WeakReference<Env> c;
        final WeakReference<ViewDelegate> d;

        public MistOnImageDownloadedCallback(DisplayImageNode node, ImageView view, Env env,
                                             ViewDelegate delegate) {
            a = new WeakReference<>(node);
            b = new WeakReference<>(view);
            c = new WeakReference<>(env);
            d = new WeakReference<>(delegate);
        }

        @Override
        public boolean onError(String s, String s1, Throwable throwable) {
            DisplayImageNode node = a.get();
            if (node == null) {
                LogUtil.warn("MistImageCallback.onFailure >> node ref is missing.");
                return false;
            }
            ImageView myView = b.get();
            // This branch applies the local image without checking that the view reference is
            // alive; it needs only the env and the delegate.
            if(node.imageSource != null && TextUtils.isEmpty(node.imageUrl)){
                if(c.get() != null && d.get() != null) {
                    Drawable errorDrawable = ImageLoader2.loadDrawable(c.get(), d.get(), node.imageSource.path, false, true);
                    ViewDelegate delegate = d.get();
                    if(delegate instanceof ImageViewDelegate){
                        ((ImageViewDelegate)delegate).applyImage(errorDrawable);
                    }
                }
            }else if(node.errorImageSource != null && myView != null && d.get() != null){
                // The error image gets its own env, so its bundle and namespace can differ from
                // the main image's.
                Drawable errorDrawable = ImageLoader2.loadDrawable(resolveEnv(node.errorImageSource,node.getMistContext().env,node.getMistContext().context.getPackageName()), d.get(), node.errorImageSource.path, false, true);
                ViewDelegate delegate = d.get();
                if(delegate instanceof ImageViewDelegate){
                    ImageViewDelegate imageDelegate = ((ImageViewDelegate)delegate);
                    imageDelegate.applyImage(errorDrawable);
                    ImageInfoSink castTarget = imageDelegate.castTarget(ImageInfoSink.class);
                    if(castTarget != null) {
                        castTarget.setImageInfo(new ImageInfo(ImageInfo.Type.FALLBACK, node.errorImageSource.path));
                    }
                    if(node.errorBackgroundColor != null){
                        imageDelegate.setBackgroundColor(node.errorBackgroundColor);
                    }
                    if(node.errorScaleType != null){
                        ImageView view = imageDelegate.castTarget(ImageView.class);
                        view.setScaleType(node.errorScaleType);
                        // MATRIX positioning has to be recomputed for the error drawable. Layout
                        // params are used because the view may not have been measured yet.
                        if(node.errorScaleType == ImageView.ScaleType.MATRIX){
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            applyMatrixTransform(view, params.width, params.height, errorDrawable, node.errorScaleType, node.errorMatrixMode);
                        }
                    }
                }
            }

            // getEventData reads this as errMsg for the onError event.
            node.errorMessage = s1;

            if (b.get() != null) {
                node.triggerEvent(b.get(), "onError", null);
            }
            return true;
        }

        @Override
        public boolean onLoaded(String s, Drawable drawable) {
            DisplayImageNode node = a.get();
            if(node != null && node.hasPendingAspectRatio()){
                // Only the first load of a URL stores a size and triggers an update; later loads
                // of the same URL find the entry and return without another relayout.
                if (node.getMistContext().mistItem.getLayoutCache().get(s) == null) {
                    // A 300x150 drawable stores {300, 150}. A null drawable stores {0, 0}, which
                    // beforeLayout rejects because it needs both values above 0, so it falls back
                    // to the loader cache or to zero sizes.
                    node.getMistContext().mistItem.getLayoutCache().put(s, new int[]{drawable == null ? 0 : drawable.getIntrinsicWidth(), drawable == null ? 0 : drawable.getIntrinsicHeight()});
                    node.getMistContext().mistItem.updateStateAsync(new HashMap<String, Object>() {
                        {
                            // The nanoTime token differs on each call, so each update carries a
                            // new value.
                            put("token", System.nanoTime());
                        }
                    });
                }
                return true;
            }
            ImageView myView = b.get();
            if (node != null && myView != null) {
                // The drawable's intrinsic size is known only now, so the matrix offsets are
                // computed again against the view's actual size.
                node.updateMatrix(myView, myView.getWidth(), myView.getHeight(), drawable);

                if (myView instanceof ImageInfoSink) {
                    ((ImageInfoSink) myView).setImageInfo(new ImageInfo(ImageInfo.Type.NETWORK, s));
                }

                if (node.errorImageSource != null || (node.eventHandlers != null
                        && node.eventHandlers.containsKey("on-complete"))) {
                    node.fireOnComplete(myView, s, drawable);
                }
                // -1 marks a load that produced no drawable; getEventData reports these values as
                // onLoad's width and height.
                if (drawable != null) {
                    node.loadedWidth = drawable.getIntrinsicWidth();
                    node.loadedHeight = drawable.getIntrinsicHeight();
                } else {
                    node.loadedWidth = -1;
                    node.loadedHeight = -1;
                }
                node.triggerEvent(myView, "onLoad", null);
            }
            return false;
        }
    }

    /**
     * Load callback for the flattened ImageDrawable path. The view reference is the parent
     * container that hosts the drawable, not an ImageView.
     */
    static class MistImageLoadFinishCallback implements ImageDrawable.ImageLoadCallback {
        final WeakReference<DisplayImageNode> nodeRef;
        final WeakReference<View> viewRef;

        MistImageLoadFinishCallback(DisplayImageNode d, View v) {
            nodeRef = new WeakReference<>(d);
            viewRef = new WeakReference<>(v);
        }

        @Override
        public boolean onLoaded(String url, Drawable d) {
            DisplayImageNode node = nodeRef.get();

            if (node == null) {
                LogUtil.warn("MistImageLoadFinishCallback.onSuccess >> node ref is missing.");
                return false;
            }

            if (node.hasPendingAspectRatio()) {
                // Unlike the view callback, this one keys the cache by the node's own imageUrl and
                // first checks that mistItem is present.
                if (node.getMistContext().mistItem != null && node.getMistContext().mistItem.getLayoutCache().get(node.imageUrl) == null) {
                    node.getMistContext().mistItem.getLayoutCache().put(node.imageUrl, new int[]{d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight()});
                    node.getMistContext().mistItem.updateStateAsync(new HashMap<String, Object>() {
                        {
                            put("token", System.nanoTime());
                        }
                    });
                }
                // The aspect-ratio path returns false here and the normal path returns true, the
                // opposite of MistOnImageDownloadedCallback.
                return false;
            }

            // fireOnComplete returns at once when there is no "on-complete" handler; onLoad
            // always fires.
            node.fireOnComplete(null, url, d);
            if (d != null) {
                node.loadedWidth = d.getIntrinsicWidth();
                node.loadedHeight = d.getIntrinsicHeight();
            } else {
                node.loadedWidth = -1;
                node.loadedHeight = -1;
            }
            // If the container has been collected, onLoad is triggered with a null view.
            node.triggerEvent(viewRef.get(), "onLoad", null);

            return true;
        }

        @Override
        public void onError(String errMsg) {
            DisplayImageNode node = nodeRef.get();

            if (node == null) {
                LogUtil.warn("MistImageLoadFinishCallback.onFail >> node ref is missing.");
                return;
            }

            // Without any event handlers, a failure records no message and fires nothing.
            if (node.eventHandlers == null) {
                return;
            }

            node.errorMessage = errMsg;

            node.triggerEvent(viewRef.get(), "onError", null);
        }
    }

    /**
     * A true value switches the node to a GIF-capable view class loaded by reflection and turns
     * off rasterizing. A false value clears only gifEnabled and leaves viewClass and rasterize as
     * they were.
     */
    static class GifEnableParser implements StyleParser<DisplayImageNode>{

        /**
         * Shared by all nodes and looked up at most once while it succeeds. If the lookup fails it
         * stays null, the node's viewClass is set to null, and the next true value tries again.
         */
        static Class<?> gifViewClass;
        @Override
        public void parse(String property, Object value, DisplayImageNode node) {
            boolean status = ExpressionUtils.toBoolean(value);
            if(status) {
                if(gifViewClass == null){
                    try {
                        gifViewClass = Class.forName("com.lorrezo.android.mist.view.MistGifImageView");
                    } catch (ClassNotFoundException e) {
                        LogUtil.error("error occur while load class for MistGifImageView.", e);
                    }
                }
                node.viewClass = gifViewClass;
                node.rasterize = false;
                node.gifEnabled = true;
            }else{
                node.gifEnabled = false;
            }
        }
    }

    //<image mode="widthFix"/>
    static class AppxScaleParser implements StyleParser<DisplayImageNode> {

        /**
         * NAMES and VALUES are paired by index, so both arrays must keep the same length and
         * order; for example, "top right" maps to 4368.
         */
        final static String[] NAMES = new String[]{"top left", "top",
                "top right", "right", "bottom right", "bottom", "bottom left",
                "left"};
        /**
         * These are the same position codes that parseScaleType returns for the hyphenated names
         * and that applyMatrixTransform switches on.
         */
        final static int[] VALUES = new int[]{4112, 16, 4368, 4352, 4369, 17, 4113, 4096};

        /**
         * Built once in the static initializer from the two arrays above.
         */
        final static HashMap<String, Integer> POSITIONS = new HashMap<String, Integer>(){
            {
                for(int i = 0; i < NAMES.length; i++){
                    put(NAMES[i], VALUES[i]);
                }
            }
        };
        /**
         * widthFix and heightFix only crop here; the missing dimension is filled in through the
         * widthFix and heightFix flags in beforeLayout.
         */
        final static HashMap<String, ImageView.ScaleType> SCALE_TYPES = new HashMap<String, ImageView.ScaleType>(){
            {
                put("scaleToFill", ImageView.ScaleType.FIT_XY);
                put("aspectFit", ImageView.ScaleType.FIT_CENTER);
                put("aspectFill", ImageView.ScaleType.CENTER_CROP);
                put("widthFix", ImageView.ScaleType.CENTER_CROP);
                put("heightFix", ImageView.ScaleType.CENTER_CROP);
            }
        };

        @Override
        public void parse(String property, Object value, DisplayImageNode node) {
            // matrixMode is reset first, so a position from an earlier mode does not carry over. A
            // named scale wins, then a position ("top" gives MATRIX with 16), and any other value
            // gives CENTER_INSIDE, unlike parseScaleType's FIT_XY default.
            node.matrixMode = 0;
            if(SCALE_TYPES.containsKey(value)){
                node.scaleType = SCALE_TYPES.get(value);
            }else if(POSITIONS.containsKey(value)){
                node.scaleType = ImageView.ScaleType.MATRIX;
                node.matrixMode = POSITIONS.get(value);
            }else{
                node.scaleType = ImageView.ScaleType.CENTER_INSIDE;
            }
            //widthFix, heightFix 两个属性在Load过程中用到
            node.widthFix = false;
            // Both flags are cleared on each parse, so switching the mode away from widthFix or
            // heightFix stops the aspect-ratio handling.
            node.heightFix = false;
            if("widthFix".equals(value)){
                node.widthFix = true;
            }else if("heightFix".equals(value)){
                node.heightFix = true;
            }


        }
    }

    //<image content-mode="scale-aspect-fit"/>
    static class ContentModeParser implements StyleParser<DisplayImageNode> {

        @Override
        public void parse(String property, Object value, DisplayImageNode node) {
            // Accepts either the numeric codes or the hyphenated names that parseScaleType
            // understands.
            ScaleConfig config = parseScaleType(value);
            node.scaleType = config.scaleType;
            node.matrixMode = config.matrixMode;
        }
    }

    //<image error-content-mode="top-right"/>
    static class ErrorParser implements StyleParser<DisplayImageNode> {

        @Override
        public void parse(String property, Object value, DisplayImageNode node) {

            switch (property) {
                case "error-content-mode": {
                    ScaleConfig config = parseScaleType(value);
                    node.errorMatrixMode = config.matrixMode;
                    node.errorScaleType = config.scaleType;
                    break;
                }
                case "error-background-color":
                    // A number is used as the color directly; any other value is parsed as a color
                    // string.
                    if (value instanceof Number) {
                        node.errorBackgroundColor = ((Number) value).intValue();
                    } else {
                        // A string is parsed with the AppX flag, which can change which color
                        // syntax parseColorOrDefault accepts.
                        node.errorBackgroundColor = FlexParseUtil.parseColorOrDefault((String)value, node.getMistContext().isAppXEnabled());
                    }
                    break;
                case "error-image":
                    // The error image takes the same ImageUrl syntax as the main image, so it can
                    // carry its own bundle and namespace for resolveEnv.
                    node.errorImageSource = ImageUrl.parse(String.valueOf(value));
                    break;
            }
        }

    }

    //<image image="..." image-extra="..."/>
    static class ImageExtraParser implements StyleParser<DisplayImageNode> {

        @Override
        public void parse(String property, Object value, DisplayImageNode node) {
            // image-extra is always treated as an asset path and is not parsed. Every other
            // property routed here ("image", "_i", id 68) is parsed into imageSource.
            if("image-extra".equals(property)){
                ImageUrl extraImage = new ImageUrl();
                extraImage.isAsset = true;
                extraImage.path = String.valueOf(value);
                node.imageExtraSource = extraImage;
            }else{
                node.imageSource = ImageUrl.parse(String.valueOf(value));
            }
        }
    }

    //<image src="..."/>
    static class SrcParser implements StyleParser<DisplayImageNode> {

        @Override
        public void parse(String property, Object value, DisplayImageNode node) {
            // imageUrl is set only when DefaultPlugin is registered; otherwise it keeps its
            // previous value.
            DefaultPlugin plugin = node.getMistContext().getModuleRegistry().getPlugin(DefaultPlugin.class);
            if (plugin != null) {
                node.imageUrl = plugin.identity(String.valueOf(value));
            }
        }
    }

    //<image download-size="50%"/>
    static class DownloadSizeParser implements StyleParser<DisplayImageNode> {

        @Override
        public void parse(String property, Object value, DisplayImageNode node) {
            // download-size takes effect only in AppX mode; otherwise the value is ignored.
            if(!node.getMistContext().isAppXEnabled()){
                return;
            }
            TemplateObject properties = node.attributes;
            if(properties == null){
                properties = new TemplateObject();
                node.attributes = properties;
            }

            // Creates an empty style object when the attributes have none.
            if(properties.getValueAt("style") == null){
                TemplateObject templateObject = new TemplateObject();
                properties.put("style", templateObject);
                node.attributes.put("style", templateObject);
            }

            if(value instanceof String){
                String downloadStr = (String)value;
                // "original" stores 0 and "50%" stores 0.5. Other strings and non-string values
                // store nothing.
                if("original".equals(downloadStr)){
                    node.putValue("download-scale", 0);
                }else if(downloadStr.endsWith("%")){
                    float percent = FlexParseUtil.parseFloat(downloadStr.substring(0, downloadStr.length() -1), 100);
                    node.putValue("download-scale", percent / 100);
                }
            }
        }
    }

    static class TintColorParser implements StyleParser<DisplayImageNode> {

        @Override
        public void parse(String property, Object value, DisplayImageNode node) {
            // A color string that fails to parse is logged and tintColor keeps its old value. A
            // number is used as the color directly, and any other value, including null, gives
            // TRANSPARENT.
            if (value instanceof String) {
                try {
                    node.tintColor = FlexParseUtil.parseColor((String) value);

                } catch (Throwable ex) {
                    LogUtil.error("error occur while parse tintColor:" + value, ex);
                }
            } else if (value instanceof Number) {
                node.tintColor = ((Number) value).intValue();
            } else {
                node.tintColor = Color.TRANSPARENT;
            }

        }

    }

    /**
     * Looked up by full property name in findStyleParser. The four event names share the base
     * event parser, so their handlers land in eventHandlers.
     */
    private static HashMap<String, StyleParser<? extends DisplayNode>> attrParsers
            = new HashMap<String, StyleParser<? extends DisplayNode>>(){
        {
            final DisplayNode.EventParser eventParser = DisplayNode.EVENT_PARSER;

            put("on-complete", eventParser);
            put("on-complete-once", eventParser);
            put("onError", eventParser);
            put("onLoad", eventParser);

            put("src", new SrcParser());
            put("mode", new AppxScaleParser());
            put("download-size", new DownloadSizeParser());
            put("gif-enable",new GifEnableParser());
        }
    };

    /**
     * Shared, stateless parser instances; the resolver and getParserById hand out these same
     * objects.
     */
    static final ImageExtraParser imageExtraParser = new ImageExtraParser();
    static final SrcParser srcParser = new SrcParser();
    static final ErrorParser errorParser = new ErrorParser();
    static final ContentModeParser contentModeParser = new ContentModeParser();
    static final TintColorParser tintColorParser = new TintColorParser();

    /**
     * Maps both short ids and full names to parsers: "_iu" and "image-url" both reach srcParser.
     * Unknown ids return null.
     */
    private static ParserResolver parserResolver = new ParserResolver(){

        @Override
        public StyleParser getParser(String id) {
            switch(id){
                case "_iu":
                    return srcParser;
                case "error-image":
                case "_ei":
                    return errorParser;
                case "image":
                case "image-extra":
                case "_i":
                    return imageExtraParser;
                case "content-mode":
                case "_cm":
                    return contentModeParser;
                case "image-url":
                    return srcParser;
                case "error-content-mode":
                case "error-background-color":
                    return errorParser;
                case "tint-color":
                    return tintColorParser;
                default:
                    return null;
            }
        }
    };

    /**
     * The node registers itself as the measure implementation, so its layout size comes from
     * measure.
     */
    public DisplayImageNode(MistContext context) {
        super(context, true);
        flexNode.setMeasureImpl(this);
    }

    /**
     * Works on a clone, so the shared env is never changed. A non-empty bundle that differs from
     * the env's replaces it, and the namespace always replaces packageName, even when it is null.
     * If the result is empty it falls back to env.packageName and then to the argument; for
     * example, a null namespace with an empty env package yields the given packageName.
     */
    public static Env resolveEnv(ImageUrl imageUrl, Env env, String packageName){
        Env imageEnv = env.clone();
        if(imageUrl != null){
            if(!TextUtils.isEmpty(imageUrl.bundle) && !TextUtils.equals(env.bundleName,imageUrl.bundle)){
                imageEnv.bundleName = imageUrl.bundle;
            }
            imageEnv.packageName = imageUrl.namespace;
        }

        // The assignment inside the condition runs only when the namespace left packageName empty,
        // copying env.packageName in before it is tested.
        if(TextUtils.isEmpty(imageEnv.packageName) && TextUtils.isEmpty((imageEnv.packageName = env.packageName))){
            imageEnv.packageName = packageName;
        }
        return imageEnv;
    }

    private boolean hasPendingAspectRatio() {
        // True only when there is a network URL and the fixed dimension has a defined size.
        // applyAspectRatio clears both flags, so this turns false once the ratio has been applied.
        return !TextUtils.isEmpty(imageUrl)
                && ((widthFix && !FlexValue.isUndefined(flexNode.size[0]))
                || ((heightFix && !FlexValue.isUndefined(flexNode.size[1]))));
    }


    /**
     * Stores the drawable's intrinsic size in the public intrinsic fields (0 for a null drawable).
     * It then posts the on-complete event to the main thread with width and height extras. Nothing
     * happens without an on-complete handler, and the post is skipped without a handler object or
     * an expression context.
     */
    private void fireOnComplete(ImageView iv, final String src, final Drawable drawable) {
        if (eventHandlers == null || !eventHandlers.containsKey("on-complete")) {
            return;
        }

        int osrcWidth = 0;
        int osrcHeight = 0;

        if (drawable != null) {
            osrcWidth = drawable.getIntrinsicWidth();
            osrcHeight = drawable.getIntrinsicHeight();
        }

        intrinsicWidth = osrcWidth;
        intrinsicHeight = osrcHeight;

        if (getMistContext().isDebugMode()) {
            LogUtil.debug("Mist.Event.onComplete >>> url:" + src + " width:" + osrcWidth + " height:" + osrcHeight);
        }

        final TemplateEventObject event = eventHandlers.get("on-complete");
        final View myView = iv;

        if(event != null && eventExpressionContext != null){
            final int finalOsrcWidth = osrcWidth;
            final int finalOsrcHeight = osrcHeight;
            // The event fires 10 ms later on the main handler. The runnable holds the node
            // strongly until it runs.
            getMistContext().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NodeEvent.NodeEventBuilder builder = NodeEvent.createBuilder(getMistContext())
                            .withExpressionContext(eventExpressionContext)
                            .withNode(DisplayImageNode.this)
                            .withData(event.data);

                    if (myView != null) {
                        builder.withView(myView);
                    }


                    builder.build("on-complete")
                            .putExtras(new HashMap<String, Object>(){
                                {
                                    put("width", finalOsrcWidth);
                                    put("height", finalOsrcHeight);
                                }
                            })
                            .fire(iv);
                }
            },10);
        }
    }

    /**
     * 解析mode相关属性
     */
    private static ScaleConfig parseScaleType(Object value){
        // Numeric codes and hyphenated names map to the same configs; 521 and "bottom" both give
        // MATRIX with 17. Unknown numbers, unknown strings and any other type fall back to FIT_XY.
        if(value instanceof  Number){
            switch(((Number)value).intValue()){
                case 502:
                    return new ScaleConfig(ImageView.ScaleType.CENTER);
                case 517:
                    return new ScaleConfig(ImageView.ScaleType.FIT_XY);
                case 518:
                    return new ScaleConfig(ImageView.ScaleType.FIT_CENTER);
                case 519:
                    return new ScaleConfig(ImageView.ScaleType.CENTER_CROP);
                case 520:
                    return new ScaleConfig(16);
                case 521:
                    return new ScaleConfig(17);
                case 522:
                    return new ScaleConfig(4096);
                case 523:
                    return new ScaleConfig(4352);
                case 524:
                    return new ScaleConfig(4112);
                case 525:
                    return new ScaleConfig(4368);
                case 526:
                    return new ScaleConfig(4113);
                case 527:
                    return new ScaleConfig(4369);
                default:
                    return new ScaleConfig(ImageView.ScaleType.FIT_XY);

            }
        }else if(value instanceof String) {
            switch ((String)value) {
                case "scale-to-fill":
                    return new ScaleConfig(ImageView.ScaleType.FIT_XY);
                case "scale-aspect-fit":
                    return new ScaleConfig(ImageView.ScaleType.FIT_CENTER);
                case "scale-aspect-fill":
                    return new ScaleConfig(ImageView.ScaleType.CENTER_CROP);
                case "top":
                    return new ScaleConfig(16);
                case "bottom":
                    return new ScaleConfig(17);
                case "left":
                    return new ScaleConfig(4096);
                case "right":
                    return new ScaleConfig(4352);
                case "top-left":
                    return new ScaleConfig(4112);
                case "top-right":
                    return new ScaleConfig(4368);
                case "bottom-left":
                    return new ScaleConfig(4113);
                case "bottom-right":
                    return new ScaleConfig(4369);
                case "center":
                    return new ScaleConfig(ImageView.ScaleType.CENTER);
            }
        }
        return new ScaleConfig(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 1. 先尝试通过ImageCache获取asepctRatio
     * 2. 如果ImageCache获取不到， 尝试先取已经缓存（在缓存池里而不是缓存目录）的图片，计算AspectRatio
     * 3. 如果已经缓存的图片也拿不到，则不计算AspectRatio，直接包括宽高设置为0， 走异步加载， 如果异步加载能获取到图片的widthHeight，
     *    则尝试重新计算layout
     * @param aspectRatio aspectRatio
     */
    private void applyAspectRatio(float aspectRatio){
        // With widthFix, height = width / ratio: a 400x200 image (ratio 2.0) in a 200-wide box
        // gets height 100. Otherwise width = height * ratio, so a 100-high box gets width 200.
        if(widthFix && !FlexValue.isUndefined(flexNode.size[0])){
            flexNode.size[1] = FlexValue.fromDouble(FlexValue.getNumber(flexNode.size[0]) / aspectRatio);
        }else{
            flexNode.size[0] = FlexValue.fromDouble(FlexValue.getNumber(flexNode.size[1]) * aspectRatio);
        }

        // Clearing the flags makes hasPendingAspectRatio false, so the ratio is applied only once
        // and later callbacks skip the relayout path.
        widthFix = false;
        heightFix = false;
        applyFixedMargins();
    }


    @Override
    public void beforeLayout(LayoutInfo parentLayout){
        // The ratio comes from the layout cache filled by the load callbacks first, then from the
        // loader's cache info. If neither is available, sizes are zeroed so the node takes no
        // space until a load callback stores the size and requests the state update that reaches
        // this method again.
        super.beforeLayout(parentLayout);
        if(hasPendingAspectRatio()){
            int[] imageSize = (int[]) getMistContext().mistItem.getLayoutCache().get(imageUrl);
            // Both values must be positive; a {0, 0} entry from a failed load skips to the loader
            // cache instead.
            if (imageSize != null && imageSize[0] > 0 && imageSize[1] > 0) {
                applyAspectRatio((float)imageSize[0] / imageSize[1]);
            } else {
                Map<String,Object> map = ImageLoader2.getInstance().getCacheInfo(imageUrl);
                if (map != null && map.get("width") != null && map.get("height") != null) {
                    //cached
                    applyAspectRatio((float)(Integer) map.get("width") / (Integer) map.get("height"));
                } else if((widthFix && FlexValue.getType(flexNode.size[0]) == 2)
                        || (heightFix && FlexValue.getType(flexNode.size[1]) == 2)){
                    //对于无宽高信息的异步加载的width/height为undefined时， 设置width/height为0
                    flexNode.size[0] = FlexValue.getZero();
                    flexNode.size[1] = FlexValue.getZero();
                    applyFixedMargins();
                } else if(widthFix && FlexValue.getType(flexNode.size[1]) != 1){
                    //将height强制置为0
                    flexNode.size[1] = FlexValue.getZero();
                    applyFixedMargins();
                } else if(heightFix && FlexValue.getType(flexNode.size[0]) != 1){
                    flexNode.size[0] = FlexValue.getZero();
                    applyFixedMargins();
                }
            }
        }
    }

    @Override
    protected View createDefaultView(Context context) {
        // The default view is a MistImageView, the same class that getNodeType reports.
        return new MistImageView(context);
    }

    @Override
    public View getViewInternal(Context context, ViewGroup container, View reuseView) {
        //init view, set scaleType
        ImageView imageView = (ImageView)super.getViewInternal(context, container, reuseView);
        applyScaleType(imageView);
        imageView.setColorFilter(tintColor != null ? tintColor : Color.TRANSPARENT);
        ImageView myView = imageView;

        Env env = resolveEnv(imageSource,getMistContext().env,container.getContext().getPackageName());

        if (getMistContext().getMistItem().isFadeInEnabled()) {
            // With fade-in on, a cached local drawable is not shown directly (applyImage(null)),
            // presumably so the image can appear through the loader's fade.
            env.put("_imageFadeIn_", Boolean.TRUE);
        }

        ViewDelegate view = ViewDelegate.wrap(imageView);
        MistOnImageDownloadedCallback callback = new MistOnImageDownloadedCallback(this, myView, env, view);

        ViewGroup.LayoutParams layoutParams = myView.getLayoutParams();
        // templateParams is a field, so entries from earlier calls remain. Attributes are copied
        // after width and height, so attributes with those names override the layout sizes.
        templateParams.put("width",layoutParams.width);
        templateParams.put("height", layoutParams.height);
        templateParams.put("gifEnable",gifEnabled);
        TemplateObject properties = this.attributes;
        if(attributes != null && !attributes.isEmpty()){
            templateParams.putAll(attributes);
        }
        Resources res = context.getResources();
        // The extra image is used only when there is no URL, and GIF support is always forced on
        // for it.
        if(!TextUtils.isEmpty(imageExtraSource != null ? imageExtraSource.path : null) && TextUtils.isEmpty(imageUrl)) {
            templateParams.put("gifEnable",true);
            if(imageExtraSource.isAsset){
                ImageLoader2.getInstance().display(env, res, view, "asset://" + imageExtraSource.path, null, callback, templateParams);
            }else {
                String path ;
                if(imageExtraSource.path.endsWith(".gif")){
                    path = imageExtraSource.path.substring(0,imageExtraSource.path.length() - 4);
                }else {
                    path = imageExtraSource.path;
                }
                ImageLoader2.getInstance().display(env, res, view, "res://" + path , null, callback, templateParams);
            }
            updateMatrix(myView, layoutParams.width, layoutParams.height, myView.getDrawable());
            return myView;
        }
        if (!TextUtils.isEmpty(imageSource != null ? imageSource.path : null)) {
            // A data URI goes straight to the loader with no network URL; imageUrl is then
            // ignored.
            if(imageSource.path.startsWith("data:image/")){
                ImageLoader2.getInstance().display(env, res, view, imageSource.path, null, callback, templateParams);
                updateMatrix(myView, layoutParams.width, layoutParams.height, myView.getDrawable());
                return myView;
            }
            // Reads only from the cache, so the local image can be shown synchronously before any
            // network load finishes.
            Drawable direct = ImageLoader2.loadCachedDrawable(env, view, res, imageSource.path, false, false);
            if(direct != null && view != null){
                if(view instanceof ImageViewDelegate) {
                    if(getMistContext().getMistItem().isFadeInEnabled()){
                        ((ImageViewDelegate)view).applyImage(null);
                    }else{
                        ((ImageViewDelegate)view).applyImage(direct);
                    }
                    ImageInfoSink castTarget = view.castTarget(ImageInfoSink.class);
                    if(castTarget != null) {
                        castTarget.setImageInfo(new ImageInfo(ImageInfo.Type.LOCAL, imageSource.path));
                    }
                }else{
                    // A delegate that is not an ImageViewDelegate shows the cached drawable as its
                    // background.
                    view.setBackground(direct);
                }
            }
        } else if (!TextUtils.isEmpty(imageUrl)){
            // Clears the drawable of a reused view so an old image does not show while the URL
            // loads.
            imageView.setImageDrawable(null);
        }

        // No URL and no local path means there is nothing to load.
        if (TextUtils.isEmpty(imageUrl) && (imageSource == null || TextUtils.isEmpty(imageSource.path))){
            updateMatrix(myView, layoutParams.width, layoutParams.height, myView.getDrawable());
            return myView;
        }

        // Both the URL and the local path are passed to the loader, which reports back through the
        // callback.
        ImageLoader2.getInstance().display(env,res, view, imageUrl, imageSource != null?imageSource.path:null, callback, templateParams);

        updateMatrix(myView, layoutParams.width, layoutParams.height, myView.getDrawable());
        return myView;
    }

    @Override
    protected StyleParser findStyleParser(String property) {
        return attrParsers.get(property);
    }

    @Override
    protected void onViewReused(Context context, ViewGroup container, View view, boolean isInside) {
        // Only reloads when the reuse is reported as inside; it then reapplies the scale type and
        // starts a new load with a fresh callback.
        if (!isInside) {
            return;
        }
        ImageView myView = (ImageView) view;
        applyScaleType(myView);

        final Env env = resolveEnv(imageSource,getMistContext().env,container.getContext().getPackageName());

        ViewDelegate delegate = ViewDelegate.wrap(myView);
        ImageCallback callback = new MistOnImageDownloadedCallback(this, myView, env, delegate);

        ViewGroup.LayoutParams layoutParams = myView.getLayoutParams();

        if (attributes != null) {
            // Attributes are copied both before and after width and height, so the later copy wins
            // for keys that appear in both.
            templateParams.putAll(attributes);
        }

        templateParams.put("width",layoutParams.width);
        templateParams.put("height", layoutParams.height);
        if(attributes != null && !attributes.isEmpty()){
            templateParams.putAll(attributes);
        }

        ImageLoader2.getInstance().display(env,context.getResources(), delegate, imageUrl, imageSource != null?imageSource.path:null, callback, templateParams);
        updateMatrix(myView, layoutParams.width, layoutParams.height, myView.getDrawable());
    }

    protected void applyScaleType(ImageView imageView){
        imageView.setScaleType(scaleType);
    }

    @Override
    public TemplateObject getEventData(NodeEvent event) {
        // onLoad reports the loaded size (-1 when the drawable was null, 0 before any load);
        // onError reports the stored message. Other events get an empty object.
        TemplateObject map = new TemplateObject();
        if ("onLoad".equals(event.eventName)) {
            map.put("width", loadedWidth);
            map.put("height", loadedHeight);
        } else if ("onError".equals(event.eventName)) {
            map.put("errMsg", errorMessage);
        }
        return map;
    }

    @Override
    public String getIndexedValue(int eventType) {
        // Event type 72 is on-complete and 73 is on-complete-once; any other type has no name.
        switch (eventType) {
            case 72:
                return "on-complete";
            case 73:
                return "on-complete-once";
        }
        return null;
    }

    @Override
    public boolean shouldSkipChild(int eTy) {
        // Only type 73, the on-complete-once event, is skipped.
        return eTy == 73;
    }

    @Override
    public StyleParser getParserById(int id) {
        // Numeric ids reach the same shared parsers as parserResolver, and the two event ids share
        // the base event parser.
        switch (id) {
            case 72:
            case 73:
                return EVENT_PARSER;
            case 69:
                return srcParser;
            case 70:
                return errorParser;
            case 68:
                return imageExtraParser;
            case 71:
                return contentModeParser;
            default:
                return null;
        }
    }

    @Override
    public float[] measure(float maxWidth, float maxHeight) {
        if (imageSource != null) {

            if(imageSource.drawable != null){
                return new float[]{imageSource.drawable.getIntrinsicWidth() / density, imageSource.drawable.getIntrinsicHeight() / density};
            }

            if(resProvider == null){
                // Fetched lazily and kept; if it is null, the next measure tries again.
                resProvider = MistCore.getInstance().getConfig().getResProvider();
            }

            if(resProvider != null){
                Drawable drawable = ImageLoader2.loadDrawable(resolveEnv(imageSource,getMistContext().env,getMistContext().context.getPackageName()),null, imageSource.path, false,false);
                if (drawable != null) {
                    imageSource.drawable = drawable;
                    return new float[]{drawable.getIntrinsicWidth() / density, drawable.getIntrinsicHeight()   / density};
                }
            }
        }
        return new float[]{0, 0};
    }


    @Override
    public Object createDrawableContent(Context context, ContainerContext parentNode) {
        // A node that fails the simple-image check still gets a real view. Otherwise a pooled
        // ImageDrawable (when reusable) or a new one is configured with the background, alpha,
        // layout frame, scale mode, error color and error scale. It then loads the main and error
        // requests with a weak callback.
        if(!NodeFlattenChecker.isSimpleImage(this)){
            //如果不满足扁平化图片的条件， 则走getViewInternal 创建view
            return getViewInternal(context, (ViewGroup) parentNode, null);
        }
        ImageDrawable imageDrawable = null;
        if(reusable){
            imageDrawable = (ImageDrawable)NodePool.acquire(context, PoolKeys.getImageDrawableKey());
        }
        if(imageDrawable == null) {
            imageDrawable = new ImageDrawable();
        }
        imageDrawable.setColor(backgroundColor);
        imageDrawable.setBackground(backgroundDrawable);
        // Maps alpha 0..1 to 0..255 with floor, so 0.5 gives 127.
        imageDrawable.setAlpha((int) Math.floor(alpha * 255));
        RectF destRect = toRectF(layoutFrame);
        Resources resources = context.getResources();
        imageDrawable.setup(destRect, matrixMode, scaleType, resources);
        imageDrawable.setPlaceholderColor(errorBackgroundColor);
        imageDrawable.setPendingScale(errorScaleType, errorMatrixMode);


        Env env = resolveEnv(imageSource,getMistContext().env,parentNode.getContext().getPackageName());
        if (getMistContext().getMistItem().isFadeInEnabled()) {
            env.put("_imageFadeIn_", Boolean.TRUE);
        }
        // A null errorImageSource still yields an env: resolveEnv then only clones it and fills in
        // packageName.
        Env errorEnv = resolveEnv(errorImageSource,getMistContext().env,parentNode.getContext().getPackageName());
        // The parent container must be a View; onLoad and onError are triggered on it.
        MistImageLoadFinishCallback callback = new MistImageLoadFinishCallback(this, (View) parentNode);

        // Here the sizes come from the layout frame as floats, while the view path uses the
        // integer layout params.
        templateParams.put("width",destRect.width());
        templateParams.put("height",destRect.height());
        templateParams.put("gifEnable",gifEnabled);
        if(attributes != null && !attributes.isEmpty()){
            templateParams.putAll(attributes);
        }

        // A pooled drawable can keep the border of its previous node, so the border is cleared
        // before the new one is set.
        imageDrawable.clearBorder();
        DisplayFlexNode flexNode = this.flexNode;
        if(flexNode != null && (FlexValue.containsDefinedValue(flexNode.border) || cornerRadii != null || borderStyle != null)){
            imageDrawable.setBorder(getBorderPixels(),borderWidths, borderFlag, borderStyle, computeRadii(cornerRadii,destRect.width(),destRect.height()),getMistContext().isAppXEnabled()
            );
        }
        imageDrawable.load(env, resources,
                imageUrl, new ImageDrawable.ImageRequest2(env, imageSource), new ImageDrawable.ImageRequest2(errorEnv,errorImageSource),
                callback, templateParams);
        return imageDrawable;
    }

    @Override
    public Object getNodeType(){
        return MistImageView.class;
    }

    @Override
    public ParserResolver getResolver(){
        return parserResolver;
    }


    @Override
    public Object getContentWithView(Context context, ContainerContext parentNode,Object view) {
        // A simple image always becomes drawable content, whatever view is passed. A View is
        // reused through getViewWithReuse, and any other object is returned unchanged.
        if(NodeFlattenChecker.isSimpleImage(this)){
            return createDrawableContent(context,parentNode);
        }
        if(view instanceof View){
            return getViewWithReuse(context,(ViewGroup) parentNode,(View)view);
        }
        return view;
    }


    @Override
    public View getViewWithReuse(Context context, ViewGroup parentView, View reuseView) {
        return super.getViewWithReuse(context, parentView, reuseView);
    }

    public ImageUrl getImageExtraSource() {
        return imageExtraSource;
    }

    public Integer getTintColor(){
        return tintColor;
    }

    @Override
    public float baseline(float desiredWidth, float desiredHeight) {
        // Image nodes report a baseline of 0.
        return 0;
    }

    public void updateMatrix(ImageView v, int width, int height, Drawable drawable) {
        // Uses the node's own mode; the error path calls applyMatrixTransform directly with the
        // error mode.
        applyMatrixTransform(v, width, height, drawable, scaleType, matrixMode);
    }

    /**
     * 应用矩阵布局
     */
    public static void applyMatrixTransform(ImageView v, int width, int height, Drawable drawable, ImageView.ScaleType type, int gravity) {
        // Only MATRIX is handled, and it only translates, never scales. Integer division is used:
        // width 201 and a 101-wide drawable at code 16 give x = 100 - 50 = 50. A drawable larger
        // than the box gets negative offsets and is cropped. An unknown code sets the identity
        // matrix.
        if (drawable == null) {
            return;
        }

        if (type == ImageView.ScaleType.MATRIX) {
            Matrix matrix = new Matrix();
            switch (gravity) {
                case 16:
                    matrix.setTranslate(width / 2 - drawable.getIntrinsicWidth() / 2, 0);
                    break;
                case 17:
                    matrix.setTranslate(width / 2 - drawable.getIntrinsicWidth() / 2,
                            height - drawable.getIntrinsicHeight());
                    break;
                case 4096:
                    matrix.setTranslate(0,
                            height / 2 - drawable.getIntrinsicHeight() / 2);
                    break;
                // For example, a 200x100 box and an 80x40 drawable give a translation of (120,
                // 30).
                case 4352:
                    matrix.setTranslate(width - drawable.getIntrinsicWidth(),
                            height / 2 - drawable.getIntrinsicHeight() / 2);
                    break;
                case 4112:
                    matrix.setTranslate(0, 0);
                    break;

                case 4368:
                    matrix.setTranslate(width - drawable.getIntrinsicWidth(),
                            0);
                    break;

                case 4113:
                    matrix.setTranslate(0,
                            height - drawable.getIntrinsicHeight());
                    break;
                case 4369:
                    matrix.setTranslate(width - drawable.getIntrinsicWidth(),
                            height - drawable.getIntrinsicHeight());
                    break;
                default:
            }

            v.setImageMatrix(matrix);
        }
    }


    /**
     * null leaves the background unchanged when the error image is shown.
     */
    public Integer errorBackgroundColor = null;
    /**
     * Used only when errorScaleType is MATRIX.
     */
    public int errorMatrixMode = 0;
    /**
     * null keeps the view's current scale type when the error image is shown.
     */
    public ImageView.ScaleType errorScaleType = null;

    private ImageUrl errorImageSource;
    private ImageUrl imageExtraSource;
    /**
     * Set by the failure callbacks and read by getEventData.
     */
    private String errorMessage;
    /**
     * null is applied as a TRANSPARENT color filter in getViewInternal.
     */
    public Integer tintColor;

    /**
     * The network URL, set by SrcParser; it is also the cache key for aspect-ratio sizes.
     */
    private String imageUrl;
    /**
     * The local or asset source. measure stores its decoded drawable here.
     */
    private ImageUrl imageSource;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    /**
     * Reported by onLoad: -1 after a load with no drawable, 0 before any load.
     */
    private int loadedWidth;
    private int loadedHeight;

    /**
     * Written only by fireOnComplete, so they stay 0 unless an on-complete handler exists.
     */
    public int intrinsicWidth;
    public int intrinsicHeight;

    //ratio fix 标记
    private boolean widthFix = false;
    private boolean heightFix = false;
    /**
     * Shared by every load this node starts; nothing here clears it, so entries from earlier calls
     * remain.
     */
    private Map<String, Object> templateParams = new HashMap<>();
    public int matrixMode = 0;
    /**
     * Sent to the loader as gifEnable; it stays true unless gif-enable parses as false.
     */
    public boolean gifEnabled = true;
    /**
     * Filled lazily by measure from the core config.
     */
    Config.ResProvider resProvider;
}
