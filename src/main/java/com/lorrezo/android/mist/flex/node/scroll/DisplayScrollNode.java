/*
 * Binds a scroll container node to a horizontal or vertical scroll view, restores or sets its
 * scroll position, and turns scroll callbacks into template events. During layout, afterLayout
 * builds a separate content container from this node's children and lays it out with the scroll
 * axis left unconstrained. When the view is bound, getViewInternal attaches that content's view as
 * the single child of the scroll view and then calls scrollOnGetView, which decides whether a
 * pending scroll-left, scroll-top or scroll-into-view must be applied. Pixel offsets and cached
 * property values are stored as tags on the view, so a reused view keeps its position and onScroll
 * can ignore repeated positions.
 */
package com.lorrezo.android.mist.flex.node.scroll;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import app.action.context.NodeEvent;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.AbstractStyleParser;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.LayoutFrame;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scroll Node.
 */
public class DisplayScrollNode extends DisplayContainerNode implements ScrollEventDispatcher.ScrollListener {
    /**
     * Used only as a log tag; the debug logger below ignores its input.
     */
    private static final String TAG = DisplayScrollNode.class.getSimpleName();
    /**
     * Tag key under which the last applied scroll-into-view id is cached on the view; the keys
     * below serve the same purpose for the other values, and all of them go through
     * View.setTag(int, Object).
     */
    private static int SCROLL_INTO_VIEW_TAG_KEY = 50331648;
    private static int OLD_SCROLL_X_TAG_KEY = 67108864;
    private static int OLD_SCROLL_Y_TAG_KEY = 83886080;
    private static int SCROLL_X_TAG_KEY = 100663296;
    private static int SCROLL_Y_TAG_KEY = 117440512;
    private static int SCROLL_LEFT_TAG_KEY = 134217728;
    private static int SCROLL_TOP_TAG_KEY = 150994944;
    /**
     * Parser table returned by findStyleParser; it maps event names and scroll attributes to their
     * parsers, and several names share one ScrollPropertyParser instance.
     */
    private static HashMap<String, StyleParser<? extends DisplayNode>> PROPERTY_PARSERS = new HashMap<String, StyleParser<? extends DisplayNode>>(16) {{
        put("scroll-x", new ScrollDirectionParser());
        put("scroll-y", new ScrollDirectionParser());
        put("on-scroll", EVENT_PARSER);
        put("onScroll", EVENT_PARSER);
        put("onScrollToUpper", EVENT_PARSER);
        put("onScrollToLower", EVENT_PARSER);
        put("cache-scroll", new DisplayScrollNode.CacheScrollParser());

        StyleParser<DisplayScrollNode> scrollPropertyParser = new ScrollPropertyParser();
        put("scroll-left", scrollPropertyParser);
        put("scroll-top", scrollPropertyParser);
        put("upper-threshold", scrollPropertyParser);
        put("lower-threshold", scrollPropertyParser);
        put("scroll-into-view", scrollPropertyParser);
        put("scroll-with-animation", scrollPropertyParser);
        put("scroll-animation-duration", scrollPropertyParser);
    }};
    /**
     * Resolver returned by getResolver; it checks its own small table first and falls back to the
     * container resolver for any other name.
     */
    private static ParserResolver PROPERTY_PARSER_PROVIDER = new ParserResolver() {
        Map<String, StyleParser<? extends DisplayNode>> scrollParsers = new HashMap<String, StyleParser<? extends DisplayNode>>() {{
            put("scroll-direction", new ScrollDirectionParser());
            put("over-scroll", new OverScrollParser());
            put("scroll-enabled", new ScrollEnabledParser());
            StyleParser<DisplayScrollNode> scrollPropertyParser = new ScrollPropertyParser();
            put("scroll-left", scrollPropertyParser);
            put("scroll-top", scrollPropertyParser);
            put("scroll-into-view", scrollPropertyParser);
        }};

        @Override
        public StyleParser getParser(String name) {
            StyleParser parser = scrollParsers.get(name);
            if (parser != null) {
                return parser;
            }
            // Unknown names are handled by the generic container parsers, so the scroll node also
            // accepts all ordinary container styles.
            return DisplayContainerNode.parserResolver.getParser(name);
        }
    };
    /**
     * Node id to scroll to; findScrollIntoViewNode looks it up with a "#" prefix.
     */
    public String scrollIntoView = "";
    /**
     * Requested offsets in layout units; prepareScrollOnGetView multiplies them by density to get
     * pixels.
     */
    public float scrollLeft = 0f;
    public float scrollTop = 0f;
    /**
     * Edge distances in layout units, scaled by density when the upper and lower edge events are
     * checked.
     */
    private float upperThreshold = 50f;
    private float lowerThreshold = 50f;
    private boolean scrollWithAnimation = false;
    private int scrollAnimationDuration = 400;
    /**
     * Set by the parser when the property appears and cleared by scheduleScroll, so a position is
     * applied only once per parse.
     */
    private boolean scrollLeftSet = false;
    private boolean scrollTopSet = false;
    private boolean scrollIntoViewSet = false;
    public int scrollDirection = 0; // 0 horizontal, 1 vertical
    /**
     * Current pixel offsets, written by onScroll and by prepareScrollOnGetView; edge checks
     * compare them with oldScrollX and oldScrollY.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    private int oldScrollX = 0;
    private int oldScrollY = 0;
    /**
     * Content container rebuilt on every afterLayout; it is not in childNodes, which is why
     * destroy and activateAppearance forward to it by hand.
     */
    private DisplayContainerNode scrollContent = null;
    private int overScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;
    /**
     * When true, scroll values are compared with the ones cached on the view and reapplied only if
     * they differ.
     */
    private boolean cacheScroll = false;
    public boolean scrollEnabled = true;

