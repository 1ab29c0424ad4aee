/*
 * Implements a flex container node that owns child display nodes, adds their flex nodes to its own
 * before layout, and turns them into views afterwards. When isFlattenable allows it, the container
 * creates no view of its own: getViewInternal passes the parent ViewGroup to mountChildren, so
 * children are mounted straight into it, and positionInParent adds up layout offsets through
 * nested flattened containers. Otherwise a ContainerMountable view is created or reused, and
 * children mount into that. Style properties reach the flex node through static parser singletons,
 * found by numeric id in getParserById, by full name or underscore short key in StyleParserLookup,
 * or through the smaller inline resolver.
 */
package com.lorrezo.android.mist.flex.node.container;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.bytecode.NumericValue;
import com.lorrezo.android.mist.flex.node.AbstractStyleParser;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;
import com.lorrezo.android.mist.flex.node.NodeFlattenChecker;
import com.lorrezo.android.mist.flex.node.NodeStyleParser;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import com.lorrezo.android.mist.flex.node.pool.ViewReusePool;
import com.lorrezo.android.mist.flex.node.scroll.DisplayScrollNode;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.InlineFlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * a container node can host child nodes
 */
public class DisplayContainerNode extends DisplayNode {

    // layout properties, these properties are only effective for container
    public final static DisplayContainerNode.SpacingParser SPACING_PARSER = new DisplayContainerNode.SpacingParser();
    public final static DisplayContainerNode.LineSpacingParser LINE_SPACING_PARSER = new DisplayContainerNode.LineSpacingParser();
    public final static DisplayContainerNode.DirectionParser DIRECTION_PARSER = new DisplayContainerNode.DirectionParser();
    public final static DisplayContainerNode.JustifyContentParser JUSTIFY_CONTENT_PARSER = new DisplayContainerNode.JustifyContentParser();
    public final static DisplayContainerNode.WrapParser WRAP_PARSER = new DisplayContainerNode.WrapParser();
    public final static DisplayContainerNode.AlignItemsParser ALIGN_ITEMS_PARSER = new DisplayContainerNode.AlignItemsParser();
    public final static DisplayContainerNode.AlignContentParser ALIGN_CONTENT_PARSER = new DisplayContainerNode.AlignContentParser();
    public final static DisplayContainerNode.LinesParser LINES_PARSER = new DisplayContainerNode.LinesParser();
    public final static DisplayContainerNode.ItemsPerLineParser ITEMS_PER_LINE_PARSER = new DisplayContainerNode.ItemsPerLineParser();

    /**
     * Name-based resolver returned by getResolver; it accepts both full property names and
     * underscore-prefixed short keys, and maps them onto the static parser singletons above.
     */
    protected static ParserResolver parserResolver = new StyleParserLookup();

    /**
     * Smaller resolver returned by getHostNode. It covers five names; apart from flex-wrap, it
     * maps them to the Inline parsers, which parse strings with InlineFlexParseUtil without
     * choosing by the AppX flag (direction excepted, which does nothing outside AppX mode).
     */
    private static ParserResolver inlineParserResolver = new ParserResolver() {

        Map<String, StyleParser<? extends DisplayNode>> parsersByName = new HashMap<String, StyleParser<? extends DisplayNode>>(8) {
            {
                put("align-items", new DisplayContainerNode.InlineAlignItemsParser());
                put("align-content", new DisplayContainerNode.InlineAlignContentParser());
                put("flex-direction", new DisplayContainerNode.InlineDirectionParser());
                put("flex-wrap", new DisplayContainerNode.WrapParser());
                put("justify-content", new DisplayContainerNode.InlineJustifyContentParser());
            }
        };

        @SuppressWarnings("unchecked")
        @Override
        public StyleParser getParser(String ts) {
            // Any name not put into the map above yields null, so callers must handle a missing
            // parser.
            return parsersByName.get(ts);
        }
    };

    /**
     * whether mounting children into a container context is disabled,
     * subclasses may override this behavior
     */
    protected boolean isChildMountDisabled() {
        // Returning true makes mountChildren build every child through getViewWithLifecycle, even
        // when the host view is a ContainerContext.
        return false;
    }

    /**
     * check whether current node should use clipping
     */
    protected boolean needsClipping() {
        // Any of these conditions makes the plain flattened path in getViewInternal mount drawable
        // content into the parent context, so that background, border or corner radii are still
        // drawn without a view of its own.
        return debugMode || hasBorder() || cornerRadii != null ||
                this.backgroundColor != null || this.backgroundDrawable != null;
    }

