/*
 * Turns a laid-out ViewNode into something shown on screen. pickRenderer chooses a renderer by
 * node type. The renderer then either builds a pooled NodeBackgroundDrawable, or obtains a View,
 * sizes it from the node's rect, applies the node's properties, accessibility and event listeners,
 * and fires attach events. Renderers returned by pickRenderer change this path by overriding hooks
 * such as createDefaultView, canReuseView, getViewClass and createLayoutParams. The static density
 * is filled lazily by obtainView before it calls applyLayoutParams, which reads it, and
 * createAndBind always runs obtainView before attachView.
 */
package app.flex.node;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Trace;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.lorrezo.android.mist.util.ViewTags;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

import app.mist.widget.WidgetAccessDelegate;
import flex.view.ContainerViewBuilder;
import app.mist.view.ContainerRenderer;
import app.mist.view.DefaultFlexNodeFactory;
import app.mist.view.MistNode;
import app.mist.view.MistPageNode;
import gradient.GradientNodeFactory;
import mist.image.ImageNodeBuilder;
import view.DashLineViewFactory;
import me.ele.dynamic.mistx.render.edit.TextAreaRender;
import me.ele.dynamic.mistx.render.edit.TextInputRenderer;
import p.r.o.x.y.PrivacyApi;
import paging.view.PagingNodeFactory;
import mist.picker.PickerViewFactory;
import flex.progress.ProgressNodeFactory;
import app.scroll.ScrollNodeRenderer;
import app.text.TextNodeFactory;

public class DisplayNodeRenderer {
    /**
     * Instrumentation hook: when it supports a method's index string, that method hands its
     * arguments to surgeon$dispatch and returns that result instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    static final HashMap<Class, Method> methodCache = new HashMap<>();
    /**
     * Maps a parent ViewGroup's concrete class to its opened generateDefaultLayoutParams method,
     * so the reflective lookup and setAccessible run only once per class.
     */
    static final HashMap<Class, Method> layoutMethodCache = new HashMap<>();

    /**
     * Shared default renderer, returned for the "node" type, for unknown types and for typeless
     * nodes without children.
     */
    public static final DisplayNodeRenderer INSTANCE = new DisplayNodeRenderer();

