/*
 * Models one node of a template-driven view tree and turns it into Android views or drawables.
 * Parsing writes the node's fields through the StyleParser objects in NODE_PARSERS, and event keys
 * are stored as TemplateEventObject entries in eventHandlers. performLayout runs beforeLayout, the
 * native flex layout, afterLayout and postLayout over the child tree and leaves the result in
 * layoutFrame. Mounting (getViewInternal, getViewWithReuse or createDrawableContent) reads
 * layoutFrame and those fields to build or refit a view or a background drawable, so layout is
 * expected to run first. Taps, long presses, display, appear and custom template events all end in
 * dispatchTemplateEvent, which evaluates the handler against a copy of the node's expression
 * snapshot filled with current data.
 */
package com.lorrezo.android.mist.flex.node;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.DataContext;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.api.NodeHandle;
import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.animation.AnimatorChain;
import com.lorrezo.android.mist.flex.animation.AnimatorGroup;
import com.lorrezo.android.mist.flex.animation.MistAnimatorBuilder;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import com.lorrezo.android.mist.flex.node.pool.ViewReusePool;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.BackgroundUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.android.mist.util.ViewTags;

import app.mist.widget.WidgetAccessDelegate;
import mist.appearance.AppearanceListener;
import mist.appearance.AppearanceListenerRegistry;
import mist.appearance.AppearanceManager;
import mist.appearance.AppearanceSource;
import mist.appearance.AppearanceTrackable;
import mist.appearance.AppearanceTracker;
import app.mist.BackingViewFactory;
import app.mist.border.BorderTarget;
import app.action.context.NodeClickListener;
import app.action.context.NodeEvent;
import app.action.context.NodeEventListenerAdapter;
import app.action.context.TemplateEventObject;
import app.resources.ViewIds;
import app.template2.SourceLocation;
import ui.touch.TouchEventHandler;
import ui.touch.TouchableNode;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import p.r.o.x.y.PrivacyApi;

/**
 * One object plays many roles: the node handle given to event code, the parser resolver during
 * parsing, the reuse-key source for pooled views, the touch and appearance target, and its own
 * data context (getContext3 returns this).
 */