    /**
     * check whether the flex node of current node defines a border
     */
    protected boolean hasBorder() {
        // Asks FlexValue whether the border values hold a defined entry; used by the flatten check
        // and to decide whether a clip border drawable is mounted.
        return FlexValue.containsDefinedValue(this.getFlexNode().border);
    }

    /**
     * marks that current container should not flatten,
     * by default container should flatten if not necessary,
     * this field provide an override behavior for special scenario
     */
    public boolean forceNoFlatten = false;
    /**
     * Offset of this node's frame from the nearest ancestor that has its own view, recomputed in
     * postLayout; it stays (0, 0) for a node that gets its own view.
     */
    public PointF positionInParent = new PointF(0f, 0f);

    /**
     * whether current container node can flatten
     * @return whether current node should be flatten
     */
    public boolean isFlattenable() {
        MistContext env = getMistContext();
        // With touch exploration on, a focusable node, or one that is accessibility-hidden itself
        // or under a hidden parent, keeps its own view: a flattened node's view is the parent, so
        // getViewInternal would otherwise apply the focus and hide flags to the parent's view.
        if (env.touchExplorationEnabled == true) {
            Boolean focusable = this.focusable;
            if (focusable != null && focusable) {
                return false;
            }
            else if (this.getParentNode() != null && this.getParentNode().accessibilityHidden == true) {
                return false;
            }
            else if (this.accessibilityHidden == true) {
                return false;
            }
        }
        // forceNoFlatten wins over every check below.
        if (this.forceNoFlatten) {
            return false;
        }
        // Only a child whose parent is exactly DisplayContainerNode or DisplayScrollNode can
        // flatten, since getClass is compared and not instanceof; a root node or a child of any
        // subclass always returns false.
        if (this.getParentNode() != null &&
                (this.getParentNode().getClass() == DisplayContainerNode.class||
                 this.getParentNode().getClass() == DisplayScrollNode.class)) {
            if (!TextUtils.isEmpty(this.tagName)) {
                return false;
            }
            // Either a rasterized node that NodeFlattenChecker can draw as simple, or a node with
            // no debug mode, border, corner radii or background, goes on to the visual and event
            // checks.
            if ((this.rasterize && NodeFlattenChecker.canDrawAsSimple(this)) ||
                (!this.debugMode && !FlexValue.containsDefinedValue(this.getFlexNode().border)
                 && this.cornerRadii == null
                 && this.backgroundColor == null
                 && this.backgroundDrawable == null)) {
                // 检查一下该节点是否有visual和事件相关的配置
                if (this.elevation == 0f && !(this.alpha < 1.0f)) {
                    if (!env.isAppXEnabled() && !TextUtils.isEmpty(this.tagName)) {
                        return false;
                    }
                    // A null or empty handler map is required; any registered handler keeps the
                    // node unflattened.
                    if (this.eventHandlers == null || this.eventHandlers.isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clip state recorded by getViewInternal and read again by onViewReused, so that a reused view
     * rebuilds the same clip border drawable.
     */
    private boolean roundedClipEnabled = false;
    /**
     * Holds the drawable content only in debug mode; in every other case getViewInternal stores
     * null here.
     */
    private NodeBackgroundDrawable roundedClipInfo = null;

    public DisplayContainerNode(MistContext env) {
        super(env,false);
    }

    /**
     * mount flatten children to a view group
     */
    protected void mountChildren(Context ctx, ViewGroup view, boolean reuse) {
        // process the flatten children mounting
        if (reuse && (view instanceof ContainerContext)) {
            ((ContainerContext)view).resetMounted();
        }

        // Pool of reusable child views held by a ContainerMountable host; cleared after mounting
        // only when this node keeps its own view, so a flattened node leaves the pool of the host
        // it shares untouched.
        ViewReusePool childViewPool = null;
        if (view instanceof ContainerMountable) {
            childViewPool = ((ContainerMountable) view).getViewReusePool();
        }
        if (this.childNodes != null) {
            // Iterates over a copy in case getContent or getViewWithLifecycle changes childNodes
            // while the loop runs.
            List<DisplayNode> nodes = new ArrayList<DisplayNode>(this.childNodes);
            for (int i = 0; i < nodes.size(); i ++) {
                DisplayNode child = nodes.get(i);
                // Children with layoutMode 0 never entered flex layout (see beforeLayout), and
                // children without a layout result are skipped too; each remaining child inherits
                // this node's reusable flag before its content is built.
                if (child != null && child.layoutMode != 0
                        && child.getLayoutResult() != null) {
                    child.reusable = this.reusable;
                    Object o = null;
                    try {
                        // Into a ContainerContext the child yields content to mount, which may be
                        // a View or a non-view object; otherwise it yields a full view through the
                        // lifecycle path.
                        if (!this.isChildMountDisabled() &&
                                view instanceof ContainerContext) {
                            o = child.getContent(ctx, (ContainerContext) view);
                        } else {
                            o = child.getViewWithLifecycle(ctx, view, null);
                        }
                        // A child returning this very view has nothing of its own to add, and
                        // passing it to addView would try to insert the view into itself.
                        if (o == view) {
                            continue;
                        }
                    } catch (Throwable throwable) {
                        // A failure in one child is logged with its path and skipped, so the
                        // siblings still mount.
                        LogUtil.error("error occur while get content for child:" + child + " at:" + child.getPath(), throwable);
                        continue;
                    }
                    if ((view instanceof ContainerContext)) {
                        // Records the index this child's content will take in the mounted list;
                        // attachChildViews reads it back to find the same slot on rebind.
                        child.mountOffset = ((ContainerContext)view).getMountedSize();
                    }
                    if (o instanceof View) {
                        View childView = (View)o;
                        // A view attached elsewhere is moved here, because Android's addView
                        // throws for a child that already has a parent; a view already in this
                        // group is only registered again in the mount order.
                        if (childView.getParent() != null) {
                            if (childView.getParent() != view) {
                                ((ViewGroup)childView.getParent()).removeView(childView);
                                view.addView(childView);
                            } else {
                                if ((view instanceof ContainerContext)) {
                                    ((ContainerContext)view).mount(childView);
                                }
                            }
                        } else {
                            view.addView(childView);
                        }
                    } else if ((view instanceof ContainerContext)) {
                        // Non-view content can be hosted only by a ContainerContext; with a plain
                        // ViewGroup it is not added anywhere.
                        if (o != null) {
                            ((ContainerContext)view).mount(o);
                        }
                    }
                }
            }
        }
        // finishMount runs once after every child, including when there are no childNodes.
        if (view instanceof ContainerContext) {
            ((ContainerContext)view).finishMount();
        }
        // Runs after finishMount, so a flattened node never clears the shared pool even if it has
        // children.
        if (!this.isFlattenable() && childViewPool != null) {
            childViewPool.clear();
        }
    }

    /**
     * Rebinds children to content they already own, for reuse instead of rebuilding; unlike
     * mountChildren it neither resets nor finishes the mount list, and it does not skip children
     * that lack a layout result.
     */
    protected void attachChildViews(Context ctx, ViewGroup view, boolean reuse) {
        if (this.childNodes != null) {
            List<DisplayNode> nodes = new ArrayList<DisplayNode>(this.childNodes);
            for (int i = 0; i < nodes.size(); i ++) {
                DisplayNode child = nodes.get(i);
                if (child != null && child.layoutMode != 0) {
                    if (view instanceof ContainerContext) {
                        // A flattened child container has no view of its own, so it is bound with
                        // this same view as its content.
                        if (child instanceof DisplayContainerNode &&
                                ((DisplayContainerNode)child).isFlattenable()) {
                            child.getContentWithView(ctx, (ContainerContext)view, view);
                        } else if (child.mountOffset >= 0){
                            // The mounted slot is looked up at the recorded mount index. The
                            // content is reused only if that slot holds the very view the child
                            // mounted before; otherwise the child is left alone.
                            int offset = child.mountOffset;
                            Object o = ((ContainerContext)view).getMountedAt(offset);
                            if (o instanceof View && o == child.getMountedView()) {
                                child.getContentWithView(ctx, (ContainerContext)view, o);
                            }
                        } else {
                            // A child never mounted here (negative mountOffset) gets new content,
                            // which is appended with its index recorded, in the same way as in
                            // mountChildren.
                            Object o = child.getContent(ctx, (ContainerContext) view);
                            if (o != null) {
                                child.mountOffset = ((ContainerContext)view).getMountedSize();
                                if (o instanceof View) {
                                    View childView = (View) o;
                                    if (childView.getParent() != null) {
                                        if (childView.getParent() != view) {
                                            ((ViewGroup) childView.getParent()).removeView(childView);
                                            view.addView(childView);
                                        } else {
                                            ((ContainerContext)view).mount(childView);
                                        }
                                    } else {
                                        view.addView(childView);
                                    }
                                } else {
                                    ((ContainerContext) view).mount(o);
                                }
                            }
                        }
                    } else {
                        // Without a ContainerContext each child goes through getViewWithReuse with
                        // the view it mounted before, and is moved here only if it sits under
                        // another parent.
                        View childView = child.getViewWithReuse(ctx,view,child.getMountedView());
                        if (childView.getParent() != null) {
                            if (childView.getParent() != view) {
                                ((ViewGroup) childView.getParent()).removeView(childView);
                                view.addView(childView);
                            }
                        } else {
                            view.addView(childView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds or reuses the container's view. A flattenable node uses the parent as its view and,
     * when plain and needing clipping, mounts drawable content for its own background into the
     * parent; otherwise super supplies a ContainerMountable view. The accessibility flags are
     * applied, children are mounted, and a clip border drawable follows when needed.
     */
    @Override
    public View getViewInternal(Context ctx, ViewGroup parent, View view) {
        ViewGroup _view = null;
        boolean useClip = false;
        NodeBackgroundDrawable drawable = null;
        if (this.isFlattenable()) {
            if (NodeFlattenChecker.isPlainNode(this)) {
                if (parent instanceof ContainerContext) {
                    if (this.needsClipping()) {
                        // createDrawableContent stands in for the missing view's background; the
                        // result is kept as roundedClipInfo only in debug mode, but it is always
                        // mounted.
                        Object m = createDrawableContent(ctx,(ContainerContext)parent);
                         if (debugMode) {
                            drawable = (NodeBackgroundDrawable)m;
                        }
                        if (parent instanceof ContainerContext) {
                            ((ContainerContext)parent).mount(m);
                        }
                        useClip =  true;
                    }
                }
            }

            // With no view lifecycle of its own, a flattened node fires the template attach events
            // here: on-attach-once only when checkAndAddEvent returns false for this node's path,
            // and on-attach on every call.
            MistContext env = this.getMistContext();
            if (env.env.templateActionListener != null) {
                ensureTemplateObject();
                if (!env.mistItem.checkAndAddEvent("tpl-act-attach",this.getPath())) {
                    env.env.templateActionListener.onEvent(env,null,"on-attach-once",this,null);
                }
                env.env.templateActionListener.onEvent(env,null, "on-attach", this, null);
            }
            _view = parent;
        } else {
            // A recycled view of another kind cannot host mounted children, so super receives null
            // instead.
            if (!(view instanceof ContainerMountable)) {
                view = null;
            }
            _view = (ViewGroup) super.getViewInternal(ctx, parent, view);
        }

        // Hiding also hides descendants; when the node is not hidden, a hide flag left on a reused
        // view is set back to auto.
        if (this.accessibilityHidden) {
            _view.setFocusable(false);
            _view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else if (_view.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS) {
            _view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        // Stored so that onViewReused can rebuild the clip border from the same inputs.
        this.roundedClipInfo = drawable;
        this.roundedClipEnabled = useClip;

        // reset mounted content only when the container has its own view
        this.mountChildren(ctx, _view, _view != parent);

        // The clip border drawable is mounted after all childNodes, so it comes last in the mounted
        // order.
        if ((_view instanceof ContainerContext) && (drawable != null || (this.hasBorder() && useClip))) {
            // Taken from NodePool only for reusable nodes; reset is called on pooled and new
            // instances alike before use.
            NodeBackgroundDrawable.ClipBorderDrawable drawable2 = null;
            if (reusable) {
                drawable2 = (NodeBackgroundDrawable.ClipBorderDrawable) NodePool.acquire(ctx, PoolKeys.clipDrawableKey());
            }
            if (drawable2 == null) {
                drawable2 = new NodeBackgroundDrawable.ClipBorderDrawable();
            }
            drawable2.reset();

            // With no drawable content attached, the frame comes from the layout result through
            // toRectF.
            if (drawable != null) {
                drawable2.attach(drawable);
            }

            // A node with alpha 0 or no border gets no border painted, only the attached content
            // when there is one.
            if (this.hasBorder() && this.alpha > 0) {
                if (drawable == null) {
                    drawable2.setFrame(toRectF(getFlexNode().getLayoutResult()));
                }
                drawable2.setBorder(getBorderPixels(), borderWidths, borderFlag, borderStyle, getMistContext().isAppXEnabled());
                if (this.cornerRadii != null) {
                    // Radii are resolved against the view's layout-param width and height, so
                    // those params must already be set on _view.
                    drawable2.setRoundedRadius(computeRadii(cornerRadii, _view.getLayoutParams().width, _view.getLayoutParams().height));
                }
            }

            ((ContainerContext)_view).mount(drawable2);
        }

        // mark the root container view with its node
        if (this.isRootNode() && _view instanceof ContainerMountable) {
            ((ContainerMountable)_view).rootNodeRef = new WeakReference<>(this);
            ((ContainerMountable)_view).setIsTemplateRoot(true);
        }

        return _view;
    }

    /**
     * A flattenable container reuses by rebinding its children into the parent and returning the
     * parent. If that throws, it falls back to the full lifecycle path with no view to reuse.
     */
    @Override
    public View getViewWithReuse(Context ctx, ViewGroup parent, View view) {
        if (this.isFlattenable()) {
            try {
                attachChildViews(ctx, parent, false);
                return parent;
            } catch (Throwable throwable) {
                // fall back
                return getViewWithLifecycle(ctx, parent, null);
            }
        }
        return super.getViewWithReuse(ctx, parent, view);
    }

    /**
     * The boolean argument chooses between a full remount of children plus clip border (true) and
     * a light rebind through attachChildViews (false).
     */
    @Override
    protected void onViewReused(Context ctx, ViewGroup parent, View nv, boolean view) {
        ViewGroup _view = (ViewGroup) nv;
        if (view) {
            this.mountChildren(ctx, _view, _view != parent);
            // clip border if necessary
            if ((_view instanceof ContainerContext) && (this.roundedClipInfo != null || (this.hasBorder() && this.roundedClipEnabled))) {
                // Unlike getViewInternal, the pooled drawable is acquired whatever the reusable
                // flag is.
                NodeBackgroundDrawable.ClipBorderDrawable drawable2 = (NodeBackgroundDrawable.ClipBorderDrawable) NodePool.acquire(ctx, PoolKeys.clipDrawableKey());
                if (drawable2 == null) {
                    drawable2 = new NodeBackgroundDrawable.ClipBorderDrawable();
                }
                drawable2.reset();
                if (this.roundedClipInfo != null) {
                    drawable2.attach(this.roundedClipInfo);
                }

                if (this.hasBorder() && this.alpha > 0) {
                    if (this.roundedClipInfo == null) {
                        drawable2.setFrame(toRectF(getFlexNode().getLayoutResult()));
                    }
                    drawable2.setBorder(this.getBorderPixels(), this.borderWidths, borderFlag, borderStyle, getMistContext().isAppXEnabled());

                    if (this.cornerRadii!= null) {
                        drawable2.setRoundedRadius(computeRadii(this.cornerRadii, _view.getLayoutParams().width, _view.getLayoutParams().height));
                    }
                }
                ((ContainerContext)_view).mount(drawable2);
            }
        } else {
            attachChildViews(ctx, _view, _view != parent);
        }
    }

    /**
     * Caches the flex layout result in layoutFrame before super runs, so later steps such as
     * postLayout read this container's frame.
     */
    @Override
    public void afterLayout(DisplayNode.LayoutInfo mode) {
        layoutFrame = this.getFlexNode().getLayoutResult();
        super.afterLayout(mode);
    }

    /**
     * Adds each unmarked child with a non-zero layoutMode to this flex node;
     * updateChildrenNativeNode must run after the children are added, and children left out never
     * get a layout result.
     */
    @Override
    public void beforeLayout(DisplayNode.LayoutInfo mode) {
        super.beforeLayout(mode);
        if (this.childNodes != null) {
            for (DisplayNode childNode : this.childNodes) {
                if (!childNode.marked && childNode.layoutMode != 0) {
                    getFlexNode().addChild(childNode.getFlexNode());
                }
            }
        }
        getFlexNode().updateChildrenNativeNode();
    }

    /**
     * Depends on the parent's positionInParent being computed first. For example, a flattened
     * child at origin (10, 20) inside a flattened parent whose value is (5, 5) gets (15, 25);
     * under a parent with its own view, which holds (0, 0), it gets (10, 20).
     */
    @Override
    public void postLayout() {
        if (this.isFlattenable() && (this.getParentNode() instanceof DisplayContainerNode)) {
            DisplayContainerNode parent = (DisplayContainerNode)this.getParentNode();
            float x = parent.positionInParent.x + layoutFrame.origin[0];
            float y = parent.positionInParent.y + layoutFrame.origin[1];
            this.positionInParent = new PointF(x, y);
        } else {
            this.positionInParent = new PointF(0f, 0f);
        }
        super.postLayout();
    }

    // maps numeric style property ids to their parsers
    @Override
    public StyleParser getParserById(int prop) {
        // Unknown ids return null; these ids reach the same singletons that StyleParserLookup
        // returns by name.
        switch (prop) {
            case 50:
                return ALIGN_CONTENT_PARSER;
            case 49:
                return ALIGN_ITEMS_PARSER;
            case 47:
                return DIRECTION_PARSER;
            case 74:
                return WRAP_PARSER;
            case 48:
                return JUSTIFY_CONTENT_PARSER;
            case 51:
                return SPACING_PARSER;
            case 75:
                return ITEMS_PER_LINE_PARSER;
            case 52:
                return LINE_SPACING_PARSER;
            case 53:
                return LINES_PARSER;
        }
        return null;
    }

    @Override
    public ParserResolver getHostNode() {
        // Returns the inline resolver, not a node; the full name-based resolver comes from
        // getResolver.
        return inlineParserResolver;
    }

    @Override
    public ParserResolver getResolver() {
        return parserResolver;
    }

    @Override
    public Object getNodeType() {
        // Reports ContainerMountable.class, the same class that createDefaultView instantiates.
        return ContainerMountable.class;
    }

    @Override
    public void applyBackground(View v) {
        super.applyBackground(v);
        // BOUNDS makes the view's outline, and so its elevation shadow, follow its rectangular
        // bounds.
        v.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    @Override
    protected View createDefaultView(Context context) {
        return new ContainerMountable(context);
    }

    /**
     * Writes lineSpacing. A NumericValue goes through bytecode parsing, a plain Number is encoded
     * with FlexValue.encode(value, 1), and anything else is turned into a string and parsed as a
     * length, with zero as the fallback.
     */
    public static class LineSpacingParser extends AbstractStyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof NumericValue) {
                NumericValue v = (NumericValue)val;
                target.getFlexNode().lineSpacing = FlexParseUtil.parseBytecodeValue(v, target.getMistContext().isAppXEnabled());
            } else {
                target.getFlexNode().lineSpacing = val instanceof Number ? FlexValue.encode(((Number) val).floatValue(), 1) : FlexParseUtil.parseLength(String.valueOf(val), FlexValue.getZero(),target.getMistContext().isAppXEnabled());
            }
        }
    }

    /**
     * Same three-way decoding as LineSpacingParser, but the result goes into spacing.
     */
    public static class SpacingParser extends AbstractStyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof NumericValue) {
                NumericValue v = (NumericValue)val;
                target.getFlexNode().spacing = FlexParseUtil.parseBytecodeValue(v, target.getMistContext().isAppXEnabled());
            } else {
                target.getFlexNode().spacing = val instanceof Number ? FlexValue.encode(((Number) val).floatValue(), 1) : FlexParseUtil.parseLength(String.valueOf(val), FlexValue.getZero(),target.getMistContext().isAppXEnabled());
            }
        }
    }

    public static class WrapParser implements StyleParser<DisplayContainerNode> {

        /**
         * The array index is the wrap code; "true" sits at index 3, which parse folds to 1, the
         * same as "wrap".
         */
        static String[] wrapNames = {"nowrap", "wrap", "wrap-reverse", "true"};

        static Map<String, Integer> wrapIndexByName = new HashMap<String, Integer>();

        static {
            for (int i = 0, length = wrapNames.length; i < length; i++) {
                wrapIndexByName.put(wrapNames[i], i);
            }
        }

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            // A Number is shifted by a fixed offset, a Boolean gives 1 for true and 0 for false,
            // and any other value is looked up by name, with unknown names or null giving 0. For
            // example, "wrap-reverse" gives 2 and "true" gives 1.
            if (val instanceof Number) {
                target.getFlexNode().wrap = ((Number)val).intValue() - 508;
            } else if (val instanceof Boolean) {
                target.getFlexNode().wrap = ((Boolean)val) ? 1 : 0;
            } else {
                Integer wrapIndex = wrapIndexByName.get(val);
                target.getFlexNode().wrap = (wrapIndex != null ? (wrapIndex < 3 ? wrapIndex : 1) : 0);
            }
        }
    }

    /**
     * Numbers go through NodeStyleParser.mapLayoutCode; strings use the inline parser in AppX mode
     * and FlexParseUtil.parseDirection with default 0 otherwise.
     */
    public static class DirectionParser extends AbstractStyleParser<DisplayContainerNode> {

        InlineDirectionParser inlineDirectionParser = new InlineDirectionParser();
        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof Number) {
                target.getFlexNode().direction = NodeStyleParser.mapLayoutCode(((Number)val).intValue());
            } else {
                if (target.getMistContext().isAppXEnabled()) {
                    inlineDirectionParser.parse(name, val, target);
                } else {
                    target.getFlexNode().direction = FlexParseUtil.parseDirection((String)val, 0);
                }
            }
        }
    }


    /**
     * Numbers are mapped with mapAlignSelfCode; strings are parsed by whichever utility the AppX
     * flag selects, with 2 passed as the default.
     */
    public static class JustifyContentParser extends AbstractStyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof Number) {
                target.getFlexNode().justifyContent = NodeStyleParser.mapAlignSelfCode(((Number)val).intValue());
            } else {
                if (target.getMistContext().isAppXEnabled()) {
                    target.getFlexNode().justifyContent = InlineFlexParseUtil.parseAlignment((String)val, 2);
                } else {
                    target.getFlexNode().justifyContent = FlexParseUtil.parseAlignItems((String)val, 2);
                }
            }
        }
    }

    /**
     * Numbers are truncated by intValue, so 2.9 gives 2; other values are parsed as an int string,
     * with 0 passed as the default.
     */
    public static class ItemsPerLineParser implements StyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof Number) {
                target.getFlexNode().itemsPerLine = ((Number)val).intValue();
            } else {
                target.getFlexNode().itemsPerLine = ValueUtils.parseInt(String.valueOf(val), 0);
            }
        }
    }