    public DisplayScrollNode(MistContext context) {
        super(context);
    }

    private static void setOldScrollXTag(View view, int scrollX) {
        view.setTag(OLD_SCROLL_X_TAG_KEY, scrollX);
    }

    private static void setOldScrollYTag(View view, int scrollY) {
        view.setTag(OLD_SCROLL_Y_TAG_KEY, scrollY);
    }

    private static void setScrollIntoViewTag(View view, String scrollIntoView) {
        view.setTag(SCROLL_INTO_VIEW_TAG_KEY, scrollIntoView);
    }

    private static void setScrollLeftTag(View view, float scrollLeft) {
        view.setTag(SCROLL_LEFT_TAG_KEY, Float.valueOf(scrollLeft));
    }

    private static void setScrollTopTag(View view, float scrollTop) {
        view.setTag(SCROLL_TOP_TAG_KEY, Float.valueOf(scrollTop));
    }

    private static void setScrollXTag(View view, int scrollX) {
        view.setTag(SCROLL_X_TAG_KEY, scrollX);
    }

    private static void setScrollYTag(View view, int scrollY) {
        view.setTag(SCROLL_Y_TAG_KEY, scrollY);
    }

    /**
     * Fires onScrollToLower when the horizontal offset crosses into the last lowerThreshold of
     * content; for example, threshold 50 at density 2 gives 100px, a 400px viewport gives distance
     * 500, and 1200px content gives threshold 700, so moving from 690 to 710 fires once.
     */
    private void maybeDispatchHorizontalLower(ViewGroup view, View child) {
        int scrollWidth = view.getWidth();
        int contentWidth = child.getWidth();
        int distance = roundToInt(lowerThreshold * density) + scrollWidth;
        // When the content is no wider than viewport plus threshold, the threshold falls to 1, so
        // the event fires on the first move past one pixel.
        int threshold = ((contentWidth > distance) ? (contentWidth - distance) : 1);
        // Only a crossing fires the event; staying beyond the threshold does not fire again.
        boolean shouldDispatch = this.oldScrollX <= threshold && this.scrollX > threshold;
        if (!shouldDispatch) {
            return;
        }
        logDebug("----------------------------------HorizontalLower---------------------------------");
        logDebug("scrollWidth: " + scrollWidth);
        logDebug("contentWidth: " + contentWidth);
        logDebug("distance: " + distance);
        logDebug("threshold: " + threshold);
        logDebug("scrollX: " + this.scrollX);
        logDebug("oldScrollX: " + this.oldScrollX);
        triggerEvent(view, "onScrollToLower", null);
    }

    /**
     * Fires onScrollToUpper when the offset crosses back under upperThreshold; with threshold 50
     * and density 2, moving from 120 to 80 fires, while 80 to 60 does not.
     */
    private void maybeDispatchHorizontalUpper(View view) {
        int threshold = roundToInt(upperThreshold * density);
        boolean shouldDispatch = this.oldScrollX >= threshold && this.scrollX < threshold;
        if (!shouldDispatch) {
            return;
        }
        logDebug("----------------------------------HorizontalUpper---------------------------------");
        logDebug("threshold: " + threshold);
        logDebug("scrollX: " + this.scrollX);
        logDebug("oldScrollX: " + this.oldScrollX);
        triggerEvent(view, "onScrollToUpper", null);
    }

    /**
     * Needs the view to hold exactly one child, because the lower edge depends on the content
     * size.
     */
    private void dispatchLowerEdges(View view, boolean hChanged, boolean vChanged) {
        Pair<ViewGroup, View> pair = getSingleChildPair(view);
        if (pair == null) {
            return;
        }

        // Only the axis matching scrollDirection is checked, so a "both" direction value, which is
        // 2, is handled like vertical.
        boolean isHorizontal = this.scrollDirection == 0;
        if (isHorizontal && hChanged) {
            maybeDispatchHorizontalLower(pair.first, pair.second);
        }
        if (!isHorizontal && vChanged) {
            maybeDispatchVerticalLower(pair.first, pair.second);
        }
    }

    /**
     * Upper edges need no content size, so unlike dispatchLowerEdges no child lookup is done.
     */
    private void dispatchUpperEdges(View view, boolean hChanged, boolean vChanged) {
        boolean isHorizontal = this.scrollDirection == 0;
        if (isHorizontal && hChanged) {
            maybeDispatchHorizontalUpper(view);
        }
        if (!isHorizontal && vChanged) {
            maybeDispatchVerticalUpper(view);
        }
    }

    /**
     * Vertical version of maybeDispatchHorizontalLower, using heights and scrollY with the same
     * threshold rule.
     */
    private void maybeDispatchVerticalLower(ViewGroup view, View child) {
        int scrollHeight = view.getHeight();
        int contentHeight = child.getHeight();
        int distance = roundToInt(lowerThreshold * density) + scrollHeight;
        int threshold = ((contentHeight > distance) ? (contentHeight - distance) : 1);
        boolean shouldDispatch = this.oldScrollY <= threshold && this.scrollY > threshold;
        if (!shouldDispatch) {
            return;
        }
        logDebug("-----------------------------------VerticalLower----------------------------------");
        logDebug("scrollHeight: " + scrollHeight);
        logDebug("contentHeight: " + contentHeight);
        logDebug("distance: " + distance);
        logDebug("threshold: " + threshold);
        logDebug("scrollY: " + this.scrollY);
        logDebug("oldScrollY: " + this.oldScrollY);
        triggerEvent(view, "onScrollToLower", null);
    }