    /**
     * Maps the node's type string to a renderer singleton; for example "button" and "text" both go
     * to TextNodeFactory, while "stack", "view" and "div" share ContainerViewBuilder.
     */
    public static DisplayNodeRenderer pickRenderer(ViewNode viewNode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DisplayNodeRenderer) surgeon.surgeon$dispatch("1", new Object[]{viewNode});
        }
        String type = viewNode.getType();
        if (type != null) {
            switch (type) {
                case "line":
                    return DashLineViewFactory.INSTANCE;
                case "button":
                case "text":
                    return TextNodeFactory.instance;
                case "image":
                    return ImageNodeBuilder.instance;
                case "scroll":
                    return ScrollNodeRenderer.INSTANCE;
                case "linear-gradient":
                    return GradientNodeFactory.INSTANCE;
                case "text-input":
                    return TextInputRenderer.INSTANCE;
                case "textarea":
                    return TextAreaRender.INSTANCE;
                case "stack":
                case "view":
                case "div":
                    return ContainerViewBuilder.INSTANCE;
                case "picker":
                    return PickerViewFactory.INSTANCE;
                case "progress":
                    return ProgressNodeFactory.INSTANCE;
                case "paging":
                    return PagingNodeFactory.INSTANCE;
                case "node":
                    return INSTANCE;
            }

            // Types not in the switch fall back on the node's class; MistPageNode is tested first,
            // so a node matching both checks gets DefaultFlexNodeFactory.
            if (viewNode instanceof MistPageNode) {
                return DefaultFlexNodeFactory.INSTANCE;
            }
            if (viewNode instanceof MistNode) {
                return ContainerRenderer.INSTANCE;
            }
            // 记录最后一次 invalid type
            com.lorrezo.android.mist.api.MistCore.getInstance().getConfig().getClientInfoProvider()
                    .getApplicationContext()
                    .getSharedPreferences("mistcore_render_issue", Context.MODE_PRIVATE)
                    .edit()
                    .putString("invalid_type", type)
                    .apply();
            // Only one unknown type is kept, because each one overwrites the "invalid_type" entry;
            // apply() writes it asynchronously, and rendering goes on with the default renderer.
            return INSTANCE;
        }

        // 兼容None
        if (viewNode.getChildren() != null) {
            // A null type with children still renders as a container, while a null type without
            // children gets the default renderer.
            return ContainerViewBuilder.INSTANCE;
        }

        return INSTANCE;
    }

    /**
     * apply layout params indicate the node's size and location,
     * <p>
     * create a new LayoutParams if need.
     *
     * @param parentViewGroup parent view group
     */
    protected void applyLayoutParams(
        ViewNode viewNode, ViewGroup parentViewGroup, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, viewNode, parentViewGroup, view});
            return;
        }
        Trace.beginSection("DisplayNode#applyLayoutParams");
        // The rect's left and top become margins below and its size becomes the view size.
        Rect rect = viewNode.getRect(null);
        int width = rect.width();
        int height = rect.height();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view that already carries layout params keeps that object and only has its fields
        // updated below; new params are made only when none exist.
        if (layoutParams == null) {
            if (parentViewGroup == null) {
                // for root view
                layoutParams = new ViewGroup.MarginLayoutParams(width, height);
            } else {
                // for all the other nodes
                layoutParams = createLayoutParams(parentViewGroup);
            }

            // fix root layout margin
            if (viewNode.isRoot() && (viewNode.getWidth() > 0.f || viewNode.getHeight() > 0.f) && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // These root margins are set only on freshly created params; the
                // MarginLayoutParams branch below sets left, top and the root margins again on
                // every call.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                marginLayoutParams.leftMargin = rect.left;
                marginLayoutParams.topMargin = rect.top;
                marginLayoutParams.rightMargin = Math.round(viewNode.maxWidth * density);
                marginLayoutParams.bottomMargin = Math.round(viewNode.maxHeight * density);
            }
        }

        // ContainerLayoutParams take the whole rect through setBounds, other MarginLayoutParams
        // get the position as left and top margins plus an explicit size, and any other type can
        // hold only the size, so the position is dropped.
        if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
            ((ContainerMountable.ContainerLayoutParams) layoutParams).setBounds(rect);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
            marginLayoutParams.leftMargin = rect.left;
            marginLayoutParams.topMargin = rect.top;
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
            if (viewNode.isRoot()) {
                // Root max sizes are scaled by the cached density, e.g. maxWidth 10 at density 2.0
                // gives rightMargin 20, and 10.3 gives Math.round(20.6) = 21.
                marginLayoutParams.rightMargin = Math.round(viewNode.maxWidth * density);
                marginLayoutParams.bottomMargin = Math.round(viewNode.maxHeight * density);
            }
        } else {
            // can not set margins, set width / height only
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // Params are set again even when the same object was updated in place, so the view
        // requests a new layout with the changed fields.
        view.setLayoutParams(layoutParams);
        Trace.endSection();
        viewNode.layoutDone = false;
    }

    /**
     * Returns empty 0 by 0 params that match the parent type; applyLayoutParams fills in the size
     * and position afterwards.
     */
    protected ViewGroup.LayoutParams createLayoutParams(ViewGroup parentView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (ViewGroup.LayoutParams) surgeon.surgeon$dispatch("10", new Object[]{this, parentView});
        }
        if (parentView instanceof ContainerMountable) {
            return new ContainerMountable.ContainerLayoutParams(0, 0);
        } else if (parentView instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(0, 0);
        } else {
            // Other parents are asked reflectively for their own default params; getDeclaredMethod
            // searches only the concrete class, so a parent class that does not itself declare
            // generateDefaultLayoutParams throws and takes the fallback below.
            Class<?> parentViewClass = parentView.getClass();
            Method method = layoutMethodCache.get(parentViewClass);
            try {
                if (method == null) {
                    method = parentViewClass.getDeclaredMethod("generateDefaultLayoutParams");
                    method.setAccessible(true);
                    layoutMethodCache.put(parentViewClass, method);
                }
                return (ViewGroup.LayoutParams) PrivacyApi.invoke(method, parentView);
            } catch (Exception e) {
                com.lorrezo.android.mist.util.LogUtil.error("error occur while generateLayoutParams for ViewParent:" + parentView, e);
                // On any reflective failure the error is logged and MarginLayoutParams are
                // returned, so applyLayoutParams can still set margins.
                return new ViewGroup.MarginLayoutParams(0, 0);
            }
        }
    }

    /**
     * Display density cached for the whole process; -1 means it has not been read yet.
     */
    public static float density = -1;


    public Object createView(Context context, ViewNode viewNode, ContainerContext containerContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return surgeon.surgeon$dispatch("3", new Object[]{this, context, viewNode, containerContext});
        }
        // Nodes drawn as drawables return a NodeBackgroundDrawable rather than a View, which is why the return type
        // is Object. The container context is passed on as the parent view group.
        if (NodeUtils.useDrawable(viewNode)){
            return createRenderView(context, viewNode, containerContext);
        }else{
            return createAndBind(context, viewNode, (ViewGroup) containerContext, null);
        }
    }

    /**
     * Builds the drawable form of a node, reusing a pooled NodeBackgroundDrawable when the pool
     * has one; reset() clears the pooled instance's earlier state before the node's values are
     * written.
     */
    public Object createRenderView(Context context, ViewNode viewNode, ContainerContext containerContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return surgeon.surgeon$dispatch("4", new Object[]{this, context, viewNode, containerContext});
        }
        NodeBackgroundDrawable backgroundDrawable = (NodeBackgroundDrawable) NodePool.obtain(context,
                PoolKeys.nodeBackground());
        if (backgroundDrawable == null) {
            backgroundDrawable = new NodeBackgroundDrawable();
        }
        backgroundDrawable.reset();
        RectF bounds = viewNode.getRectF();
        // Border and radius are applied only when the node sets a border width, corner radii or a
        // border style, using the bounds rounded to whole pixels, e.g. 99.6 by 40.4 becomes 100 by
        // 40.
        if (viewNode.getDataHolder().hasBorderWidth || viewNode.getDataHolder().cornerRadii != null || viewNode.getDataHolder().borderStyle != null) {
            viewNode.getDataHolder().applyBorderToDrawable(backgroundDrawable, Math.round(bounds.width()), Math.round(bounds.height()));
            viewNode.getDataHolder().applyRadiusToDrawable(backgroundDrawable, Math.round(bounds.width()), Math.round(bounds.height()));
        }
        backgroundDrawable.update(viewNode.getDataHolder().backgroundColor,
                bounds, viewNode.getDataHolder().background);
        // Alpha in 0..1 maps to 0..255, rounding down, e.g. 0.5 gives 127 and 1.0 gives 255.
        backgroundDrawable.setAlpha((int) Math.floor(viewNode.getDataHolder().alpha * 255));
        backgroundDrawable.setClipping(viewNode.isHidden());
        backgroundDrawable.setSkipRestore(false);
        return backgroundDrawable;
    }

    /**
     * Creates or reuses the node's view and records it as the mounted view on the node's
     * DisplayNode when one exists. It then dispatches attach events as a first attach.
     */
    public View createAndBind(Context context, ViewNode viewNode, ViewGroup parentViewGroup, View hintView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{this, context, viewNode, parentViewGroup, hintView});
        }
        View view = obtainView(context, viewNode, parentViewGroup, hintView);
        if (viewNode.getDisplayNode() != null) {
            viewNode.getDisplayNode().setMountedView(view);
        }
        attachView(viewNode, view);
        return view;
    }

    public View obtainView(Context context, ViewNode viewNode, ViewGroup parentViewGroup, View hintView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (View) surgeon.surgeon$dispatch("6", new Object[]{this, context, viewNode, parentViewGroup, hintView});
        }
        // Density is read from the first Context seen and kept for all later calls; it has to be
        // set before applyLayoutParams runs below.
        if (density < 0) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            density = dm.density;
        }

        Trace.beginSection("DisplayNode#getView#" + getClass().getSimpleName());

        View outputView;
        // When reuse is allowed, a ContainerMountable parent supplies the view from its reuse
        // pool. Otherwise hintView is reused only if getViewClass returns a Class that the hint is
        // an instance of, so a null hint, or a non-Class value from getViewClass, leads to a new
        // view.
        if (canReuseView(viewNode)) {
            if (parentViewGroup instanceof ContainerMountable) {
                outputView = ((ContainerMountable) parentViewGroup).getViewReusePool().obtainView(context, viewNode);
            } else {
                Object stringOrClass = getViewClass(viewNode);
                if (stringOrClass instanceof Class && ((Class<?>) stringOrClass).isInstance(hintView)) {
                    outputView = hintView;
                } else {
                    outputView = createDefaultView(context, viewNode);
                }
            }
        } else {
            outputView = createDefaultView(context, viewNode);
        }
        // The node and view are linked both ways: the node keeps the view, and the view gets the
        // node id as its tag and, if it is a TreeNodeHolder, the node itself.
        viewNode.setView(outputView);
        outputView.setTag(viewNode.nodeId);
        if (outputView instanceof TreeNodeHolder) {
            ((TreeNodeHolder)outputView).setMountedTreeNode(viewNode);
        }

        if (parentViewGroup instanceof ContainerMountable) {
            ContainerMountable container = (ContainerMountable) parentViewGroup;
        }

        // Layout params are set before the data holder applies properties; failures in applyTo are
        // logged and swallowed, so the view is still returned.
        applyLayoutParams(viewNode, parentViewGroup, outputView);

        try {
            viewNode.getDataHolder().applyTo(outputView, parentViewGroup);
        } catch (Throwable e) {
            com.lorrezo.android.mist.util.LogUtil.error("error occur while apply properties, node type = " + viewNode.getType(), e);
        }

        // A non-empty key replaces the node id tag set above, so the tag holds the key when there
        // is one and the id otherwise.
        if (!TextUtils.isEmpty(viewNode.getKey())) {
            outputView.setTag(viewNode.getKey());
        }

        // setupAccessibility runs first, and its result, whether a non-empty label was set, counts
        // as user interaction when deciding on a touch delegate.
        updateUserInteractions(viewNode, outputView, parentViewGroup, setupAccessibility(viewNode, outputView));

        Trace.endSection();
        return outputView;
    }

    /**
     * getViewClass returns this same class, so a NodeView hint passes the reuse check in
     * obtainView.
     */
    public View createDefaultView(Context context, ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (View) surgeon.surgeon$dispatch("8", new Object[]{this, context, node});
        }
        return new DisplayNode.NodeView(context);
    }

    /**
     * The base renderer always allows reuse; returning false makes obtainView create a fresh view
     * every time.
     */
    protected boolean canReuseView(ViewNode viewNode)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, viewNode});
        }
        return true;
    }

    /**
     * Returns a Class or some other object; only a Class lets obtainView reuse the hint view.
     */
    public Object getViewClass(ViewNode viewNode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return surgeon.surgeon$dispatch("7", new Object[]{this, viewNode});
        }
        return DisplayNode.NodeView.class;
    }

    /**
     * Called by createAndBind with reAttached false, so invisible nodes get no attach events on
     * their first attach.
     */
    protected void attachView(ViewNode viewNode, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, viewNode, view});
            return;
        }
        dispatchAttach(viewNode, view, false);
    }

    public void dispatchAttach(ViewNode viewNode, View view, boolean reAttached) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, viewNode, view, reAttached});
            return;
        }
        // Nodes that are not visible are skipped on first attach but not on re-attach.
        if (!reAttached && !viewNode.visible) {
            return;
        }

        // on-display fires only for nodes that registered it, and it fires before the template
        // listener is told.
        if (viewNode.hasEvent("on-display")) {
            viewNode.fireEvent("on-display", null);
        }
        // Template events need an Env with a templateActionListener; without one, only on-display
        // can fire.
        com.lorrezo.android.mist.flex.MistContext flexContext = viewNode.getNodeData();
        Env env = flexContext.env;
        if (env != null && env.templateActionListener != null) {
            String name = viewNode.elementTag;

            com.lorrezo.android.mist.flex.MistItem item = flexContext.mistItem;
            // on-attach-once fires only when item.checkAndAddEvent returns false for this tag name. With no item
            // it never fires, but on-attach still does.
            if (item != null && !item.checkAndAddEvent("tpl-act-attach", name)) {
                // first attach
                env.templateActionListener.onEvent(flexContext, view, "on-attach-once", viewNode, null);
            }

            // on-attach reaches the listener on every dispatch, after any on-attach-once.
            env.templateActionListener.onEvent(flexContext, view, "on-attach", viewNode, null);
        }
    }

    /**
     * Runs only when touch exploration is on; otherwise the view is left as it is and false is
     * returned. Returns true only for a non-empty accessibilityLabel, even when
     * disableAccessibility then makes the view unfocusable.
     */
    protected boolean setupAccessibility(ViewNode viewNode, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this, viewNode, view});
        }
        boolean hasAccessibility = false;
        if (viewNode.getNodeData().touchExplorationEnabled) {
            Trace.beginSection("DisplayNode#setContentDescription");
            hasAccessibility = !TextUtils.isEmpty(viewNode.getDataHolder().accessibilityLabel);
            // The old description is cleared first, so a reused view does not keep a label from an
            // earlier node.
            view.setContentDescription(null);
            if (viewNode.getDataHolder().disableAccessibility) {
                view.setFocusable(false);
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                DisplayNode2 dataHolder = viewNode.getDataHolder();
                if (!TextUtils.isEmpty(viewNode.getDataHolder().accessibilityLabel)) {
                    view.setContentDescription(viewNode.getDataHolder().accessibilityLabel);
                    // The custom delegate is added only when a backing class, selected state,
                    // element type or hint has to reach AccessibilityNodeInfo.
                    view.setFocusable(true);
                    if (dataHolder.backingViewClass != null
                            || dataHolder.accessibilitySelected != null
                            || dataHolder.accessibilityElementType != null
                            || dataHolder.accessibilityHint!= null) {
                        ViewCompat.setAccessibilityDelegate(view, new AccessibilityNodeDelegate(viewNode));
                    }
                } else if (Boolean.FALSE.equals(viewNode.getDataHolder().isAccessibilityElement)) {
                    // An isAccessibilityElement that is explicitly false gets the shared MistItem
                    // delegate and loses focus.
                    view.setAccessibilityDelegate(com.lorrezo.android.mist.flex.MistItem.accessibilityDelegate);
                    view.setFocusable(false);
                } else {
                    // A null isAccessibilityElement counts as false here, so the view is focusable
                    // only when it is explicitly true.
                    view.setFocusable(Boolean.TRUE.equals(viewNode.getDataHolder().isAccessibilityElement));
                    if (dataHolder.backingViewClass != null
                            || dataHolder.accessibilitySelected != null
                            || dataHolder.accessibilityElementType != null
                            || dataHolder.accessibilityHint!= null) {
                        ViewCompat.setAccessibilityDelegate(view, new AccessibilityNodeDelegate(viewNode));
                    }
                }
            }
            Trace.endSection();
        }
        return hasAccessibility;
    }

    /**
     * Fills accessibility info from the node's data holder when the view is inspected; the node is
     * read back through getInstance, and nothing extra is added when that returns null.
     */
    public static class AccessibilityNodeDelegate extends WidgetAccessDelegate {
        private static transient ISurgeon $surgeonFlag;

        AccessibilityNodeDelegate(ViewNode viewNode) {
            super(viewNode);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, host, info});
                return;
            }
            super.onInitializeAccessibilityNodeInfo(host, info);

            ViewNode viewNode = this.getInstance(ViewNode.class);
            if (viewNode == null){
                return;
            }
            DisplayNode2 dataHolder = viewNode.getDataHolder();

            // backingViewClass wins over accessibilityElementType; an element type not found in
            // widgetTypes leaves the class name as it was.
            if(dataHolder.backingViewClass != null){
                info.setClassName(dataHolder.backingViewClass.getName());
            } else {
                String elementType = dataHolder.accessibilityElementType;
                if (elementType != null) {
                    Class classValue = WidgetAccessDelegate.widgetTypes.get(elementType);
                    if(classValue != null){
                        info.setClassName(classValue.getName());
                    }
                }
            }
            if(dataHolder.accessibilityLabel != null){
                info.setContentDescription(dataHolder.accessibilityLabel);
            }
            // checkable is always set, to true only when accessibilitySelected is present, and the
            // value then goes to checked.
            if(dataHolder.accessibilitySelected != null){
                info.setCheckable(true);
                info.setChecked(dataHolder.accessibilitySelected);
            }else {
                info.setCheckable(false);
            }
            if(dataHolder.accessibilityHint != null){
                info.setHintText(dataHolder.accessibilityHint);
            }
        }
    }

    /**
     * Nodes with no event names return at once, so they get no listeners, no click-handler tag and
     * no touch delegate, even with an accessibility label.
     */
    protected void updateUserInteractions(ViewNode viewNode, View view, ViewGroup parentViewGroup, boolean hasAccessibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, viewNode, view, parentViewGroup, hasAccessibility});
            return;
        }
        if (viewNode == null || viewNode.getEventNames() == null || viewNode.getEventNames().isEmpty()) {
            return;
        }

        boolean hasUserInteraction = hasAccessibility;
        boolean hasClick = false;
        Trace.beginSection("DisplayNode#updateUserInteractions#" + getClass().getSimpleName());

        ViewDelegate.wrap(view);

        // click
        Trace.beginSection("DisplayNode#setClick");
        Set<String> eventNames = viewNode.getEventNames();
        // Both spellings of tap register the node itself as the click listener.
        if (eventNames.contains("on-tap") || eventNames.contains("onTap")) {
            hasUserInteraction = true;
            hasClick = true;
            view.setOnClickListener(viewNode);
        }
        Trace.endSection();

        // long press
        Trace.beginSection("DisplayNode#setLongClick");
        // Any of the three long-press names installs a listener that always fires "on-long-press"
        // and consumes the event; the listener is also stored on the view through ViewTags.
        if (eventNames.contains("on-long-press") || eventNames.contains("on-long-pressed") || eventNames.contains("onLongTap")) {
            hasUserInteraction = true;
            hasClick = true;

            View.OnLongClickListener listener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    viewNode.fireEvent("on-long-press", null);
                    return true;
                }
            };
            view.setOnLongClickListener(listener);
            ViewTags.storeOnLongClickListener(view, listener);
        }

        // A set userInteractionEnabled overrides the clickable state turned on by setting
        // listeners. The stored click-handler flag is then hasClick only when the value is true,
        // e.g. a tap handler with userInteractionEnabled false stores false.
        Boolean userInteraction = viewNode.getDataHolder().userInteractionEnabled;
        if (userInteraction != null) {
            com.lorrezo.android.mist.util.LogUtil.debug("---userInteractionEnabled---" + userInteraction);
            view.setClickable(userInteraction);
            view.setLongClickable(userInteraction);
            ViewTags.storeHasClickHandler(view, hasClick && userInteraction);
        } else {
            ViewTags.storeHasClickHandler(view, hasClick);
        }
        Trace.endSection();

        // touch delegate
        Trace.beginSection("DisplayNode#setTouchDelegate");
        // The touch area grows around the view by its paddings, read as left, top, right and
        // bottom and converted by FlexValue with the node's display density.
        if (hasUserInteraction) {
            long[] paddings = viewNode.getDataHolder().paddings;
            if (paddings != null && parentViewGroup != null) {
                float density = viewNode.getNodeData().getDisplayInfo().getDensity();
                int leftMargin = 0;
                int topMargin = 0;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams layoutParams = (ContainerMountable.ContainerLayoutParams) params;
                    leftMargin = layoutParams.left;
                    topMargin = layoutParams.top;
                } else if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
                    leftMargin = layoutParams.leftMargin;
                    topMargin = layoutParams.topMargin;
                }

                int width = params.width;
                int height = params.height;
                // Example: margins 10 and 20, a size of 100 by 50 and each padding at 8 px give
                // the hit rect (2, 12, 118, 78) in the parent's coordinates.
                TouchDelegate touchDelegate = new TouchDelegate(new Rect(leftMargin - FlexValue.toInt(paddings[0], density), topMargin - FlexValue.toInt(paddings[1], density)
                        , leftMargin + width + FlexValue.toInt(paddings[2], density), topMargin + height + FlexValue.toInt(paddings[3], density)), view);
                // A ViewGroup holds a single TouchDelegate, so each child that goes through this
                // path replaces the one set by the child before it.
                parentViewGroup.setTouchDelegate(touchDelegate);
            }
        }
        Trace.endSection();

        // on bind
        Trace.beginSection("DisplayNode#onAttrBindListener.onBind");
        Trace.endSection();

        Trace.endSection();
    }
}