    /**
     * Like JustifyContentParser but writes alignItems with default 1, and converts the value with
     * String.valueOf instead of casting it.
     */
    public static class AlignItemsParser implements StyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof Number) {
                target.getFlexNode().alignItems = NodeStyleParser.mapAlignSelfCode(((Number)val).intValue());
            } else {
                if (target.getMistContext().isAppXEnabled()) {
                    target.getFlexNode().alignItems = InlineFlexParseUtil.parseAlignment(String.valueOf(val), 1);
                } else {
                    target.getFlexNode().alignItems = FlexParseUtil.parseAlignItems(String.valueOf(val), 1);
                }
            }
        }
    }

    /**
     * Same decoding as AlignItemsParser, written into alignContent.
     */
    public static class AlignContentParser implements StyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof Number) {
                target.getFlexNode().alignContent = NodeStyleParser.mapAlignSelfCode(((Number)val).intValue());
            } else {
                if (target.getMistContext().isAppXEnabled()) {
                    target.getFlexNode().alignContent = InlineFlexParseUtil.parseAlignment(String.valueOf(val), 1);
                } else {
                    target.getFlexNode().alignContent = FlexParseUtil.parseAlignItems(String.valueOf(val), 1);
                }
            }
        }
    }

    /**
     * Numbers are rounded, not truncated: 2.5 gives 3 and 2.4 gives 2, unlike ItemsPerLineParser.
     */
    public static class LinesParser implements StyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            if (val instanceof Number) {
                target.getFlexNode().lines = (int) Math.round(((Number) val).doubleValue());
            } else {
                target.getFlexNode().lines = ValueUtils.parseInt(String.valueOf(val), 0);
            }
        }
    }


    /**
     * Always uses the inline alignment parser with default 2, whatever the AppX flag is.
     */
    static class InlineJustifyContentParser extends AbstractStyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            target.getFlexNode().justifyContent = InlineFlexParseUtil.parseAlignment((String)val, 2);
        }
    }

    /**
     * Always uses the inline alignment parser with default 1, whatever the AppX flag is.
     */
    static class InlineAlignContentParser implements StyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            target.getFlexNode().alignContent = InlineFlexParseUtil.parseAlignment(String.valueOf(val), 1);
        }
    }

    /**
     * Always uses the inline alignment parser with default 1, whatever the AppX flag is.
     */
    static class InlineAlignItemsParser implements StyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            target.getFlexNode().alignItems = InlineFlexParseUtil.parseAlignment(String.valueOf(val), 1);
        }
    }

    /**
     * Used by DirectionParser for AppX strings and by the inline resolver for flex-direction.
     */
    static class InlineDirectionParser extends AbstractStyleParser<DisplayContainerNode> {

        @Override
        public void parse(String name, Object val, DisplayContainerNode target) {
            // no op unless AppX mode is enabled
            if (!target.getMistContext().isAppXEnabled()) {
                return;
            }
            target.getFlexNode().direction = InlineFlexParseUtil.parseDirection((String)val, 0);
        }
    }


    /**
     * Two-step lookup: the name becomes an index, then the index becomes a parser singleton. Keys
     * starting with '_' are checked only against the short table, so an unknown short key returns
     * null without trying full names. charAt(0) requires a non-empty name.
     */
    static class StyleParserLookup implements ParserResolver {

        @SuppressWarnings("unchecked")
        @Override
        public StyleParser getParser(String ts) {
            int idx = -1;
            if (ts.charAt(0) == '_') {
                switch (ts) {
                    case "_sp":
                        idx = 0;
                        break;
                    case "_ls":
                        idx = 1;
                        break;
                    case "_ai":
                        idx = 2;
                        break;
                    case "_dc":
                        idx = 3;
                        break;
                    case "_jc":
                        idx = 4;
                        break;
                    case "_ac":
                        idx = 5;
                        break;
                    case "_wp":
                        idx = 6;
                        break;
                    case "_l":
                        idx = 7;
                        break;
                    case "_ipl":
                        idx = 8;
                        break;

                }
                // Short keys share indexes 0 to 8 with their full names below; for example, "_jc"
                // and "justify-content" both reach index 4.
                switch (idx) {
                    case 0:
                        return DisplayContainerNode.SPACING_PARSER;
                    case 1:
                        return DisplayContainerNode.LINE_SPACING_PARSER;
                    case 2:
                        return DisplayContainerNode.ALIGN_ITEMS_PARSER;
                    case 3:
                        return DisplayContainerNode.DIRECTION_PARSER;
                    case 4:
                        return DisplayContainerNode.JUSTIFY_CONTENT_PARSER;
                    case 5:
                        return DisplayContainerNode.ALIGN_CONTENT_PARSER;
                    case 6:
                        return DisplayContainerNode.WRAP_PARSER;
                    case 7:
                        return DisplayContainerNode.LINES_PARSER;
                    case 8:
                        return DisplayContainerNode.ITEMS_PER_LINE_PARSER;
                }
                return null;
            }
            // "direction" and "wrap" are aliases, at indexes 9 and 10, that reach the same parsers
            // as "flex-direction" and "flex-wrap".
            switch (ts){
                case "spacing":
                    idx = 0;break;
                case "line-spacing":
                    idx = 1;break;
                case "align-items":
                    idx = 2;break;
                case "flex-direction":
                    idx = 3;break;
                case "justify-content":
                    idx = 4;break;
                case "align-content":
                    idx = 5;break;
                case "flex-wrap":
                    idx = 6;break;
                case "lines":
                    idx = 7;break;
                case "items-per-line":
                    idx = 8;break;
                case "direction":
                    idx = 9;break;
                case "wrap":
                    idx = 10;break;
            }
            switch (idx){
                case 0:
                    return DisplayContainerNode.SPACING_PARSER;
                case 1:
                    return DisplayContainerNode.LINE_SPACING_PARSER;
                case 2:
                    return DisplayContainerNode.ALIGN_ITEMS_PARSER;
                case 3:
                case 9:
                    return DisplayContainerNode.DIRECTION_PARSER;
                case 4:
                    return DisplayContainerNode.JUSTIFY_CONTENT_PARSER;
                case 5:
                    return DisplayContainerNode.ALIGN_CONTENT_PARSER;
                case 6:
                case 10:
                    return WRAP_PARSER;
                case 7:
                    return DisplayContainerNode.LINES_PARSER;
                case 8:
                    return DisplayContainerNode.ITEMS_PER_LINE_PARSER;
            }
            // An unmatched name leaves idx at -1 and ends here with null.
            return null;
        }
    }

}