    /**
     * Vertical version of maybeDispatchHorizontalUpper.
     */
    private void maybeDispatchVerticalUpper(View view) {
        int threshold = roundToInt(upperThreshold * density);
        boolean shouldDispatch = this.oldScrollY >= threshold && this.scrollY < threshold;
        if (!shouldDispatch) {
            return;
        }
        logDebug("-----------------------------------VerticalUpper----------------------------------");
        logDebug("threshold: " + threshold);
        logDebug("scrollY: " + this.scrollY);
        logDebug("oldScrollY: " + this.oldScrollY);
        triggerEvent(view, "onScrollToUpper", null);
    }

    /**
     * Returns whether scroll-into-view must be applied; without cacheScroll it always returns
     * true, and with it only when the id differs from the one cached on the view, which it then
     * stores.
     */
    private boolean updateScrollIntoViewTag(View view) {
        if (!this.cacheScroll) {
            return true;
        }
        String oldScrollIntoView = getScrollIntoViewTag(view);
        if (this.scrollIntoView.equals(oldScrollIntoView)) {
            return false;
        }
        setScrollIntoViewTag(view, this.scrollIntoView);
        return true;
    }

    /**
     * Same caching rule as updateScrollIntoViewTag, applied to scroll-left; a view with no cached
     * value reads as 0, so with cacheScroll a requested 0 is treated as unchanged.
     */
    private boolean updateScrollLeftTag(View view) {
        if (!this.cacheScroll) {
            return true;
        }
        float oldScrollLeft = getScrollLeftTag(view);
        if (oldScrollLeft == this.scrollLeft) {
            return false;
        }
        setScrollLeftTag(view, this.scrollLeft);
        return true;
    }

    /**
     * Same caching rule for scroll-top, including the 0 default for a view with no cached value.
     */
    private boolean updateScrollTopTag(View view) {
        if (!this.cacheScroll) {
            return true;
        }
        float oldScrollTop = getScrollTopTag(view);
        if (oldScrollTop == this.scrollTop) {
            return false;
        }
        setScrollTopTag(view, this.scrollTop);
        return true;
    }

    /**
     * Compares the reported pair with the pair last stored on the view; either value differing
     * counts as a change.
     */
    private boolean isVerticalScrollChanged(View view, int newScrollY, int oldScrollY) {
        int lastScrollY = getScrollY(view);
        int lastOldScrollY = getOldScrollY(view);
        boolean changed = newScrollY != lastScrollY || oldScrollY != lastOldScrollY;
        return changed;
    }

    /**
     * Limits a pixel offset to the range from 0 to the content size minus the scroll size on the
     * given axis (0 is width, 1 is height); for example, content 600 and scroller 200 at density 2
     * allow at most 800, so 1000 becomes 800 and -5 becomes 0.
     */
    static int clampScrollOffset(DisplayNode nodeScroll, DisplayNode nodeContent, int scroll, int index) {
        LayoutFrame scrollLayout = nodeScroll.getLayoutResult();
        float contentSize = nodeContent.getLayoutResult().size[index] - scrollLayout.size[index];
        // If the content is smaller than the scroller, the upper bound is negative and the result
        // is 0.
        return Math.max(0, Math.min(scroll, Math.round(contentSize * nodeScroll.density)));
    }