public class DisplayNode implements NodeHandle, ParserResolver, ViewReusePool.ReusableView, TouchableNode,
        AppearanceTrackable, AppearanceSource, Cloneable, TemplateProvider, MistNode {
    private static final String TAG = DisplayNode.class.getSimpleName();
    /**
     * Holds no node state of its own; every write goes to the node passed in, so one instance
     * serves every event key registered below.
     */
    public static final EventParser EVENT_PARSER = new EventParser();
    static final HashMap<Class, Method> VIEW_METHOD_CACHE = new HashMap<>();
    /**
     * Caches the reflective generateDefaultLayoutParams lookup per parent class, so
     * createDefaultLayoutParams resolves it once per class.
     */
    static final HashMap<Class, Method> GROUP_METHOD_CACHE = new HashMap<>();
    /**
     * Eight zeros, an x and a y radius for each of four corners; computeRadii returns this shared
     * array when a node has no radii, so callers must not write into it.
     */
    static final float[] ZERO_RADII = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    public static final NodeInlineStyleParser<DisplayNode> INLINE_STYLE_PARSER = new NodeInlineStyleParser<>();
    public static final NodeStyleParser<DisplayNode> STYLE_PARSER = new NodeStyleParser<>();

    /**
     * Maps attribute keys to the parsers that apply them; getParser consults it after
     * findStyleParser. Keys mapped to NO_OP are known keys whose effect is applied elsewhere, so
     * they are recognised without changing the node here.
     */
    private static Map<String, StyleParser> NODE_PARSERS = new HashMap<String, StyleParser>(64) {
        {
            StyleParser noOp = StyleParser.NO_OP;
            put("a:if", noOp);
            put("a:elif", noOp);
            put("a:else", noOp);
            put("type", noOp);
            put("children", noOp);
            put("repeat", noOp);
            put("vars", noOp);
            put("class", noOp);
            put("tag-name", noOp);
            put("id", noOp);
            put("style", noOp);
            put("inline-style", noOp);

            // Keys from here on write node fields directly when parsed.
            put("view-tag", ViewTagParser.instance);
            put("key", new KeyParser());
            put("dataset", new DatasetParser());
            put("view-class", new ViewClassParser());
            // Both keys load a View subclass by name and set viewClass and viewConstructor.
            put("backing-view", new ViewClassParser());

            put("rasterize", new RasterizeParser());
            put("gone", new StyleParser.NoOpParser());

            put("animation", new AnimationParser());
            put("overlay-order", new OverlayOrderParser());
            put("immediate-tap", ImmediateTapParser.instance);
            put("on-observe", new ObserveParser());

            /** ================== Event ======================= **/
            for (String eventPrefix : EventParser.ON_EVENT_NAMES) {
                // Every plain event name shares the one EventParser instance.
                put(eventPrefix, DisplayNode.EVENT_PARSER);
            }
            // Each event also gets a one-shot form: "on-tap" yields "on-tap-once", which
            // parseEvent marks as once because of the suffix.
            for (String eventPrefix : EventParser.ON_EVENT_NAMES) {
                // once event
                put(eventPrefix + "-once", DisplayNode.EVENT_PARSER);
            }
            // Appear names get no "-once" form; matchesAppear handles them apart from the other
            // events.
            for (String appearPrefix : EventParser.ON_APPEAR_NAMES) {
                put(appearPrefix, DisplayNode.EVENT_PARSER);
            }
        }
    };

    // 圆角属性。包括左上角、右上角、右下角、左下角的x y轴半径。
    public long[] cornerRadii;
    public SourceLocation sourceLocation;
    /**
     * Tri-state: null leaves the view's click flags as resetReusedView restored them; true or
     * false forces both click and long-click to that value in updateUserInteractions.
     */
    public Boolean userInteractionEnabled;
    /**
     * Set together with viewConstructor by ViewClassParser; when non-null it is the whole reuse
     * key, so pooled views are shared only between nodes naming the same class.
     */
    public Class viewClass;//用于创建View
    /**
     * The public constructor taking a single Context, invoked by createView.
     */
    protected Constructor<? extends View> viewConstructor;//View构造参数
    // 根据用户设置的触摸区域大小，构造TouchDelegate
    public long[] touchAreaInsets;//上右下左
    /**
     * Array of objects, each holding a "config" object and an "animation" list of [name, args]
     * entries, consumed when a view is mounted.
     */
    private JSONArray animationConfigs;
    /**
     * The "animationIdentifyKB" value of the last config read; it becomes the tag of the started
     * AnimatorChain, so a later mount in getViewInternal with the same value leaves the running
     * chain alone.
     */
    private String animationIdentifier;
    /**
     * Null until addChild runs; readers check for null or go through getChildCount.
     */
    protected List<DisplayNode> childNodes;
    /**
     * Cleared by beforeLayout and set from the flex result in afterLayout; every mount path reads
     * it, and toRectF turns a null frame into an empty rect.
     */
    protected volatile LayoutFrame layoutFrame;
    private DisplayNode parentNode;
    protected DisplayNode renderRoot;
    /**
     * Index used in the node path; for a root, updateNodePath overwrites it with the item version.
     */
    protected int childIndex; // 子节点索引
    /**
     * A negative value leaves the sub index out of the path.
     */
    protected int childSubIndex;
    private String nodePath; // 节点路径
    /**
     * Snapshot taken when events are parsed or set; dispatchTemplateEvent refuses to fire without
     * it.
     */
    protected ExpressionContext eventExpressionContext; // 事件表达式的上下文
    public String type;
    public String id;
    /**
     * Weak, so a node never keeps a view alive after the pool or the hierarchy drops it.
     */
    private WeakReference<View> viewReference;//当前节点绑定的View
    /**
     * When set, replaces the id as the view's plain tag.
     */
    public Integer viewTag;
    /**
     * Pixel rect from the last applyLayoutParams, tested against the bounds given to
     * dispatchAppear and dispatchDisappear.
     */
    protected Rect boundsRect;
    public String tagName;
    /**
     * Also returned by getTag; "view" lets appear handlers be stored and "component" changes how
     * toRectF offsets this node's children.
     */
    String componentType;
    public String styleName; // class 属性
    public BorderStyle borderStyle;//边线样式
    public List<BackgroundUtil.StateColor> backgroundStateColors;
    public boolean marked = false;
    public volatile long version = 0L;
    /**
     * Children with 0 are skipped by beforeLayout, and afterLayout releases their flex node's Java
     * reference instead of copying a frame.
     */
    public int layoutMode = 1; // 0 隐藏;  1显示
    public Integer backgroundColor = null;
    public Drawable backgroundDrawable = null;
    /**
     * Passed unchanged with borderFlag to border targets and node drawables, beside the pixel
     * widths from getBorderPixels.
     */
    public int[] borderWidths = new int[]{
            0,
            0,
            0,
            0};
    public boolean borderFlag = false;
    /**
     * Encoded FlexValue margins; applyFixedMargins reads them only for fixed nodes when
     * isAppXEnabled is true.
     */
    public long[] marginValues = new long[4];
    /**
     * Set to 0 by applyHiddenState during layout when hidden is true.
     */
    public float alpha = 1.0f; // View alpha, between 0~1.0
    public boolean hidden = false;
    /**
     * false makes setAccessibility install the item's shared delegate and clear focus; true or
     * null only set focusable to match.
     */
    public Boolean focusable = null;//Tri: null, true, false
    public String contentDescription = null;
    public boolean accessibilityHidden = false;
    /**
     * This and the next three fields are read only when touch exploration is on; any non-null one
     * of the four installs an AccessibilityDelegate on the view.
     */
    public Class accessibilityClass = null;
    public String accessibilityClassKey = null;
    public Boolean accessibilityChecked = null;
    public String accessibilityHint = null;
    /**
     * Set by the "key" attribute; it replaces the indices in the path and is appended to the reuse
     * key.
     */
    public String nodeName = null;
    public boolean hasAnimation = false;
    public boolean animateLayoutChange = false;
    protected boolean laidOut = false;
    public boolean attached = false;
    /**
     * Cleared whenever the node has an animation, whatever order the attributes arrive in.
     */
    public boolean rasterize = true;
    private DisplayNode cachedParent = null;
    /**
     * Same object as the "style" entry in attributes once ensureStyleTemplateObject has run.
     */
    private TemplateObject styleAttributes = null; //style内的属性
    /**
     * Literal attribute values; values that still hold expressions go to expressionAttributes
     * instead (see putValue).
     */
    protected TemplateObject attributes = new TemplateObject();
    protected TemplateObject expressionAttributes = null;
    protected TemplateObject pendingAttributes = null;
    /**
     * True for a render root; set only through setRootNode.
     */
    protected boolean rootFlag = false;
    protected TemplateObject dataset = new TemplateObject();
    /**
     * Keyed by the full event name, "-once" suffix included.
     */
    protected Map<String, TemplateEventObject> eventHandlers = new HashMap<>();
    protected float elevation = 0.0f;
    /**
     * -1 until getViewInternal finds the container slot at childIndex held by another node.
     */
    public int mountOffset = -1;
    public double overlayOrder = 0.0;
    /**
     * Skips the 800 ms repeat-tap guard in ClickListener.
     */
    public boolean immediateTap = false;
    private AppearanceTracker appearanceTracker = new AppearanceTracker(this);
    private AppearanceListenerRegistry appearanceListeners = new AppearanceListenerRegistry();
    private TouchEventHandler touchEventHandler = new TouchEventHandler(this);
    /**
     * Consulted first in dispatchTemplateEvent; when it returns true, template handlers do not
     * run.
     */
    protected ViewEventHandler viewEventHandler = null;
    /**
     * Decides whether createDrawableContent pulls from the pool and whether on-display fires;
     * onReattach sets it back to true.
     */
    public boolean reusable = true;
    public long startTime = 0; // for logging
    public long endTime = 0; // for logging
    /**
     * Obtained in the constructor, copied by clone and recycled by destroy or afterLayout.
     */
    protected DisplayFlexNode flexNode;
    private MistContext mistContext;//mist渲染上下文
    /**
     * Copied from isAppXEnabled at construction and passed to node drawables.
     */
    public boolean debugMode;
    /**
     * Multiplies layout units into pixels; refreshed by setMistContext.
     */
    public float density;//屏幕密度
    /**
     * One listener per node, set as both the click and the long-click listener.
     */
    private final ClickListener clickListener;

    private static void logWarning(String string) {
    }

    private static void logDebug(String string) {
    }

    public static void freeNativeNodes() {
        DisplayFlexNode.nativeFreeFlexNode(0L);
    }

    /**
     * Replaces the frame with one of zero size at the given origin; a null node is ignored.
     */
    public static void resetLayoutFrame(DisplayNode node, float[] origin) {
        if (node == null) {
            return;
        }
        node.layoutFrame = new LayoutFrame(origin, new float[]{0.0F, 0.0F});
    }

    public DisplayNode(MistContext context) {
        this(context, false);
    }

    /**
     * context must be non-null, since its display info and AppX flag are read at once; measured
     * selects the kind of flex node obtained.
     */
    protected DisplayNode(MistContext context, boolean measured) {
        this.flexNode = DisplayFlexNode.obtain(measured);
        this.mistContext = context;
        this.debugMode = context.isAppXEnabled();
        this.density = context.getDisplayInfo().getDensity();
        this.clickListener = new ClickListener(this);
    }

    /**
     * Restores the click flags recorded by storeNewView when the view was first built, so a pooled
     * view drops the previous node's listeners and touch handling.
     */
    private void resetReusedView(View view) {
        logDebug("---resetReusedView---is-invoking---");
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
        view.setClickable(ViewTags.isViewClickable(view));
        view.setLongClickable(ViewTags.isLongClickable(view));
        touchEventHandler.clearTouchListener(view);
    }

    /**
     * Records the view's own click flags so resetReusedView can return to them later.
     */
    private void storeNewView(View view) {
        logDebug("---storeNewView---is-invoking---");
        ViewTags.storeClickable(view, view.isClickable());
        ViewTags.storeLongClickable(view, view.isLongClickable());
    }

    public void onViewCreated(View view, boolean updateView) {
    }

    /**
     * The list is copy-on-write, so a child added during a layout pass is not seen by loops
     * already iterating.
     */
    public void addChild(DisplayNode child) {
        if (childNodes == null) {
            childNodes = new CopyOnWriteArrayList<>();
        }
        getChildren().add(child);
    }

    /**
     * 为当前节点生成路径, 形式如下 root>1>3
     */
    public void updateNodePath() {
        // The parent's path must already be built. Example: parent "root>1" with childIndex 3
        // gives "root>1>3", with childSubIndex 2 gives "root>1>3-2", and with nodeName "title"
        // gives "root>1>title". A root takes the item version as its index and the action
        // manager's name, or "root", as prefix.
        String parentId;
        if (getParentNode() != null) {
            parentId = getParentNode().getPath();
        } else {
            MistItem mistItem = getMistContext().getMistItem();
            this.childIndex = mistItem.getVersion();
            MistItem.NameSupplier supplier = mistItem.getActionManager();
            parentId = supplier != null ? supplier.getName() : "root";
        }

        if (!TextUtils.isEmpty(nodeName)) {
            nodePath = parentId + ">" + nodeName;
        } else if (childSubIndex >= 0) {
            nodePath = parentId + ">" + childIndex + "-" + childSubIndex;
        } else {
            nodePath = parentId + ">" + childIndex;
        }
    }

    public String getPath() {
        // A root not yet given a path reports "root"; other nodes return null until updateNodePath
        // runs.
        if (isRootNode() && TextUtils.isEmpty(nodePath)) {
            return "root";
        }
        return nodePath;
    }

    public boolean isRootNode() {
        return rootFlag;
    }

    public void setRootNode(DisplayNode renderRoot) {
        // A null argument makes this node a root; otherwise it records which node is its root.
        if (renderRoot == null) {
            rootFlag = true;
        } else {
            rootFlag = false;
            this.renderRoot = renderRoot;
        }
    }

    public Object getNodeType() {
        return View.class;
    }

    public String getComponentType() {
        return this.componentType;
    }

    /**
     * Key order: viewClass, then the node type joined with nodeName, then the type alone. Example:
     * getNodeType here is View.class, so nodeName "card" gives the string "class
     * android.view.Viewcard". Final, so pooled views are grouped the same way in every subclass.
     */
    @Override
    final public Object getReuseKey() {
        if (viewClass != null) {
            return viewClass;
        }
        if (!TextUtils.isEmpty(nodeName)) {
            return getNodeType() + nodeName;
        } else {
            return getNodeType();
        }
    }

    /**
     * Reports nodeName, set by the "key" attribute, not the type field.
     */
    @Override
    @Nullable
    public String getType() {
        return this.nodeName;
    }

    @Override
    @Nullable
    public String getId() {
        return this.id;
    }

    /**
     * Reports componentType as the tag.
     */
    @Override
    @Nullable
    public String getTag() {
        return this.componentType;
    }

    /**
     * Looks only at registered event names, not at attribute values; hasAttributeValue checks
     * those.
     */
    @Override
    public boolean hasAttribute(@NonNull String key) {
        return eventHandlers != null && eventHandlers.containsKey(key);
    }

    public boolean hasAttributeValue(String key) {
        if (attributes != null && attributes.containsKey(key)) {
            return true;
        }
        return expressionAttributes != null && expressionAttributes.containsKey(key);
    }

    //触发模板自定义事件
    @Override
    public boolean dispatchEvent(@NonNull View view, @NonNull String name, Object data) {
        // A Map payload is merged into the extras; anything else, null included, is stored under
        // "extra". The result is whatever dispatchTemplateEvent returns.
        Map<String, Object> extras = new HashMap<>();
        if (data instanceof Map) {
            extras.putAll((Map<? extends String, ?>) data);
        } else {
            extras.put("extra", data);
        }
        return this.dispatchTemplateEvent(view, name, extras, null);
    }

    @Override
    @Nullable
    public NodeHandle getRootFlexNode() {
        return this.getRenderRoot();
    }

    @Override
    @Nullable
    public NodeHandle getParentFlexNode() {
        return this.getParentNode();
    }

    /**
     * Same test as isLayoutFixed but through getLayoutResult, which subclasses may override.
     */
    @Override
    public boolean isFixed() {
        return getLayoutResult() != null && getLayoutResult().fixed;
    }

    public boolean isLayoutFixed() {
        return layoutFrame != null && layoutFrame.fixed;
    }

    public TouchEventHandler getTouchEventHandler() {
        return touchEventHandler;
    }

    @Override
    @NonNull
    public AppearanceManager getAppearanceManager() {
        return getMistContext().getMistItem().getEventState();
    }

    public void setViewEventHandler(ViewEventHandler handler) {
        this.viewEventHandler = handler;
    }

    public boolean isLaidOut() {
        return laidOut;
    }

    /**
     * Parameters for one layout pass: the registry handed to lifecycle hooks, plus the offset and
     * scale passed to the flex layout.
     */
    public static class LayoutInfo {
        public NodeRegistry context;
        public float offsetX;
        public float offsetY;
        public float scale;

        public LayoutInfo(NodeRegistry context, float offsetX, float offsetY, float scale) {
            this.context = context;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
        }
    }

    /**
     * Runs only for fixed flex nodes with isAppXEnabled true. Slots 0 and 1 start as zero when
     * marginValues[2] and [3] have type code 0 and as auto otherwise; slots 2 and 3 start as auto;
     * then any marginValues entry with a non-zero type replaces its own slot. Example: all four
     * with type 0 gives zero, zero, auto, auto. The native node is updated in every case.
     */
    public void applyFixedMargins() {
        if (getMistContext().isAppXEnabled() && getFlexNode().fixed) {
            getFlexNode().margin[0] = FlexValue.getType(marginValues[2]) == 0 ? FlexValue.getZero() : FlexValue.getAuto();
            getFlexNode().margin[1] = FlexValue.getType(marginValues[3]) == 0 ? FlexValue.getZero() : FlexValue.getAuto();
            getFlexNode().margin[2] = FlexValue.getAuto();
            getFlexNode().margin[3] = FlexValue.getAuto();
            for (int i = 0; i < 4; i++) {
                boolean tmp = FlexValue.getType(marginValues[i]) != 0;
                if (true & tmp) {
                    getFlexNode().margin[i] = marginValues[i];
                }
            }
        }
        getFlexNode().updateNativeNode();
    }

    /**
     * needsMonitor arrives true when setAccessibility found a description, and becomes true for
     * any tap or long-press handler or an attached touch listener; only then is a touch delegate
     * built.
     */
    protected void updateUserInteractions(View view, ViewGroup parent, boolean needsMonitor) {
        if (eventHandlers == null) {
            return;
        }

        Trace.beginSection("DisplayNode#updateUserInteractions#" + this.getClass().getSimpleName());
        ViewDelegate viewDelegate = ViewDelegate.wrap(view);
        Trace.beginSection("DisplayNode#setClick");
        boolean hasClickHandler = false;
        // Any of these names installs the shared listener and records it in the view tags.
        if (eventHandlers.containsKey("on-tap") ||
                eventHandlers.containsKey("on-tap-once") ||
                eventHandlers.containsKey("onTap")) {
            view.setOnClickListener(clickListener);
            ViewTags.storeOnClickListener(view, clickListener);
            hasClickHandler = true;
            needsMonitor = true;
        }
        Trace.endSection();
        Trace.beginSection("DisplayNode#setLongClick");
        if (eventHandlers.containsKey("on-long-press") ||
                eventHandlers.containsKey("on-long-press-once") ||
                eventHandlers.containsKey("on-long-pressed") ||
                eventHandlers.containsKey("on-long-pressed-once") ||
                eventHandlers.containsKey("onLongTap")) {
            view.setOnLongClickListener(clickListener);
            ViewTags.storeOnLongClickListener(view, clickListener);
            hasClickHandler = true;
            needsMonitor = true;
        }
        // An explicit setting overrides both flags, and the stored handler flag is then true only
        // when interaction is enabled and a handler exists.
        if (this.userInteractionEnabled != null) {
            logDebug("---userInteractionEnabled---" + this.userInteractionEnabled);
            view.setClickable(this.userInteractionEnabled);
            view.setLongClickable(this.userInteractionEnabled);
            ViewTags.storeHasClickHandler(view, this.userInteractionEnabled && hasClickHandler);
        } else {
            ViewTags.storeHasClickHandler(view, hasClickHandler);
        }
        needsMonitor |= touchEventHandler.attachTouchListener(view);
        Trace.endSection();
        Trace.beginSection("DisplayNode#setTouchDelegate");
        // The inset array is top, right, bottom, left. Example: a view at left 10, top 20, size
        // 100 by 50, with each inset converting to 10 px, gives the rect (0, 10, 120, 80). A
        // ViewGroup keeps one TouchDelegate, so this replaces one a sibling set earlier.
        if (needsMonitor && touchAreaInsets != null) {
            float density = getMistContext().getDisplayInfo().getDensity();
            int viewX = 0, viewY = 0;
            int width, height;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ContainerMountable.ContainerLayoutParams) {
                viewX = ((ContainerMountable.ContainerLayoutParams) params).left;
                viewY = ((ContainerMountable.ContainerLayoutParams) params).top;
            } else if (params instanceof ViewGroup.MarginLayoutParams) {
                viewX = ((ViewGroup.MarginLayoutParams) params).leftMargin;
                viewY = ((ViewGroup.MarginLayoutParams) params).topMargin;
            }

            // Reads sizes from the params applyLayoutParams already set, so that call must come
            // first.
            width = params.width;
            height = params.height;
            Rect bound = new Rect(viewX - FlexValue.toInt(touchAreaInsets[3], density),
                    viewY - FlexValue.toInt(touchAreaInsets[0], density),
                    viewX + width + FlexValue.toInt(touchAreaInsets[1], density),
                    viewY + height + FlexValue.toInt(touchAreaInsets[2], density));
            TouchDelegate delegate = new TouchDelegate(bound, view);
            parent.setTouchDelegate(delegate);
        }
        Trace.endSection();

        Trace.beginSection("DisplayNode#onAttrBindListener.onBind");

        Env env = getMistContext().env;
        // The listener is called only when there are literal attributes, with the item's template
        // extras when an item is present.
        if (attributes != null && !attributes.isEmpty()) {
            if (env.onAttrBindListener != null) {
                Map<String, Object> templateBindingExtras = null;
                if (this.mistContext != null && this.mistContext.mistItem != null) {
                    templateBindingExtras = this.mistContext.mistItem.getTemplateModel().getExtras();
                }
                env.onAttrBindListener.onAttrBind(env.packageName, viewDelegate,
                        attributes, templateBindingExtras);
            }
        }
        Trace.endSection();

        // Closes the outer section opened when the method began.
        Trace.endSection();
    }

    /**
     * Does nothing until the layout params have a positive width and height. State colors win,
     * then a solid color (rounded when radii or a border are defined), else transparent, which
     * also clears a reused view's old background. A drawable, when set, replaces whatever was
     * applied just before.
     */
    protected void applyBackground(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params.width > 0 && params.height > 0) {
            Trace.beginSection("DisplayNode#setBackground");
            if (this.backgroundStateColors != null) {
                view.setBackground(BackgroundUtil.createStateListDrawable(view.getContext(),
                        new int[]{params.width, params.height}, this.backgroundStateColors, this.computeRadii(this.cornerRadii, (float) params.width, (float) params.height)));

            } else if (backgroundColor != null) {
                if (this.cornerRadii != null || FlexValue.containsDefinedValue(getFlexNode().border)) {
                    view.setBackground(
                            BackgroundUtil.createRoundedDrawable(view.getContext(),
                                    new int[]{params.width, params.height},
                                    backgroundColor,
                                    this.computeRadii(this.cornerRadii, (float) params.width, (float) params.height)));

                } else {
                    view.setBackgroundColor(backgroundColor);
                }
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            if (backgroundDrawable != null) {
                if (this.cornerRadii != null || FlexValue.containsDefinedValue(getFlexNode().border)) {
                    view.setBackground(
                            BackgroundUtil.createRoundedDrawable(view.getContext(),
                                    new int[]{params.width, params.height},
                                    backgroundDrawable,
                                    this.computeRadii(this.cornerRadii, (float) params.width, (float) params.height)));

                } else {
                    view.setBackground(backgroundDrawable);
                }
            }
            Trace.endSection();
        }
    }

    /**
     * Each entry yields one pixel radius: type 2 is a percentage of the larger side, type 1 is
     * converted with density, anything else is 0. Example: 50 percent on a 200 by 100 view gives
     * 0.5 × 200 = 100. Output length follows the input.
     */
    protected float[] computeRadii(long[] cornerRadii, float width, float height) {
        if (cornerRadii == null) {
            return ZERO_RADII;
        } else {
            float maxDimension = Math.max(width, height);
            float[] computedRadii = new float[cornerRadii.length];
            for (int i = 0; i < cornerRadii.length; i++) {
                final long expectRadius = cornerRadii[i];
                final int valueType = FlexValue.getType(expectRadius);
                // 2: 百分比, 1: 数值
                if (valueType == 2) {
                    float percentValue = (float) FlexValue.decodeValue(expectRadius, valueType);
                    computedRadii[i] = percentValue / 100.0F * maxDimension;
                } else if (valueType == 1) {
                    computedRadii[i] = FlexValue.toInt(expectRadius, density);
                } else {
                    computedRadii[i] = 0f;
                }
            }
            return computedRadii;
        }
    }

    public DisplayFlexNode getFlexNode() {
        return flexNode;
    }

    /**
     * Order matters: beforeLayout clears frames and applies hidden state, the flex layout
     * computes, afterLayout copies results and fires events, and postLayout lets subclasses
     * finish.
     */
    public void performLayout(LayoutInfo layoutInfo) {
        Trace.beginSection("onBeforeLayout");

        beforeLayout(layoutInfo);

        Trace.endSection();

        Trace.beginSection("getFlexNode().layout");

        getFlexNode().layout(layoutInfo.offsetX, layoutInfo.offsetY, layoutInfo.scale);

        Trace.endSection();

        Trace.beginSection("onAfterLayout");

        afterLayout(layoutInfo);

        Trace.endSection();

        Trace.beginSection("onPostLayout");

        postLayout();

        Trace.endSection();
    }

    /**
     * Recurses before the native layout so every visible node starts with no frame and its final
     * alpha.
     */
    public void beforeLayout(LayoutInfo layoutInfo) {
        getFlexNode().markLayoutWorking(true);
        this.applyHiddenState();
        layoutFrame = null;
        if (getChildren() != null && !getChildren().isEmpty()) {
            for (DisplayNode child : getChildren()) {
                if (child.layoutMode == 0) {
                    continue;
                }

                child.beforeLayout(layoutInfo);
            }
        }
    }

    /**
     * Children's frames are copied before this node's after-layout events fire, so handlers see
     * the whole subtree laid out.
     */
    public void afterLayout(LayoutInfo layoutInfo) {
        boolean hasAfterLayout;
        boolean hasAfterLayoutOnce;

        // Frame and laidOut are set together under the node's monitor.
        synchronized (this) {
            layoutFrame = getFlexNode().getLayoutResult();
            laidOut = layoutFrame != null;
        }
        getFlexNode().markLayoutWorking(false);

        if (childNodes != null && !getChildren().isEmpty()) {
            for (DisplayNode child : getChildren()) {
                if (child.layoutMode == 0) {
                    child.getFlexNode().releaseJavaNodeRef();
                    continue;
                }

                child.afterLayout(layoutInfo);
            }
        }

        // A flex node flagged for later destruction is recycled here, and no after-layout event
        // fires.
        if (getFlexNode().checkDestroyLater()) {
            DisplayFlexNode.recycle(getFlexNode());
            return;
        }
        NodeRegistry registry = layoutInfo.context;
        hasAfterLayout = (eventHandlers != null && eventHandlers.containsKey("on-after-layout"));
        hasAfterLayoutOnce = (eventHandlers != null && eventHandlers.containsKey("on-after-layout-once"));
        // Lifecycle hooks wrap the events only when a handler exists; triggerEvent returns quietly
        // for a missing one.
        if (hasAfterLayout || hasAfterLayoutOnce) {
            mistContext.env.mistItemLifecycle.onNodeMeasure(registry, this);
        }

        triggerEvent(null, "on-after-layout", null);
        triggerEvent(null, "on-after-layout-once", null);

        if (hasAfterLayout || hasAfterLayoutOnce) {
            mistContext.env.mistItemLifecycle.onNodeLayout(registry, this);
        }
    }

    public void setLayoutOffset(float[] offset) {
        if (offset == null || offset.length < 1) {
            return;
        }

        getFlexNode().layoutResultOffset[0] = offset[0];
        getFlexNode().layoutResultOffset[1] = offset[1];
    }

    /**
     * Unlike the other passes, this visits children whatever their layoutMode.
     */
    public void postLayout() {
        if (childNodes != null && !getChildren().isEmpty()) {
            for (DisplayNode child : getChildren()) {
                child.postLayout();
            }
        }
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares children, attributes and handlers
     * with this node; only the flex node is copied, and its measure callback is repointed to the
     * clone when the clone measures itself.
     */
    @Override
    public DisplayNode clone() {
        try {
            DisplayNode cloneNode = (DisplayNode) super.clone();
            cloneNode.flexNode = this.flexNode.clone();
            if (cloneNode instanceof DisplayFlexNode.MeasureImpl &&
                    cloneNode.flexNode.shouldMeasure) {
                cloneNode.flexNode.setMeasureImpl((DisplayFlexNode.MeasureImpl) cloneNode);
            }

            return cloneNode;
        } catch (CloneNotSupportedException e) {
            LogUtil.error("error occur while clone.", e);
        }
        return null;
    }

    public void layout(LayoutInfo layoutInfo) {
        performLayout(layoutInfo);
    }

    /**
     * Values that still hold expressions are kept apart from literal ones. A "traceLessConfig" map
     * also derives traceLessPath from the nearest ancestor's value. Example: inherited "a" and
     * traceLessKey "b" give "a_b"; with no inherited value the path is just "b".
     */
    @Override
    public void putValue(String key, Object value) {
        if (value instanceof TemplateContainer &&
                ((TemplateContainer) value).containsExpressions()) {
            if (expressionAttributes == null) {
                expressionAttributes = new TemplateObject();
            }

            expressionAttributes.put(key, value);
        } else if (value instanceof Expression) {
            if (expressionAttributes == null) {
                expressionAttributes = new TemplateObject();
            }

            expressionAttributes.put(key, value);
        } else {
            attributes.put(key, value);
            if ("traceLessConfig".equals(key) && value instanceof Map) {
                String traceLessKey = (String) ((Map) value).get("traceLessKey");
                String traceLessPath = getInheritedAttribute("traceLessPath");
                if (!TextUtils.isEmpty(traceLessPath)) {
                    traceLessPath += "_" + traceLessKey;
                } else {
                    traceLessPath = traceLessKey;
                }
                attributes.put("traceLessPath", traceLessPath);
            }
        }
    }

    /**
     * Returns Boolean.FALSE when there is no context or env, otherwise the env's value for the
     * key, which may be null.
     */
    @Override
    @Nullable
    public Object getDelegateConfig(@NonNull String key) {
        logDebug("---getDelegateConfig---------------------------------------------------------------");
        MistContext context = getMistContext();
        if (context == null) {
            logWarning("---getDelegateConfig---context---is-null---");
            return Boolean.FALSE;
        }
        AbstractMap env = context.env;
        if (env == null) {
            logWarning("---getDelegateConfig---context.env---is-null---");
            return Boolean.FALSE;
        }
        return env.get(key);
    }

    /**
     * Walks up through parents until one holds the key and returns an empty string when none does.
     * The value is cast to String.
     */
    String getInheritedAttribute(String key) {
        if (attributes.containsKey(key)) {
            return (String) attributes.getValueAt(key);
        } else if (getParentNode() != null) {
            return getParentNode().getInheritedAttribute(key);
        }
        return "";
    }

    /**
     * A root reports itself; other nodes report the root recorded by setRootNode.
     */
    public DisplayNode getRenderRoot() {
        return isRootNode() ? this : this.renderRoot;
    }

    @Override
    public <T> T getValue(String path, Class<T> valueClass) {
        return null;
    }

    public DisplayNode getParentNode() {
        return parentNode;
    }

    /**
     * Inherits the parent's render root, so parents must be linked before their children.
     */
    public void setParentNode(DisplayNode parentNode) {
        this.parentNode = parentNode;
        setRootNode(parentNode != null ? parentNode.getRenderRoot() : null);
    }

    /**
     * Bind fires before the view is built, and attached fires in finally even when building
     * throws.
     */
    public View getViewWithLifecycle(Context context, ViewGroup parent, View convertView) {
        NodeRegistry nodeRegistry = this.mistContext.getMistItem().getDataContext().getComponent(NodeRegistry.class);
        this.mistContext.env.mistItemLifecycle.onNodeBind(nodeRegistry, this);
        View view;
        try {
            view = this.getViewInternal(context, parent, convertView);
            this.dispatchDisplay(view);
        } finally {
            this.mistContext.env.mistItemLifecycle.onNodeAttached(nodeRegistry, this);
        }
        return view;
    }

    /**
     * Reuse order: the given convertView, then the container's pool, then a new view. Everything
     * after applies this node's state over whatever the view held.
     */
    public View getViewInternal(Context context, final ViewGroup parent, View convertView) {
        Trace.beginSection("DisplayNode#getView#" + this.getClass().getSimpleName());
        View view = null;

        if (canReuseView()) {
            if (convertView != null) {
                view = convertView;
            } else {
                if (parent instanceof ContainerMountable) {
                    view = ((ContainerMountable) parent).getViewReusePool().obtainView(context, this);
                }
            }
        }

        if (view == null) {
            view = createView(context);
            onViewCreated(view, false);
        }
        setMountedView(view);
        ViewTags.storeReuseKey(view, getReuseKey());

        // Finds the mount position. Example: a container with 3 mounted nodes and childIndex 5
        // sets mountOffset to 3; when the slot at childIndex already holds this node, mountOffset
        // is left as is.
        if (parent instanceof ContainerMountable) {
            int parentCount = ((ContainerContext) parent).getMountedSize();
            if (!(parentCount > childIndex && ((ContainerContext) parent).getMountedNodeAt(childIndex) == this)) {
                mountOffset = ((ContainerContext) parent).getMountedSize();
            }
        }

        applyLayoutParams(parent, view);
        applyBackground(view);

        applyBorders(view);

        view.setAlpha(alpha);

        // A view with an id is registered on the item unless it is a node holder, and gets the id
        // as its tag; otherwise the tag is cleared so a reused view drops an old one.
        if (!TextUtils.isEmpty(id)) {
            if (!(view instanceof MountedNodeHolder)) {
                mistContext.mistItem.putView(id, view);
            }
            view.setTag(id);
        } else {
            view.setTag(null);
        }

        // viewTag, when set, overrides the id tag.
        if (viewTag != null) {
            view.setTag(viewTag);
        } else if (TextUtils.isEmpty(id)) {
            view.setTag(null);
        }
        // setAccessibility runs first because its result decides whether touch monitoring is
        // needed.
        updateUserInteractions(view, parent, setAccessibility(view));

        if (this.elevation != 0.0f) {
            ViewCompat.setElevation(view, this.elevation);
        }

        Object existingAnimationGroup = view.getTag(ViewIds.view_last_animation);
        AnimatorChain existingAnimation = existingAnimationGroup instanceof AnimatorChain ? (AnimatorChain) existingAnimationGroup : null;
        String identifier;
        // When the view already runs a chain tagged with a config's identifier, building stops at
        // that config.
        if (hasAnimation && animationConfigs != null) {
            List<AnimatorGroup> animationGroups = new ArrayList<>();
            for (int i = 0; i < animationConfigs.size(); i++) {
                JSONObject animationConfig = animationConfigs.getJSONObject(i);
                if (animationConfig == null) continue;
                JSONObject animationOptions = animationConfig.getJSONObject("config");
                identifier = animationIdentifier = animationOptions.getString("animationIdentifyKB");
                if (existingAnimation != null && TextUtils.equals(identifier, existingAnimation.getTag())) {
                    break;
                }
                MistAnimatorBuilder animatorBuilder = new MistAnimatorBuilder();
                animatorBuilder.applyOptions(animationOptions);
                JSONArray animationInfo = animationConfig.getJSONArray("animation");
                for (int j = 0; animationInfo != null && j < animationInfo.size(); j++) {
                    JSONArray detail = animationInfo.getJSONArray(j);
                    // Each detail entry is [name, args]; empty ones are skipped.
                    if (detail == null || detail.size() <= 0) {
                        continue;
                    }
                    animatorBuilder.addAnimators(detail.getString(0), detail.getJSONArray(1), view);
                }
                animationGroups.add(animatorBuilder.build());
            }

            // The earlier chain is cancelled before the new one is tagged, so one chain runs per
            // view. Its size comes from layoutFrame in pixels.
            if (animationGroups.size() > 0) {
                if (existingAnimation != null) {
                    existingAnimation.cancel();
                    view.setTag(ViewIds.view_last_animation, null);
                }
                AnimatorChain animationChain = new AnimatorChain();
                animationChain.setTag(animationIdentifier);
                view.setTag(ViewIds.view_last_animation, animationChain);
                animationChain.setGroups(animationGroups);
                RectF bounds = toRectF(layoutFrame);
                animationChain.applyToView(view, (int) bounds.width(), (int) bounds.height());
                animationChain.start();
            }
        }

        activateAppearance();
        Trace.endSection();
        return view;
    }

    /**
     * Tries, in order, the view-class constructor, a backing view registered for type, and
     * createDefaultView. Each return closes both trace sections; a failed constructor call is
     * logged and falls through.
     */
    @Override
    public View createView(Context context) {
        Trace.beginSection("DisplayNode#create#" + this.getClass().getSimpleName());
        if (viewClass != null && viewConstructor != null) {
            try {
                Trace.beginSection("DisplayNode#create#newInstance");
                View view = viewConstructor.newInstance(context);
                storeNewView(view);
                Trace.endSection();
                Trace.endSection();
                return view;
            } catch (Throwable e) {
                try {
                    LogUtil.error("error occur while create view from view-class:" + viewClass, e);
                } finally {
                    Trace.endSection();
                }
            }
        }

        if (!TextUtils.isEmpty(type)) {
            BackingViewFactory factory = BackingViewFactory.getInstance();
            // Backing views are returned without storeNewView, so their click flags are not
            // recorded.
            if (factory.hasBackingView(type)) {
                Trace.beginSection("DisplayNode#create#createDefaultBackingViewByType");
                View view = factory.createView(context, type);
                Trace.endSection();
                if (view != null) {
                    Trace.endSection();
                    return view;
                }
            }
        }

        Trace.beginSection("DisplayNode#create#newView");
        View view = createDefaultView(context);
        storeNewView(view);
        Trace.endSection();
        Trace.endSection();
        return view;
    }

    public boolean canReuseView() {
        return true;
    }

    /**
     * Known parent types get zero-size params directly; others have their
     * generateDefaultLayoutParams called by reflection, with MarginLayoutParams(0, 0) on any
     * failure, including a class that does not declare the method itself.
     */
    protected ViewGroup.LayoutParams createDefaultLayoutParams(ViewGroup parent) {
        if (parent instanceof ContainerMountable) {
            return new ContainerMountable.ContainerLayoutParams(0, 0);
        } else if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(0, 0);
        } else if (parent instanceof RecyclerView) {
            return new RecyclerView.LayoutParams(0, 0);
        }

        Class parentClass = parent.getClass();
        Method method = GROUP_METHOD_CACHE.get(parentClass);
        try {
            if (method == null) {
                method = parentClass.getDeclaredMethod("generateDefaultLayoutParams");
                method.setAccessible(true);

                GROUP_METHOD_CACHE.put(parentClass, method);
            }
            return (ViewGroup.LayoutParams) PrivacyApi.invoke(method, parent);
        } catch (Exception e) {
            LogUtil.error("error occur while generateLayoutParams for ViewParent:" + parent, e);
        }

        return new ViewGroup.MarginLayoutParams(0, 0);
    }

    /**
     * Width and height come from toRect of layoutFrame; container params take bounds and left/top
     * padding, and margin params take the rect's left and top as margins.
     */
    protected void applyLayoutParams(ViewGroup parent, View view) {
        Trace.beginSection("DisplayNode#applyLayoutParams");

        final Rect rect = toRect(layoutFrame);
        final int width = rect.width();
        final int height = rect.height();

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = parent == null ? new ViewGroup.MarginLayoutParams(width, height) : createDefaultLayoutParams(parent);
            // New params for a root also take margins from the origin and from padding slots 2 and
            // 3.
            if (this.rootFlag && params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = Math.round(layoutFrame.origin[0] * density);
                ((ViewGroup.MarginLayoutParams) params).topMargin = Math.round(layoutFrame.origin[1] * density);
                ((ViewGroup.MarginLayoutParams) params).rightMargin = Math.round(layoutFrame.padding[2] * density);
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = Math.round(layoutFrame.padding[3] * density);
            }
        }

        if (params instanceof ContainerMountable.ContainerLayoutParams) {
            final ContainerMountable.ContainerLayoutParams targetParams = (ContainerMountable.ContainerLayoutParams) params;
            targetParams.setBounds(rect);
            targetParams.setPaddingLeft(Math.round(layoutFrame.padding[0] * density));
            targetParams.setPaddingTop(Math.round(layoutFrame.padding[1] * density));
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = rect.left;
            ((ViewGroup.MarginLayoutParams) params).topMargin = rect.top;
            ((ViewGroup.MarginLayoutParams) params).rightMargin = Math.round(layoutFrame.padding[2] * density);
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = Math.round(layoutFrame.padding[3] * density);

            ((ViewGroup.MarginLayoutParams) params).width = width;
            ((ViewGroup.MarginLayoutParams) params).height = height;
        } else {
            params.width = width;
            params.height = height;
        }

        view.setLayoutParams(params);
        // Kept for the appear and disappear tests.
        boundsRect = rect;
        Trace.endSection();
    }

    /**
     * When the view holder was mounted to another node, that node loses its reference, so no two
     * nodes claim one view.
     */
    public void setMountedView(View view) {
        if (view == null) {
            viewReference = null;
            return;
        }
        viewReference = new WeakReference<>(view);
        if (view instanceof MountedNodeHolder) {
            MountedNodeHolder holder = (MountedNodeHolder) view;
            DisplayNode mountedNode = holder.getMountedNode();
            if (mountedNode != null && mountedNode != this) {
                mountedNode.setMountedView(null);
            }
            holder.setMountedNode(this);
        }
    }

    /**
     * Only views implementing BorderTarget get borders; radii come from the current params, so
     * applyLayoutParams must run first.
     */
    protected void applyBorders(View view) {
        Trace.beginSection("DisplayNode#setBorders");

        if (view instanceof BorderTarget) {
            BorderTarget bt = (BorderTarget) view;
            bt.setBorder(getBorderPixels(), borderWidths, borderFlag, borderStyle, getMistContext().isAppXEnabled());
            if (cornerRadii != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                bt.setRoundedRadius(this.computeRadii(cornerRadii, (float) params.width, (float) params.height));
            } else {
                bt.setRoundedRadius(null);
            }
        }

        Trace.endSection();
    }

    protected int[] getBorderPixels() {
        int[] _borderWidth = new int[4];
        _borderWidth[0] = this.getFlexNode().borderPx(0, density);
        _borderWidth[1] = this.getFlexNode().borderPx(1, density);
        _borderWidth[2] = this.getFlexNode().borderPx(2, density);
        _borderWidth[3] = this.getFlexNode().borderPx(3, density);
        return _borderWidth;
    }

    /**
     * Converts a frame to pixels, offset by a container parent's position, or by the grandparent's
     * position when the parent is a "component". Example: origin (10, 4.3), density 3, size 20 by
     * NaN, plain parent: left 30, top ceil(12.9) = 13, right 90, bottom 13 − 2 = 11, since a NaN
     * size yields −2.
     */
    protected RectF toRectF(final LayoutFrame layoutFrame) {
        if (layoutFrame == null) {
            LogUtil.warn("the node has been cleared!");
            return new RectF(0, 0, 0, 0);
        } else { // 容器内的子元素相对于容器偏移
            final RectF rect = new RectF();
            if (this.getParentNode() instanceof DisplayContainerNode) {
                rect.left = ((((DisplayContainerNode) this.getParentNode()).positionInParent.x + layoutFrame.origin[0]) * density);
                rect.top = ((((DisplayContainerNode) this.getParentNode()).positionInParent.y + layoutFrame.origin[1]) * density);
            } else if (this.getParentNode() != null && "component".equals(this.getParentNode().getComponentType())) {
                rect.left = ((((DisplayContainerNode) this.getParentNode().getParentNode()).positionInParent.x + layoutFrame.origin[0]) * density);
                rect.top = ((((DisplayContainerNode) this.getParentNode().getParentNode()).positionInParent.y + layoutFrame.origin[1]) * density);
            } else {
                rect.left = (layoutFrame.origin[0] * density);
                rect.top = (int) Math.ceil(layoutFrame.origin[1] * density);
            }
            // Float.compare returns 0 for NaN against NaN, so this test catches an undefined size.
            rect.right = rect.left + (Float.compare(layoutFrame.size[0], Float.NaN) == 0 ? -2 : (layoutFrame.size[0] * density));
            rect.bottom = rect.top + (Float.compare(layoutFrame.size[1], Float.NaN) == 0 ? -2 : (layoutFrame.size[1] * density));
            return rect;
        }
    }

    /**
     * Equal edges round together. Otherwise left and top are truncated and the far edge rounded,
     * except that text nodes take the ceiling of their width. Example: left 10.2, right 50.4 gives
     * 10 to 50, or 10 to 51 for a text node.
     */
    protected Rect toRect(final LayoutFrame layoutFrame) {
        final RectF rect = toRectF(layoutFrame);

        Rect rect2 = new Rect();
        if (rect.left == rect.right) {
            rect2.left = rect2.right = Math.round(rect.left);
        } else {
            rect2.left = (int) rect.left;
            if (this instanceof DisplayTextNode) {
                rect2.right = rect2.left + (int) Math.ceil(rect.width());
            } else {
                rect2.right = Math.round(rect.right);
            }
        }

        if (rect.top == rect.bottom) {
            rect2.top = rect2.bottom = Math.round(rect.top);
        } else {
            rect2.top = (int) rect.top;
            rect2.bottom = Math.round(rect.bottom);
        }

        return rect2;
    }

    /**
     * Nothing here restores alpha when hidden is false.
     */
    protected void applyHiddenState() {
        if (this.hidden) {
            this.alpha = 0.0F;
        }
    }

    /**
     * Clears and rebuilds the path, which reads the parent's path.
     */
    public void setIndices(int childIndex, int childSubIndex) {
        this.childIndex = childIndex;
        this.childSubIndex = childSubIndex;
        this.nodePath = null;
        this.updateNodePath();
    }

    /**
     * Keeps density in line with the new context's display.
     */
    public void setMistContext(MistContext mistContext) {
        this.mistContext = mistContext;
        density = mistContext.getDisplayInfo().getDensity();
    }

    /**
     * Applies the elevation of this node and its children to the views they have mounted again,
     * after the views were taken over from another node.
     */
    public void updateElevation() {
        View view = getMountedView();
        if (view != null) {
            ViewCompat.setElevation(view, this.elevation);
        }
        if (childNodes != null) {
            for (DisplayNode child : childNodes) {
                child.updateElevation();
            }
        }
    }

    /**
     * reusable is set first because dispatchDisplay skips on-display while it is false.
     */
    public void onReattach() {
        reusable = true;
        View view = getMountedView();
        if (view != null) {
            dispatchDisplay(view);
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((DisplayNode) getChildNode(i)).onReattach();
        }
    }

    /**
     * Children are destroyed after this node's flex node is cleared and recycled.
     */
    public void destroy() {
        deactivateAppearance();
        clearAppearanceListeners();
        getMistContext().mistItem.unregisterNode(this);
        DisplayFlexNode node = flexNode;
        if (node != null) {
            node.clearChildren();
            DisplayFlexNode.recycle(node);
        }
        List<DisplayNode> children = childNodes;
        if (children != null && !children.isEmpty()) {
            for (DisplayNode child : getChildren()) {
                child.destroy();
            }
        }
    }

    /**
     * isAppearanceEnabled returns false in this class, so these listener methods return at once
     * unless a subclass overrides it.
     */
    @Override
    public void addListener(@NonNull AppearanceListener listener) {
        if (!this.isAppearanceEnabled()) {
            return;
        }

        appearanceListeners.addListener(listener);
    }

    @Override
    public void removeListener(@NonNull AppearanceListener listener) {
        if (!this.isAppearanceEnabled()) {
            return;
        }

        appearanceListeners.removeListener(listener);
    }

    public void clearAppearanceListeners() {
        if (!this.isAppearanceEnabled()) {
            return;
        }

        appearanceListeners.clearListeners();
    }

    public void updateAppearance(boolean visible) {
        if (!this.isAppearanceEnabled()) {
            return;
        }

        appearanceListeners.notifyListeners(visible);
    }

    @Override
    public boolean isAppearanceEnabled() {
        return false;
    }

    /**
     * A plain node is no appearance source (scroll and paging nodes give their type).
     */
    @Override
    public int getSourceType() {
        return 0;
    }

    @Override
    public int getChildCount() {
        return this.childNodes == null ? 0 : this.childNodes.size();
    }

    @Override
    public MistNode getChildNode(int index) {
        // Out-of-range or negative indices return null.
        return childNodes != null && childNodes.size() > index && index >= 0 ? childNodes.get(index) : null;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void prepareForReuse(View view) {
        resetReusedView(view);
    }

    public void setExpressionContext(ExpressionContext expressionContext) {
        // Only nodes with handlers keep a snapshot; others stay null, and dispatchTemplateEvent
        // logs and returns false for them.
        if (eventHandlers != null && !eventHandlers.isEmpty()) {
            this.eventExpressionContext = expressionContext.snapshot();
        }
    }

    @Override
    public NodeHandle getHandle() {
        return this;
    }

    /**
     * Fires each named handler present when appearBounds meets boundsRect, and returns true then
     * even if none matched.
     */
    public boolean dispatchAppear(Rect appearBounds, String[] eventNames) {
        if (eventHandlers == null) {
            return false;
        }
        if (appearBounds == null || boundsRect == null
                || !Rect.intersects(appearBounds, boundsRect)) {
            return false;
        }
        int i = 0;
        for (int len = eventNames.length; i < len; i++) {
            String eventName = eventNames[i];
            if (eventHandlers.containsKey(eventName)) {
                triggerEvent(getMountedView(), eventName, null);
            }
        }
        return true;
    }

    /**
     * The reverse test: fires only when the bounds do not meet.
     */
    public boolean dispatchDisappear(Rect disappearBounds, String[] eventNames) {
        if (eventHandlers == null) {
            return false;
        }
        if (disappearBounds == null || boundsRect == null
                || Rect.intersects(disappearBounds, boundsRect)) {
            return false;
        }
        int i = 0;
        for (int len = eventNames.length; i < len; i++) {
            String eventName = eventNames[i];
            if (eventHandlers.containsKey(eventName)) {
                triggerEvent(getMountedView(), eventName, null);
            }
        }
        return true;
    }

    public void triggerEvent(View view, String eventName, NodeEvent.NodeEventCallback listener) {
        Trace.beginSection("DisplayNode#triggerTemplateEvent#" + eventName);
        dispatchTemplateEvent(view, eventName, null, listener);
        Trace.endSection();
    }

    /**
     * viewEventHandler may consume the event first. A once event already recorded for this path is
     * skipped. A non-null view refreshes the item's context and replaces mistContext. The stored
     * snapshot is copied and filled with current data, so the stored one stays unchanged; extras
     * are added and fire's result is returned.
     */
    public boolean dispatchTemplateEvent(View view, String eventName, Map<String, Object> extras, NodeEvent.NodeEventCallback listener) {
        if (viewEventHandler != null && viewEventHandler.handleEvent(view, eventName, extras)) {
            return true;
        }
        if (eventHandlers == null) {
            return false;
        }
        TemplateEventObject eventObject = eventHandlers.get(eventName);
        if (eventObject == null) {
            return false;
        }
        if (eventObject.once && getMistContext().mistItem.checkAndAddEvent(eventName, this.getPath())) {
            return false;
        }

        if (view != null) {
            MistItem mistItem = getMistContext().getMistItem();
            mistItem.updateContext(view.getContext());
            mistContext = mistItem.getEnvironment();
        }

        if (eventExpressionContext == null) {
            LogUtil.error("eventExpressionContext is null. node.type=" + type + " path=" + getPath());
            return false;
        }

        MistContext context = getMistContext();
        ExpressionContext expressionContext = eventExpressionContext.snapshot();
        expressionContext.copyState(context.mistItem.getDataContext());

        NodeEvent builder = NodeEvent.createBuilder(context)
                .withExpressionContext(expressionContext)
                .withNode(this)
                .withView(view)
                .withData(eventObject.data)
                .withCallback(listener)
                .build(eventName);
        if (extras != null && !extras.isEmpty()) {
            builder.putExtras(extras);
        }
        return builder.fire(view);
    }

    /**
     * eventHandlers must be non-null here. A non-reusable node with display handlers returns
     * before the template action listener too. The once event fires before the plain one.
     */
    protected void dispatchDisplay(final View view) {
        boolean hasOnDisplay = this.eventHandlers.containsKey("on-display");
        boolean hasOnDisplayOnce = this.eventHandlers.containsKey("on-display-once");
        NodeRegistry registry = mistContext.getMistItem().getDataContext().getComponent(NodeRegistry.class);
        if (hasOnDisplay || hasOnDisplayOnce) {
            if (!reusable) {
                LogUtil.debug("skip on-display");
                return;
            }

            mistContext.env.mistItemLifecycle.onNodeDraw(registry, this);
        }

        if (hasOnDisplayOnce) {
            triggerEvent(view, "on-display-once", null);
        }

        if (hasOnDisplay) {
            triggerEvent(view, "on-display", null);
        }

        if (hasOnDisplay || hasOnDisplayOnce) {
            mistContext.env.mistItemLifecycle.onNodeUpdate(registry, this);
        }

        // on-attach-once is kept to once per path by the "tpl-act-attach" record; on-attach fires
        // on every display.
        if (getMistContext().env.templateActionListener != null) {
            this.getTemplate();

            if (!getMistContext().mistItem.checkAndAddEvent("tpl-act-attach", this.getPath())) {
                getMistContext().env.templateActionListener
                        .onEvent(getMistContext(), view, "on-attach-once", this, null);
            }

            getMistContext().env.templateActionListener
                    .onEvent(getMistContext(), view, "on-attach", this, null);
        }
    }

    public void activateAppearance() {
        appearanceTracker.activate();
    }

    public void deactivateAppearance() {
        appearanceTracker.deactivate();
    }

    /**
     * A "style" value must be a Map and is merged into styleAttributes; other style values are
     * ignored. Always returns true.
     */
    public boolean put(String name, Object value) {
        ensureTemplateObject();
        if (attributes == null) {
            attributes = new TemplateObject();
        }
        if ("style".equals(name)) {
            ensureStyleTemplateObject();
            if (value instanceof Map) {
                styleAttributes.putAll(((Map<? extends String, ?>) value));
            }
        } else {
            attributes.put(name, value);
        }
        return true;
    }

    public Map<String, TemplateEventObject> getEventHandlers() {
        return eventHandlers;
    }

    protected void ensureTemplateObject() {
        if (attributes == null) {
            attributes = new TemplateObject();
        }
    }

    /**
     * attributes must exist first, since the new style object is stored into it.
     */
    protected void ensureStyleTemplateObject() {
        if (styleAttributes == null) {
            styleAttributes = new TemplateObject();
            attributes.put("style", styleAttributes);
        }
    }

    /**
     * Same lifecycle bracket as getViewWithLifecycle; drawable content gets display events with a
     * null view.
     */
    public Object getContent(Context context, ContainerContext parent) {
        Trace.beginSection("DisplayNode#getContent#" + this.getClass().getSimpleName());
        NodeRegistry nodeRegistry = this.mistContext.getMistItem().getDataContext().getComponent(NodeRegistry.class);
        this.mistContext.env.mistItemLifecycle.onNodeBind(nodeRegistry, this);
        Object content;
        try {
            content = this.createContent(context, parent);
            this.dispatchDisplay(content instanceof View ? (View) content : null);
        } finally {
            this.mistContext.env.mistItemLifecycle.onNodeAttached(nodeRegistry, this);
            Trace.endSection();
        }
        return content;
    }

    /**
     * A plain DisplayNode without an id is drawn as a drawable; a node with an id needs a real
     * view to register. Otherwise parent must be a ViewGroup.
     */
    public Object createContent(Context context, ContainerContext parent) {
        if (getClass() == DisplayNode.class && NodeFlattenChecker.isPlainNode(this) && TextUtils.isEmpty(id)) {
            return createDrawableContent(context, parent);
        }
        return getViewInternal(context, (ViewGroup) parent, null);
    }

    // 无需独立View的节点直接绘制为Drawable
    protected Object createDrawableContent(Context context, ContainerContext parent) {
        // Pooled only while reusable; reset clears any state left from a previous node.
        NodeBackgroundDrawable drawable = reusable ? (NodeBackgroundDrawable) NodePool.obtain(context, PoolKeys.nodeBackground()) : null;

        if (drawable == null) {
            drawable = new NodeBackgroundDrawable();
        }

        drawable.reset();

        RectF bounds = toRectF(layoutFrame);
        if (FlexValue.containsDefinedValue(getFlexNode().border) || cornerRadii != null || this.borderStyle != null) {
            drawable.setBorder(this.getBorderPixels(), borderWidths, borderFlag, borderStyle,
                    computeRadii(cornerRadii, bounds.width(), bounds.height()), getMistContext().isAppXEnabled());
        }

        drawable.update(backgroundColor, bounds, backgroundDrawable);
        // Maps alpha 0..1 to 0..255 with floor. Example: 0.5 × 255 = 127.5 gives 127.
        drawable.setAlpha((int) Math.floor(alpha * 255.0F));
        drawable.setDebugMode(debugMode);

        drawable.setHighlighted(false);

        return drawable;
    }

    /**
     * Unlike createContent, the plain check here ignores id. Non-view content is returned as is.
     */
    public Object getContentWithView(Context context, ContainerContext parent, Object content) {
        if (getClass() == DisplayNode.class && NodeFlattenChecker.isPlainNode(this)) {
            return createDrawableContent(context, parent);
        }
        if (content instanceof View) {
            return getViewWithReuse(context, (ViewGroup) parent, (View) content);
        }
        return content;
    }

    public View getViewWithReuse(Context context, ViewGroup parent, View view) {
        Trace.beginSection("DisplayNode#getViewWithReuse");

        if (canReuseView()) {
            if (view == null) {
                if (parent instanceof ContainerMountable) {
                    view = ((ContainerMountable) parent).getViewReusePool().obtainView(context, this);
                }
            }
        } else {
            view = null;
        }

        // mounted node check
        boolean isMountedNodeHolder = view instanceof MountedNodeHolder;
        // Fast path: when the holder is still mounted to this node and the size is unchanged, only
        // onViewReused runs, with changed false.
        if (isMountedNodeHolder && ((MountedNodeHolder) view).getMountedNode() == this) {
            // frame size check
            Rect newFrame = toRect(layoutFrame != null ? layoutFrame : getFlexNode().getLayoutResult());
            int width = newFrame.width();
            int height = newFrame.height();

            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (width == params.width && height == params.height) {
                onViewReused(context, parent, view, false);
                Trace.endSection();
                return view;
            }
        }

        DisplayNode mountedNode = isMountedNodeHolder ? ((MountedNodeHolder) view).getMountedNode() : null;
        LogUtil.debug("getViewWithReuse >>> node[" + getPath() + "] reuse fail! mountedNode="
                + (mountedNode != null ? mountedNode.getPath() : null)
                + "\n");

        if (view == null) {
            view = createView(context);
        }

        applyLayoutParams(parent, view);
        applyBackground(view);
        applyBorders(view);

        view.setAlpha(alpha);

        // Unlike getViewInternal, the tag is only set, never cleared, and viewTag is not applied.
        if (!TextUtils.isEmpty(this.id)) {
            mistContext.getMistItem().putView(this.id, view);
            view.setTag(this.id);
        }

        updateUserInteractions(view, parent, setAccessibility(view));

        if (this.elevation != 0.0f) {
            ViewCompat.setElevation(view, this.elevation);
        }

        // Animations restart on every full refit, without the identifier check.
        if (hasAnimation && animationConfigs != null) {
            List<AnimatorGroup> animationGroups = new ArrayList<>();
            for (int i = 0; i < animationConfigs.size(); i++) {
                JSONObject animationConfig = animationConfigs.getJSONObject(i);
                if (animationConfig == null) continue;
                MistAnimatorBuilder animatorBuilder = new MistAnimatorBuilder();
                animatorBuilder.applyOptions(animationConfig.getJSONObject("config"));
                JSONArray animationInfo = animationConfig.getJSONArray("animation");
                for (int j = 0; animationInfo != null && j < animationInfo.size(); j++) {
                    JSONArray detail = animationInfo.getJSONArray(j);
                    if (detail == null || detail.size() <= 0) {
                        continue;
                    }
                    animatorBuilder.addAnimators(detail.getString(0), detail.getJSONArray(1), view);
                }
                animationGroups.add(animatorBuilder.build());
            }

            if (animationGroups.size() > 0) {
                int animationKey = ViewIds.view_last_animation;
                if (view.getTag(animationKey) != null && view.getTag(animationKey) instanceof AnimatorChain) {
                    ((AnimatorChain) view.getTag(animationKey)).cancel();
                    view.setTag(animationKey, null);
                }
                AnimatorChain animationChain = new AnimatorChain();
                view.setTag(animationKey, animationChain);
                animationChain.setGroups(animationGroups);
                RectF bounds = toRectF(layoutFrame);
                animationChain.applyToView(view, (int) bounds.width(), (int) bounds.height());
                animationChain.start();
            }
        }

        // A failure in the subclass hook is logged and reported to the monitor with every non-null
        // env entry as strings, and mounting goes on.
        try {
            onViewReused(context, parent, view, true);
        } catch (Throwable error) {
            LogUtil.error("onViewReused: error occur while node has changed.", error);
            LogUtil.error("onViewReused: fail! node:" + this + " mountOffset=" + mountOffset);
            Map<String, String> args = new HashMap<>();
            for (Object o : getMistContext().env.entrySet()) {
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    if (entry.getValue() == null) {
                        continue;
                    }
                    args.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            MistCore.getInstance().getConfig().getMonitor()
                    .monitor("behavior", "MIST_viewReused_Failed", getMistContext() != null ? getMistContext().context : null, args);
        }

        setMountedView(view);

        Trace.endSection();
        return view;
    }

    /**
     * Fills all eight slots with zero so later parsers can set single corners.
     */
    public void ensureCornerRadii() {
        if (cornerRadii != null) {
            return;
        }
        cornerRadii = new long[8];
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = FlexValue.getZero();
        }
    }

    /**
     * Empty keys are ignored. mistStyle values go into the "style" object, created when absent or
     * not a TemplateObject; others are stored as plain attributes.
     */
    public void putStyle(String styleKey, Object styleValue, boolean mistStyle) {
        if (TextUtils.isEmpty(styleKey)) {
            return;
        }
        if (attributes == null) {
            attributes = new TemplateObject();
        }
        if (mistStyle) {
            Object currentStyle = attributes.get("style");
            TemplateObject allStyle = currentStyle instanceof TemplateObject ? (TemplateObject) currentStyle : null;
            if (allStyle == null) {
                allStyle = new TemplateObject();
                attributes.put("style", allStyle);
            }
            allStyle.put(styleKey, styleValue);
        } else {
            attributes.put(styleKey, styleValue);
        }
    }

    public void putStyleValue(String key, Object value) {
        ensureTemplateObject();
        ensureStyleTemplateObject();
        styleAttributes.put(key, value);
    }

    /**
     * Does nothing unless touch exploration is on. The description is cleared first so a reused
     * view drops an old one. The result is true whenever the description is non-empty, even for a
     * hidden node.
     */
    protected boolean setAccessibility(View view) {
        boolean hasAccessibilityEffective = false;
        if (getMistContext().touchExplorationEnabled) {
            Trace.beginSection("DisplayNode#setContentDescription");
            hasAccessibilityEffective = !TextUtils.isEmpty(contentDescription);

            view.setContentDescription(null);
            if (accessibilityHidden) {
                view.setFocusable(false);
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else if (!TextUtils.isEmpty(contentDescription)) {
                view.setContentDescription(contentDescription);
                view.setFocusable(true);
                hasAccessibilityEffective = true;
                if (accessibilityClass != null ||
                        accessibilityChecked != null ||
                        accessibilityClassKey != null ||
                        accessibilityHint != null) {
                    ViewCompat.setAccessibilityDelegate(view, new DisplayNode.AccessibilityDelegate(this));
                }
            } else if (Boolean.FALSE.equals(focusable)) {
                view.setAccessibilityDelegate(MistItem.accessibilityDelegate);
                view.setFocusable(false);
            } else {
                view.setFocusable(Boolean.TRUE.equals(focusable));
                if (accessibilityClass != null ||
                        accessibilityChecked != null ||
                        accessibilityClassKey != null ||
                        accessibilityHint != null) {
                    ViewCompat.setAccessibilityDelegate(view, new DisplayNode.AccessibilityDelegate(this));
                }
            }
            Trace.endSection();
        }
        return hasAccessibilityEffective;
    }

    /**
     * A subclass parser for "style" wins; otherwise STYLE_PARSER applies the whole object.
     */
    public void applyStyle(TemplateObject style) {
        StyleParser parser = findStyleParser("style");
        if (parser == null) {
            parser = STYLE_PARSER;
        }

        parser.parse("style", style, this);
    }

    /**
     * findStyleParser returns null in this class, so the table decides.
     */
    @Override
    public StyleParser getParser(String styleKey) {
        StyleParser parser = findStyleParser(styleKey);
        if (parser != null) {
            return parser;
        }
        return NODE_PARSERS.get(styleKey);
    }

    public StyleParser getParserById(int id) {
        return null;
    }

    public String getIndexedValue(int index) {
        return null;
    }

    @Override
    public TemplateObject getTemplate() {
        return attributes;
    }

    public TemplateObject getDataset() {
        return dataset;
    }

    public TemplateObject getEventData(NodeEvent event) {
        return null;
    }

    @Nullable
    public ParserResolver getHostNode() {
        return null;
    }

    @Nullable
    public ParserResolver getResolver() {
        return null;
    }

    protected StyleParser findStyleParser(String styleKey) {
        return null;
    }

    public LayoutFrame getLayoutResult() {
        return layoutFrame;
    }

    @Override
    @Nullable
    public View getHostView() {
        return getMountedView();
    }

    /**
     * Null when never mounted or when the view was collected.
     */
    public View getMountedView() {
        Reference reference = this.viewReference;
        return reference != null ? (View) reference.get() : null;
    }

    public List<DisplayNode> getChildren() {
        return childNodes;
    }

    public boolean shouldSkipChild(int index) {
        return false;
    }

    protected void onViewReused(Context context, ViewGroup parent, View view, boolean changed) {
    }

    @Override
    public MistContext getMistContext() {
        return mistContext;
    }

    @Override
    public DataContext getContext3() {
        return this;
    }

    @Override
    public int getChildCount2() {
        return getChildCount();
    }

    @Override
    public MistNode getChild(int index) {
        return getChildNode(index);
    }

    /**
     * True when the layout gave this node no area.
     */
    @Override
    public boolean isEmpty2() {
        // A node never laid out has no frame and is not counted empty. Example: a 0 by 30 frame is
        // empty.
        return layoutFrame != null && (layoutFrame.size[0] <= 0 || layoutFrame.size[1] <= 0);
    }

    @Override
    public MistContext getNodeData() {
        return getMistContext();
    }

    @Override
    @NonNull
    public String getNodeKey() {
        return getPath();
    }

    /**
     * A bare NodeView, which holds the mounted node weakly.
     */
    protected View createDefaultView(Context context) {
        return new NodeView(context);
    }

    /**
     * Fills accessibility info from the node's fields: an explicit class wins over a class key,
     * and checkable is set only when a checked state exists.
     */
    static class AccessibilityDelegate extends WidgetAccessDelegate {

        AccessibilityDelegate(DisplayNode node) {
            super(node);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);

            // The node may be gone; then only the base info remains.
            DisplayNode displayNode = getInstance(DisplayNode.class);
            if (displayNode == null) {
                return;
            }

            if (displayNode.accessibilityClass != null) {
                info.setClassName(displayNode.accessibilityClass.getName());
            } else if (displayNode.accessibilityClassKey != null) {
                Class widgetType = widgetTypes.get(displayNode.accessibilityClassKey);
                if (widgetType != null) {
                    info.setClassName(widgetType.getName());
                }
            }

            if (displayNode.contentDescription != null) {
                info.setContentDescription(displayNode.contentDescription);
            }

            if (displayNode.accessibilityChecked != null) {
                info.setCheckable(true);
                info.setChecked(displayNode.accessibilityChecked);
            } else {
                info.setCheckable(false);
            }

            if (displayNode.accessibilityHint != null) {
                info.setHintText(displayNode.accessibilityHint);
            }
        }
    }

    static class ClickListener extends NodeClickListener {

        public ClickListener(DisplayNode node) {
            super(node);
        }

        /**
         * Unless immediateTap, taps within 800 ms of the last accepted one are ignored. Example:
         * accepted at 1000, a tap at 1500 is dropped and the stored time stays 1000, so a tap at
         * 1800 fires. Taps during movement are ignored; all three tap names fire with one
         * callback.
         */
        private void handleClick(DisplayNode node, View view, String eventType) {
            if (!node.immediateTap) {
                // 800ms内的重复点击忽略
                int clickTimeKey = ViewIds.view_click_handle_time;
                Object tag = view.getTag(clickTimeKey);
                long lastClickTime = tag instanceof Long ? ((Long) tag).longValue() : 0L;
                long now = SystemClock.uptimeMillis();
                if (now - lastClickTime < 800L) {
                    return;
                }
                view.setTag(clickTimeKey, Long.valueOf(now));
            }
            if (node.touchEventHandler.isMoving(view)) {
                return;
            }
            MistContext context = node.getMistContext();
            if (context.getMistItem() != null) {
                context.getMistItem().hideKeyboard();
            }
            NodeEventListenerAdapter callback = new NodeEventListenerAdapter(node, view);
            node.triggerEvent(view, "on-tap-once", callback);
            node.triggerEvent(view, "on-tap", callback);
            node.triggerEvent(view, "onTap", callback);
        }

        /**
         * Returns true whether or not the handlers ran.
         */
        private boolean handleLongClick(DisplayNode node, View view, String eventType) {
            if (node.touchEventHandler.isMoving(view)) {
                return true;
            }
            node.triggerEvent(view, "on-long-press-once", null);
            node.triggerEvent(view, "on-long-press", null);
            node.triggerEvent(view, "on-long-pressed-once", null);
            node.triggerEvent(view, "on-long-pressed", null);
            node.triggerEvent(view, "onLongTap", null);
            return true;
        }

        @Override
        public boolean dispatch(DisplayNode node, View view, String eventType) {
            if ("onClick".equals(eventType)) {
                handleClick(node, view, eventType);
                return false;
            }
            if ("onLongClick".equals(eventType)) {
                return handleLongClick(node, view, eventType);
            }
            return false;
        }
    }

    /**
     * Both setters share nodeRef, so the last call wins; getMountedNode returns null when the held
     * node is not a DisplayNode.
     */
    public static class NodeView extends View implements MountedNodeHolder, TreeNodeHolder {
        private WeakReference<? extends MistNode> nodeRef;

        public NodeView(Context context) {
            super(context);
        }

        @Override
        public void setMountedNode(DisplayNode node) {
            if (node == null) {
                nodeRef = null;
            } else {
                nodeRef = new WeakReference<>(node);
            }
        }

        @Override
        public void setMountedTreeNode(MistNode node) {
            if (node == null) {
                nodeRef = null;
            } else {
                nodeRef = new WeakReference<>(node);
            }
        }

        @Override
        public <T extends MistNode> T getMountedTreeNode(Class<T> nodeClass) {
            Reference reference = nodeRef;
            return reference != null && nodeClass.isInstance(reference.get()) ? nodeClass.cast(nodeRef.get()) : null;
        }

        @Override
        public DisplayNode getMountedNode() {
            Reference reference = nodeRef;
            return reference != null && reference.get() instanceof DisplayNode ? (DisplayNode) nodeRef.get() : null;
        }
    }

    public static class AnimationParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            //有animation，一定不能rasterize
            node.hasAnimation = true;
            // hasAnimation is set even when the value is not a non-empty array; then no configs
            // are stored and no animation starts.
            node.rasterize = false;
            if (styleValue instanceof JSONArray && ((JSONArray) styleValue).size() > 0) {
                node.animationConfigs = ((JSONArray) styleValue);
            }
        }
    }

    /**
     * Each map entry becomes a handler named event, dash, key: "on-observe" with key "ready" gives
     * "on-observe-ready", never once. eventHandlers must be non-null.
     */
    public static class ObserveParser extends EventParser {
        @Override
        @Deprecated
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
        }

        @Override
        public void parseEvent(String eventName, Object styleValue, DisplayNode node, ExpressionContext expressionContext) {
            if (styleValue instanceof Map<?, ?>) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) styleValue).entrySet()) {
                    String key = (String) entry.getKey();
                    node.eventHandlers.put(eventName + "-" + key,
                            new TemplateEventObject(node.getMistContext(), expressionContext, entry.getValue(), false));
                }
            } else {
                LogUtil.error("error occur while parse observe '" + styleValue);
            }

            if (node.eventExpressionContext == null) {
                node.eventExpressionContext = expressionContext.snapshot();
            }
        }
    }

    /**
     * Replaces the dataset entirely; non-map values are ignored.
     */
    public static class DatasetParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            if (styleValue instanceof Map) {
                node.dataset = new TemplateObject();
                node.dataset.putAll((Map<? extends String, ?>) styleValue);
            }
        }
    }

    public static class KeyParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            // String.valueOf turns null into "null".
            node.nodeName = String.valueOf(styleValue);
        }
    }

    /**
     * Either order ends with rasterize false when an animation exists, since AnimationParser
     * clears it too. Strings go through parseBoolean with false as default.
     */
    static class RasterizeParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            if (node.hasAnimation) {
                //有animation，一定不能rasterize
                node.rasterize = false;
            } else {
                node.rasterize = styleValue instanceof Boolean ? (Boolean) styleValue : ValueUtils.parseBoolean(String.valueOf(styleValue), false);
            }

        }
    }

    /**
     * The class is loaded with the context's class loader, must subclass View and have a public
     * Context constructor; any failure is logged and leaves both fields unchanged.
     */
    static class ViewClassParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            if (styleValue instanceof String && !TextUtils.isEmpty((String) styleValue)) {
                try {
                    Class clazz = node
                            .getMistContext()
                            .context
                            .getClassLoader().loadClass((String) styleValue)
                            .asSubclass(View.class);
                    node.viewConstructor = clazz.getConstructor(new Class[]{Context.class});
                    node.viewClass = clazz;
                } catch (Throwable error) {
                    LogUtil.error("error occur while find class '" + styleValue + "'", error);
                }
            }
        }
    }

    /**
     * Non-numbers are parsed as floats, 0 when unparseable.
     */
    public static class OverlayOrderParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            if (styleValue instanceof Number) {
                node.overlayOrder = ((Number) styleValue).doubleValue();
            } else {
                node.overlayOrder = FlexParseUtil.parseFloat(String.valueOf(styleValue), 0f);
            }
        }
    }

    /**
     * Only Boolean.TRUE enables it; the string "true" does not.
     */
    public static class ImmediateTapParser implements StyleParser<DisplayNode> {

        public static StyleParser<DisplayNode> instance = new ImmediateTapParser();

        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            node.immediateTap = Boolean.TRUE.equals(styleValue);
        }
    }

    public static class EventParser implements StyleParser<DisplayNode> {
        private static final String[] ON_EVENT_NAMES = {
                "on-create",
                "on-display",
                "on-destroy",

                "on-tap",
                "onTap",

                "on-long-press",
                "on-long-pressed",
                "onLongTap",

                "on-scroll-appear",
                "on-scroll-disappear",
                "on-link",
                "on-after-layout",

                "on-touch-start",
                "on-touch-end",
                "on-touch-move",
                "on-touch-cancel",
        };

        private static final String[] ON_APPEAR_NAMES = {"onAppear", "onDisappear", "onFirstAppear"};

        /**
         * Returns true for any appear name so the caller stops; the handler is stored only for
         * component type "view", so on other nodes the event is dropped.
         */
        private boolean matchesAppear(String eventName, Object eventValue, DisplayNode node, ExpressionContext expressionContext) {
            boolean matches = false;
            for (String appear : ON_APPEAR_NAMES) {
                if (appear.equals(eventName)) {
                    matches = true;
                    break;
                }
            }
            if (!matches) {
                return false;
            }
            if ("view".equals(node.getComponentType())) {
                node.eventHandlers.put(
                        eventName,
                        new TemplateEventObject(node.getMistContext(), expressionContext, eventValue, false));
            }
            return true;
        }

        /**
         * once comes from the suffix. The first event parsed fixes the node's expression snapshot;
         * later ones do not replace it.
         */
        public void parseEvent(String eventName, Object styleValue, DisplayNode node, ExpressionContext expressionContext) {
            if (matchesAppear(eventName, styleValue, node, expressionContext)) {
                return;
            }

            boolean once = eventName.endsWith("-once");

            if (node.eventHandlers == null) {
                node.eventHandlers = new HashMap<>();
            }

            node.eventHandlers.put(
                    eventName,
                    new TemplateEventObject(node.getMistContext(), expressionContext, styleValue, once));

            if (node.eventExpressionContext == null) {
                node.eventExpressionContext = expressionContext.snapshot();
            }
        }

        /**
         * Events are applied through parseEvent; this entry does nothing.
         */
        @Override
        @Deprecated
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
        }
    }

    /**
     * Numbers are truncated by intValue; an unparseable string is logged and the tag left
     * unchanged.
     */
    public static class ViewTagParser implements StyleParser<DisplayNode> {
        static final StyleParser<DisplayNode> instance = new ViewTagParser();

        @Override
        public void parse(String styleKey, Object styleValue, DisplayNode node) {
            if (styleValue instanceof Number) {
                node.viewTag = ((Number) styleValue).intValue();
            } else if (styleValue instanceof String) {
                try {
                    node.viewTag = Integer.parseInt((String) styleValue);
                } catch (Throwable error) {
                    LogUtil.error("error occur while parse view-tag to int number. value:" + styleValue);
                }
            }
        }
    }
}