    /**
     * Moves the view to the scrollX and scrollY fields, starting from the given last offsets, then
     * records the target and start on the view so later onScroll calls can tell whether the
     * position changed.
     */
    private void doScroll(final View view, final int lastScrollX, final int lastScrollY) {
        final ViewGroup viewGroup = (ViewGroup) view;
        final boolean isHorizontal = this.scrollDirection == 0;
        final String scrollPropertyName = (isHorizontal ? "scrollX" : "scrollY");
        final int currentScrollVal = (isHorizontal ? lastScrollX : lastScrollY);
        final int nextScrollVal = (isHorizontal ? this.scrollX : this.scrollY);
        logDebug("-------------------------------------doScroll-------------------------------------");
        logDebug("scrollX: " + scrollX);
        logDebug("scrollY: " + scrollY);
        logDebug("from: " + currentScrollVal);
        logDebug("to: " + nextScrollVal);
        // Animation is used only when the view has exactly one child; otherwise the position jumps
        // as it does below.
        if (this.scrollWithAnimation) {
            Pair<ViewGroup, View> singleChild = getSingleChildPair(view);
            if (singleChild != null) { // scrollEnabled true or false
                // Animates the View scrollX or scrollY property along the active axis only, from
                // the last offset to the new one, for scrollAnimationDuration milliseconds.
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, scrollPropertyName, new int[]{currentScrollVal, nextScrollVal});
                objectAnimator.setDuration((long) this.scrollAnimationDuration);
                objectAnimator.start();
            } else {
                // With scrolling disabled, the scroll view itself is not moved; the single content
                // child is shifted instead, clamped to its layout size.
                if (scrollEnabled) {
                    view.scrollTo(scrollX, scrollY);
                } else {
                    if (viewGroup.getChildCount() == 1) { // scroll content
                        int clampScrollX = clampScrollOffset(this, getScrollContent(), scrollX, 0);
                        int clampScrollY = clampScrollOffset(this, getScrollContent(), scrollY, 1);
                        viewGroup.getChildAt(0).scrollTo(clampScrollX, clampScrollY);
                    }
                }
            }
        } else {
            // Same jump as in the fallback path above: scroll the view itself, or the clamped
            // content when scrolling is disabled.
            if (scrollEnabled) {
                view.scrollTo(this.scrollX, this.scrollY);
            } else {
                if (viewGroup.getChildCount() == 1) { // scroll content
                    int clampScrollX = clampScrollOffset(this, getScrollContent(), scrollX, 0);
                    int clampScrollY = clampScrollOffset(this, getScrollContent(), scrollY, 1);
                    viewGroup.getChildAt(0).scrollTo(clampScrollX, clampScrollY);
                }
            }
        }
        // Tags are written right away, even when the scroll runs as an animation.
        setScrollXTag(view, this.scrollX);
        setScrollYTag(view, this.scrollY);
        setOldScrollXTag(view, lastScrollX);
        setOldScrollYTag(view, lastScrollY);
    }

    /**
     * Computes the target scrollX and scrollY and returns true when a scroll must run; the axis
     * not being scrolled keeps its last offset.
     */
    private boolean prepareScrollOnGetView(View view, int lastScrollX, int lastScrollY) {
        boolean tagChanged = false;
        boolean isHorizontal = this.scrollDirection == 0;
        // Nothing to do unless a value for the active axis or scroll-into-view came from the
        // latest parse.
        if (isHorizontal && !this.scrollLeftSet && !this.scrollIntoViewSet) {
            return false;
        }
        if (!isHorizontal && !this.scrollTopSet && !this.scrollIntoViewSet) {
            return false;
        }
        if (isHorizontal) {
            tagChanged = updateScrollLeftTag(view);
            // The requested offset is used only when updateScrollLeftTag reports a change;
            // otherwise the view keeps its last position, for example scrollLeft 30 at density 3
            // gives 90px.
            this.scrollX = (tagChanged ? roundToInt(this.scrollLeft * density) : lastScrollX);
            this.scrollY = lastScrollY;
        } else {
            tagChanged = updateScrollTopTag(view);
            this.scrollX = lastScrollX;
            this.scrollY = (tagChanged ? roundToInt(this.scrollTop * density) : lastScrollY);
        }
        // When scroll-into-view is unchanged, the result depends only on the axis value set above.
        if (!updateScrollIntoViewTag(view)) {
            return tagChanged;
        }
        // Each lookup step may fail: a missing node, flex node or layout result keeps the axis
        // result.
        DisplayNode scrollIntoViewDisplayNode = findScrollIntoViewNode(this.scrollIntoView);
        if (scrollIntoViewDisplayNode == null) {
            return tagChanged;
        }
        DisplayFlexNode scrollIntoViewFlexNode = scrollIntoViewDisplayNode.getFlexNode();
        if (scrollIntoViewFlexNode == null) {
            return tagChanged;
        }
        LayoutFrame scrollIntoViewLayout = scrollIntoViewFlexNode.getLayoutResult();
        if (scrollIntoViewLayout == null) {
            return tagChanged;
        }
        // A found target wins over scroll-left or scroll-top; the offset is the target's layout
        // origin in pixels, so it is placed at the start edge.
        if (isHorizontal) {
            this.scrollX = roundToInt(scrollIntoViewLayout.origin[0] * density);
            this.scrollY = lastScrollY;
        } else {
            this.scrollX = lastScrollX;
            this.scrollY = roundToInt(scrollIntoViewLayout.origin[1] * density);
        }
        logDebug("------------------------------prepareScrollOnGetView------------------------------");
        logDebug("scrollIntoView: " + this.scrollIntoView);
        return true;
    }

    /**
     * Returns the view and its only child, or null when the view is not a ViewGroup or has any
     * other child count.
     */
    private Pair<ViewGroup, View> getSingleChildPair(View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup scrollView = (ViewGroup) view;
        if (1 != scrollView.getChildCount()) {
            return null;
        }
        View scrollContent = scrollView.getChildAt(0);
        if (scrollContent == null) {
            return null;
        }
        return Pair.create(scrollView, scrollContent);
    }

    /**
     * Tag readers return 0, 0f or "" when the tag is missing or of another type, so a fresh view
     * reads as unscrolled.
     */
    private static int getOldScrollX(View view) {
        Object oldScrollXTag = view.getTag(OLD_SCROLL_X_TAG_KEY);
        return oldScrollXTag instanceof Integer ? ((Integer) oldScrollXTag).intValue() : 0;
    }

    private static int getOldScrollY(View view) {
        Object oldScrollYTag = view.getTag(OLD_SCROLL_Y_TAG_KEY);
        return oldScrollYTag instanceof Integer ? ((Integer) oldScrollYTag).intValue() : 0;
    }

    private static String getScrollIntoViewTag(View view) {
        Object oldScrollIntoViewTag = view.getTag(SCROLL_INTO_VIEW_TAG_KEY);
        return oldScrollIntoViewTag instanceof String ? (String) oldScrollIntoViewTag : "";
    }

    private static float getScrollLeftTag(View view) {
        Object tag = view.getTag(SCROLL_LEFT_TAG_KEY);
        return tag instanceof Float ? ((Float) tag).floatValue() : 0f;
    }

    private static float getScrollTopTag(View view) {
        Object tag = view.getTag(SCROLL_TOP_TAG_KEY);
        return tag instanceof Float ? ((Float) tag).floatValue() : 0f;
    }

    private static int getScrollX(View view) {
        Object scrollXTag = view.getTag(SCROLL_X_TAG_KEY);
        return scrollXTag instanceof Integer ? ((Integer) scrollXTag).intValue() : 0;
    }

    private static int getScrollY(View view) {
        Object scrollYTag = view.getTag(SCROLL_Y_TAG_KEY);
        return scrollYTag instanceof Integer ? ((Integer) scrollYTag).intValue() : 0;
    }

    /**
     * Starts from the offsets stored on the view, which keeps a reused view at its previous
     * position when no new value is requested.
     */
    private void scrollOnGetView(final View view, boolean firstCreate) {
        final int lastScrollX = getScrollX(view);
        final int lastScrollY = getScrollY(view);
        logDebug("---------------------------------scrollOnGetView---------------------------------");
        logDebug("previousX: " + lastScrollX);
        logDebug("previousY: " + lastScrollY);
        boolean tagChanged = prepareScrollOnGetView(view, lastScrollX, lastScrollY);
        // Without a pending change, the fields are synced to the view's stored position so edge
        // checks start from it.
        if (!tagChanged) {
            this.scrollX = lastScrollX;
            this.scrollY = lastScrollY;
            return;
        }
        scheduleScroll(view, firstCreate, lastScrollX, lastScrollY);
    }

    /**
     * Builds or reuses the scroll view, applies style, attaches the content view, and then applies
     * any pending scroll; the scroll must come after the content is attached because doScroll
     * works on the child.
     */
    @Override
    public View getViewInternal(Context context, ViewGroup container, View convertView) {

        View view = null;
        // The view class follows scrollDirection, so a view for the other direction is not reused.
        Class<? extends View> viewClass = (Class<? extends View>) getNodeType();
        // Reuse the given view if it is compatible with the node.
        if (getMistContext().isAppXEnabled()
                && viewClass.isInstance(convertView)) {
            view = convertView;
        } else {
            // Without a reusable view, the container's reuse pool is preferred, and a new view is
            // created only outside a ContainerMountable.
            if (container instanceof ContainerMountable) {
                view = ((ContainerMountable) container).getViewReusePool().obtainView(context, this);
            } else {
                view = createDefaultView(context);
            }
        }

        // Every path above yields a ViewGroup, since both scroll layouts hold the content as a
        // child.
        ViewGroup scrollView = (ViewGroup) view;

        onViewCreated(scrollView, false);

        // 1.update layout params
        applyLayoutParams(container, scrollView);
        // 2.update background, color
        applyBackground(scrollView);
        // 3.update border
        applyBorders(scrollView);
        // 4.update over scroll mode
        scrollView.setOverScrollMode(this.overScrollMode);
        // 5.update alpha
        scrollView.setAlpha(this.alpha);

        if (!TextUtils.isEmpty(this.tagName)) {
            scrollView.setTag(this.tagName);
        }

        if (this.viewTag != null) {
            scrollView.setTag(this.viewTag);
        }

        // user-interaction
        boolean clickable = setAccessibility(scrollView);
        updateUserInteractions(scrollView, container, clickable);
        if (this.elevation != 0) {
            ViewCompat.setElevation(view, this.elevation);
        }

        // bind the current mist item
        bindMistItem(scrollView);

        // Attach node to view.
        setMountedView(view);

        // Only a Scrollable view supplies a previous content child to reuse.
        boolean scrollable = scrollView instanceof Scrollable;
        View scrollViewContent = scrollable ? scrollView.getChildAt(0) : null;
        if (scrollViewContent instanceof ContainerMountable) {
            ((ContainerMountable) scrollViewContent).prepareForReuse();
        }

        // Without a content node (afterLayout has not built one) the view is returned empty but
        // with its hidden state applied.
        if (scrollContent == null) {
            LogUtil.error("the DisplayNode of scroll content is null while getView!");
            applyHiddenState();
            return scrollView;
        }

        // The content shares this node's attached state before its view is built.
        scrollContent.attached = this.attached;
        // The previous content child is offered for reuse by the content node.
        View contentView = scrollContent.getViewWithLifecycle(context, scrollView, scrollViewContent);

        //Set the padding if there is any on the node
        contentView.setPadding(
                this.getFlexNode().paddingPx(0, this.density),
                this.getFlexNode().paddingPx(1, this.density),
                this.getFlexNode().paddingPx(2, this.density),
                this.getFlexNode().paddingPx(3, this.density)
        );

        // Padding is applied to the content view, not the scroll view, so it scrolls with the
        // content.
        ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();

        // With scrolling off, the content takes the scroll view's layout size, so it cannot grow
        // past the viewport.
        if (!scrollEnabled) {
            ViewGroup.LayoutParams scrollLayoutParams = scrollView.getLayoutParams();
            contentLayoutParams.width = scrollLayoutParams.width;
            contentLayoutParams.height = scrollLayoutParams.height;
        }

        // firstCreate is true whenever the content view is newly added, which makes scheduleScroll
        // defer the scroll.
        boolean firstCreate = false;
        // Three cases: a fresh content view goes into an empty scroll view; one already under this
        // view is left in place; otherwise it is detached from its old parent and the scroll view
        // is cleared before it is added.
        if (contentView.getParent() == null && scrollView.getChildCount() == 0) {
            scrollView.addView(contentView);
            firstCreate = true;
        } else if (contentView.getParent() == scrollView) {
            firstCreate = false;
        } else {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            if (scrollView.getChildCount() > 0) {
                scrollView.removeAllViews();
            }
            scrollView.addView(contentView);
            firstCreate = true;
        }

        // Runs after the child is in place, because the scroll paths reach the content through the
        // view's single child.
        this.scrollOnGetView(scrollView, firstCreate);


        if (!TextUtils.isEmpty(this.tagName)) {
            if (!(scrollView instanceof MountedNodeHolder)) {
                getMistContext().mistItem.putView(this.tagName, scrollView);
            }
            scrollView.setTag(this.tagName);
        }

        // The visible rect is the node bounds moved to origin 0,0, giving the viewport in the
        // scroll view's own coordinates.
        if (scrollable) {
            Scrollable scrollableView = ((Scrollable) scrollView);
            Rect scrollableRect = new Rect(boundsRect);
            scrollableRect.offsetTo(0, 0);

            scrollableView.checkVisibility(scrollableRect, true);
            // Registers this node for scroll callbacks, which arrive in onScroll.
            scrollableView.setOnScrollListener(this);
            scrollableView.setScrollEnabled(scrollEnabled);
        }

        applyHiddenState();

        if (getMistContext().touchExplorationEnabled) {
            view.setFocusable(true);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
        return view;
    }

    /**
     * Runs doScroll at once when the content was already attached, or later through post when it
     * was just added, so the scroll is not applied before the new content has been laid out.
     */
    private void scheduleScroll(final View view, boolean firstCreate,
                                final int lastScrollX, final int lastScrollY) {
        if (firstCreate) {
            // Newly attached content: defer the scroll with post().
            view.post(new Runnable() {
                @Override
                public void run() {
                    doScroll(view, lastScrollX, lastScrollY);
                }
            });
        } else {
            doScroll(view, lastScrollX, lastScrollY);
        }
        // Flags are cleared as soon as the scroll is scheduled, so a later bind without newly
        // parsed values keeps the current position.
        this.scrollLeftSet = false;
        this.scrollTopSet = false;
        this.scrollIntoViewSet = false;
    }

    /**
     * Returns the node whose id matches scroll-into-view only when its parent is a scroll node; an
     * empty id or a miss gives null.
     */
    private DisplayNode findScrollIntoViewNode(String scrollIntoView) {
        if (TextUtils.isEmpty(scrollIntoView)) {
            return null;
        }
        // Session nodes are keyed by "#" plus the id.
        DisplayNode scrollIntoViewDisplayNode = (DisplayNode) getMistContext().mistItem.getSessionNodes().get("#" + this.scrollIntoView);
        if (scrollIntoViewDisplayNode == null) {
            return null;
        }
        if (!(scrollIntoViewDisplayNode.getParentNode() instanceof DisplayScrollNode)) {
            return null;
        }
        return scrollIntoViewDisplayNode;
    }

    /**
     * Horizontal version of isVerticalScrollChanged.
     */
    private boolean isHorizontalScrollChanged(View view, int newScrollX, int oldScrollX) {
        int lastScrollX = getScrollX(view);
        int lastOldScrollX = getOldScrollX(view);
        boolean changed = newScrollX != lastScrollX || oldScrollX != lastOldScrollX;
        return changed;
    }

    /**
     * Gives a Scrollable view the current mist item; a null context leaves the view untouched.
     */
    private void bindMistItem(View view) {
        if (getMistContext() == null) {
            return;
        }

        if (view instanceof Scrollable) {
            ((Scrollable) view).setMistItem(getMistContext().mistItem);
        }
    }

    /**
     * Reuse goes through the lifecycle path, which ends in getViewInternal.
     */
    @Override
    public View getViewWithReuse(Context context, ViewGroup container, View reusableView) {
        return getViewWithLifecycle(context, container, reusableView);
    }

    /**
     * Direction 0 builds a horizontal layout; any other value, including 2 for "both", builds a
     * vertical one.
     */
    @Override
    protected View createDefaultView(Context context) {
        if (this.scrollDirection == 0) {
            return new HorizontalScrollLayout(context);
        } else {
            return new VerticalScrollLayout(context);
        }
    }

    /**
     * Must agree with createDefaultView, because getViewInternal reuses a view only when it is an
     * instance of this class.
     */
    @Override
    public Object getNodeType() {
        if (this.scrollDirection == 0) {
            return HorizontalScrollLayout.class;
        } else {
            return VerticalScrollLayout.class;
        }
    }

    @Override
    protected StyleParser findStyleParser(String propertyName) {
        return PROPERTY_PARSERS.get(propertyName);
    }

    /**
     * Returning false keeps this node with its own scroll view.
     */
    @Override
    public boolean isFlattenable() {
        return false;
    }

    @Override
    public boolean isAppearanceEnabled() {
        return true;
    }

    /**
     * Saves this node's layout, then builds and lays out the content container separately, so
     * content size is not limited by the scroller size.
     */
    @Override
    public void afterLayout(LayoutInfo layoutInfo) {
        // save layout
        this.layoutFrame = this.flexNode.getLayoutResult();
        // laidOut mirrors whether the flex layout produced a result.
        this.laidOut = this.layoutFrame != null;
        getFlexNode().markLayoutWorking(false);
        // When the flex node is marked to be destroyed, children still get afterLayout and the
        // flex node is recycled, with no content built.
        if (getFlexNode().checkDestroyLater()) {
            if (this.childNodes != null) {
                for (DisplayNode displayNode : this.childNodes) {
                    displayNode.afterLayout(layoutInfo);
                }
            }
            DisplayFlexNode.recycle(getFlexNode());
            return;
        }

        // Position is reset to the origin; scroll offsets are tracked by the view, not by this
        // position.
        positionInParent = new PointF(0, 0);

        // create content node
        scrollContent = new DisplayContainerNode(getMistContext());
        // Copy the scroller's flex node without size limits
        scrollContent.getFlexNode().copy(this.flexNode);
        // Max sizes copied from the scroller are cleared so the content can grow past the
        // viewport.
        scrollContent.getFlexNode().maxSize[0] = FlexValue.getUndefined();
        scrollContent.getFlexNode().maxSize[1] = FlexValue.getUndefined();
        scrollContent.getFlexNode().initMargin();
        scrollContent.getFlexNode().initBorder();

        // scroller layout result
        LayoutFrame scrollerLayout = getFlexNode().getLayoutResult();

        LayoutInfo contentLayoutinfo;
        // Leave the scrollable axis unconstrained.
        if (this.scrollDirection == 0) {
            // NaN leaves the scroll axis unbounded, while the other axis keeps the scroller's
            // size; horizontal scrolling frees the width, vertical the height.
            contentLayoutinfo = new LayoutInfo(layoutInfo.context, Float.NaN, scrollerLayout.size[1], layoutInfo.scale);
        } else {
            contentLayoutinfo = new LayoutInfo(layoutInfo.context, scrollerLayout.size[0], Float.NaN, layoutInfo.scale);
        }

        // Let the content size itself.
        scrollContent.getFlexNode().size[0] = FlexValue.getAuto();
        // With auto size on both axes, the content measures itself from its children inside those
        // limits.
        scrollContent.getFlexNode().size[1] = FlexValue.getAuto();

        scrollContent.applyFixedMargins();

        // Marked children are skipped and are not added to the content.
        if (this.childNodes != null && this.childNodes.size() > 0) {
            for (DisplayNode child : this.childNodes) {
                if (child.marked) {
                    continue;
                }
                scrollContent.addChild(child);
            }
        }

        // layout
        scrollContent.performLayout(contentLayoutinfo);
    }

    /**
     * Marks the flex node busy before layout; afterLayout clears the mark.
     */
    @Override
    public void beforeLayout(LayoutInfo layoutInfo) {
        getFlexNode().markLayoutWorking(true);
        applyFixedMargins();
        postLayout();
    }

    /**
     * Handles a scroll callback: ignores a position equal to the one stored on the view, otherwise
     * stores it, fires the scroll events, then checks the upper and lower edges.
     */
    @Override
    public void onScroll(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (view == null) {
            return;
        }

        // The comparison is against view tags, so a callback for a position doScroll just recorded
        // is not reported again.
        boolean horizontalChanged = isHorizontalScrollChanged(view, scrollX, oldScrollX);
        boolean verticalChanged = isVerticalScrollChanged(view, scrollY, oldScrollY);
        if (!horizontalChanged && !verticalChanged) {
            return;
        }
        logDebug("-------------------------------------onScroll-------------------------------------");
        logDebug("scrollX: " + scrollX);
        logDebug("scrollY: " + scrollY);
        logDebug("oldScrollX: " + oldScrollX);
        logDebug("oldScrollY: " + oldScrollY);
        // Fields must be updated before the edge checks, which read scrollX, scrollY, oldScrollX
        // and oldScrollY.
        setScrollXTag(view, scrollX);
        setScrollYTag(view, scrollY);
        setOldScrollXTag(view, oldScrollX);
        setOldScrollYTag(view, oldScrollY);
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.oldScrollX = oldScrollX;
        this.oldScrollY = oldScrollY;
        // All three scroll event names fire on each change; getEventData adds position data only
        // for names starting with "on-scroll".
        triggerEvent(view, "on-scroll", null);
        triggerEvent(view, "on-scroll-once", null);
        triggerEvent(view, "onScroll", null);
        this.dispatchUpperEdges(view, horizontalChanged, verticalChanged);
        this.dispatchLowerEdges(view, horizontalChanged, verticalChanged);

        // The layout offset is reset to zero after each handled scroll.
        setLayoutOffset(new float[]{0f, 0f});
    }

    /**
     * Truncates toward zero rather than rounding, so 2.75f gives 2 and -2.75f gives -2.
     */
    private static int roundToInt(float v) {
        return Float.valueOf(v).intValue();
    }

    // Debug logging is disabled.
    private static void logDebug(String log) {
    }

    /**
     * Builds the event payload in layout units by dividing pixel offsets by density; for example,
     * scrollX 300 at density 2 gives scrollLeft 150, and with a width of 200 scrollWidth is 350.
     */
    @Override
    public TemplateObject getEventData(NodeEvent event) {
        float scrollLeft = ((float) scrollX) / density;
        float scrollTop = ((float) scrollY) / density;
        TemplateObject templateObject = new TemplateObject();

        // only add template object for on-scroll
        String eventName = event.eventName;
        // Other events, such as onScroll and the edge events, get an empty template object.
        boolean addTemplateObject = !TextUtils.isEmpty(eventName) && eventName.startsWith("on-scroll");
        if (addTemplateObject) {
            templateObject.put("scrollTop", scrollTop);
            templateObject.put("scrollLeft", scrollLeft);

            // These sums are the far edges of the visible area, not the content size.
            float left = scrollLeft + layoutFrame.size[0];
            float bottom = scrollTop + layoutFrame.size[1];
            templateObject.put("scrollWidth", left); // scrollLeft+width
            templateObject.put("scrollHeight", bottom); // scrollTop+height
        }

        return templateObject;
    }

    @Override
    public int getSourceType() {
        return 2;
    }


    @Override
    public void destroy() {
        super.destroy();
        // The content node is built and kept by this node, so it is destroyed here too.
        if (scrollContent != null) {
            scrollContent.destroy();
        }

        deactivateAppearance();
    }

    /**
     * Null until afterLayout has built the content.
     */
    public DisplayContainerNode getScrollContent() {
        return scrollContent;
    }

    @Override
    public void activateAppearance() {
        super.activateAppearance();

        // The content node is not among this node's own childNodes, so appearance has to be
        // forwarded to it.
        if (scrollContent != null) {
            scrollContent.activateAppearance();
        }
    }

    /**
     * Values are parsed through their string form, so a Boolean and the text "true" are treated
     * the same way.
     */
    private static boolean parseBoolean(Object value, boolean defaultValue) {
        return FlexParseUtil.parseBoolean(String.valueOf(value), defaultValue);
    }

    /**
     * Parses as float and truncates, so "250.9" gives 250 and an unreadable value gives the
     * default.
     */
    private static int parseIntOr(Object value, int defaultValue) {
        float floatValue = FlexParseUtil.parseFloat(String.valueOf(value), (float) defaultValue);
        return Float.valueOf(floatValue).intValue();
    }

    private float parseFloat(Object value, float defaultValue) {
        return FlexParseUtil.parseFloat(String.valueOf(value), defaultValue);
    }

    /**
     * Resolver used for property lookup by name, separate from the findStyleParser table.
     */
    @Override
    public ParserResolver getResolver() {
        return PROPERTY_PARSER_PROVIDER;
    }

    public static class CacheScrollParser implements StyleParser<DisplayScrollNode> {
        @Override
        public void parse(String attributeName, Object attributeValue, DisplayScrollNode styleNode) {
            // The value is read with the expression boolean conversion, not the string parser used
            // elsewhere.
            styleNode.cacheScroll = ExpressionUtils.toBoolean(attributeValue);
        }
    }

    /**
     * Sets scrollDirection from scroll-x, scroll-y or scroll-direction; the index in DIRECTIONS
     * gives 0 horizontal, 1 vertical and 2 both.
     */
    private static class ScrollDirectionParser extends AbstractStyleParser<DisplayContainerNode> {
        static String[] DIRECTIONS = new String[]{"horizontal", "vertical", "both"};
        static Map<String, Integer> DIRECTION_INDEX_MAP = new HashMap<String, Integer>() {{
            int length = DIRECTIONS.length;

            for (int i = 0; i < length; i++) {
                put(DIRECTIONS[i], i);
            }
        }};

        @Override
        public void parse(String attributeName, Object attributeValue, DisplayContainerNode styleNode) {
            // In AppX mode only scroll-x with a Boolean TRUE gives horizontal; any other call,
            // including scroll-x false or any scroll-y, sets vertical, so the attribute parsed
            // last wins; otherwise the name is looked up in the map and unknown or null values
            // give 0.
            if (styleNode.getMistContext().isAppXEnabled()) {
                if ("scroll-x".equals(attributeName) && Boolean.TRUE.equals(attributeValue)) {
                    ((DisplayScrollNode) styleNode).scrollDirection = 0;
                } else {
                    ((DisplayScrollNode) styleNode).scrollDirection = 1;
                }
            } else {
                ((DisplayScrollNode) styleNode).scrollDirection = attributeValue != null && DIRECTION_INDEX_MAP.get(attributeValue) != null ? DIRECTION_INDEX_MAP.get(attributeValue) : 0;
            }
        }
    }

    /**
     * Parses the shared scroll attributes; names not listed in the chain below are ignored.
     */
    private static class ScrollPropertyParser implements StyleParser<DisplayScrollNode> {
        @Override
        public void parse(String attributeName, Object attributeValue, DisplayScrollNode styleNode) {
            logDebug("--------------------------------------------PropertyParser---begin------------");
            // Animation duration is in milliseconds and defaults to 400 when unreadable.
            if ("scroll-with-animation".equals(attributeName)) {
                styleNode.scrollWithAnimation = parseBoolean(attributeValue, false);
            } else if ("scroll-animation-duration".equals(attributeName)) {
                styleNode.scrollAnimationDuration = parseIntOr(attributeValue, 400);
            } else if ("scroll-into-view".equals(attributeName)) {
                // An empty id leaves the previous id and its flag untouched.
                String scrollIntoView = String.valueOf(attributeValue);
                if (!TextUtils.isEmpty(scrollIntoView)) {
                    styleNode.scrollIntoView = scrollIntoView;
                    styleNode.scrollIntoViewSet = true;
                }
            } else if ("scroll-left".equals(attributeName)) {
                // scroll-left and scroll-top set their flag even when the value falls back to 0,
                // so 0 is still applied as a request.
                styleNode.scrollLeft = styleNode.parseFloat(attributeValue, 0);
                styleNode.scrollLeftSet = true;
            } else if ("scroll-top".equals(attributeName)) {
                styleNode.scrollTop = styleNode.parseFloat(attributeValue, 0);
                styleNode.scrollTopSet = true;
            } else if ("upper-threshold".equals(attributeName)) {
                styleNode.upperThreshold = styleNode.parseFloat(attributeValue, 50f);
            } else if ("lower-threshold".equals(attributeName)) {
                styleNode.lowerThreshold = styleNode.parseFloat(attributeValue, 50f);
            }
            logDebug("--------------------------------------------PropertyParser---end--------------");
        }
    }

    /**
     * Maps "never", "always" and "content" to the matching over-scroll mode, which getViewInternal
     * sets on the view.
     */
    private static class OverScrollParser extends AbstractStyleParser<DisplayScrollNode> {
        @Override
        public void parse(String attributeName, Object attributeValue, DisplayScrollNode styleNode) {
            if ("never".equals(attributeValue)) {
                styleNode.overScrollMode = ViewCompat.OVER_SCROLL_NEVER;
            } else if ("always".equals(attributeValue)) {
                styleNode.overScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;
            } else if ("content".equals(attributeValue)) {
                styleNode.overScrollMode = ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS;
            } else {
                // unsupported values fall back to `always`
                styleNode.overScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;
            }
        }
    }

    /**
     * Only a Boolean TRUE enables scrolling; any other value, including null or the text "true",
     * disables it.
     */
    private static class ScrollEnabledParser extends AbstractStyleParser<DisplayScrollNode> {
        @Override
        public void parse(String attributeName, Object attributeValue, DisplayScrollNode styleNode) {
            styleNode.scrollEnabled = Boolean.TRUE.equals(attributeValue);
        }
    }


}
