/*
 * Renders a scroll container node as a vertical or horizontal scroll layout that holds one content
 * container, sized to the node's virtual content size multiplied by density. obtainView reuses or
 * creates that container, attaches the child nodes to it and fixes its size, then builds a
 * ScrollListener that applies any requested scroll offset. The listener keeps scroll state in view
 * tags under the static keys, so the state outlives the new listener made on each obtainView call.
 * It uses that state to drop repeated scroll callbacks, and fires scroll events plus upper and
 * lower edge events when an offset crosses a threshold.
 */
package app.scroll;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.scroll.HorizontalScrollLayout;
import com.lorrezo.android.mist.flex.node.scroll.ScrollEventDispatcher;
import com.lorrezo.android.mist.flex.node.scroll.Scrollable;
import com.lorrezo.android.mist.flex.node.scroll.VerticalScrollLayout;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.HashMap;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;
import flex.view.ContainerViewBuilder;

public class ScrollNodeRenderer extends ContainerViewBuilder {
    /**
     * Shared instance exposed through the DisplayNodeRenderer type.
     */
    public static final DisplayNodeRenderer INSTANCE = new ScrollNodeRenderer();

    /**
     * Keys for View.setTag(int, Object) and getTag(int). Each key must stay distinct from the
     * others, or one stored value would overwrite another on the same view.
     */
    private static int scrollIntoViewKey = 0x03000000;
    private static int lastScrollXKey = 0x04000000;
    private static int lastScrollYKey = 0x05000000;
    private static int scrollXKey = 0x06000000;
    private static int scrollYKey = 0x07000000;
    private static int lastOffsetXKey = 0x08000000;
    private static int lastOffsetYKey = 0x09000000;


    /**
     * Returns {width, height} of the content container in pixels: the component's virtual size
     * times density, rounded. For example, 120.4 x 300 at density 2 gives 240.8 and 600, which
     * round to {241, 600}.
     */
    private int[] measureSize(ViewNode node) {
        ScrollComponent scrollComponent = (ScrollComponent) node.getDataHolder();
        float width = scrollComponent.virtualContainerWidth;
        float height = scrollComponent.virtualContainerHeight;
        LogUtil.debug("virtual size >> w,h=(" + width + ", " + height + ")");
        int virtualWidth = Math.round(width * density);
        int virtualHeight = Math.round(height * density);
        int[] size = new int[2];
        size[0] = virtualWidth;
        size[1] = virtualHeight;
        return size;
    }

    /**
     * Does nothing when the node or its node data is null, or when the view does not implement
     * Scrollable.
     */
    private void bindMistItem(ViewNode node, View view) {
        if (node != null && node.getNodeData() != null) {
            if (view instanceof Scrollable) {
                ((Scrollable) view).setMistItem(node.getNodeData().mistItem);
            }
        }
    }

    /**
     * Uses the same vertical flag test as getViewClass, so both methods pick the same layout class
     * for a node.
     */
    @Override
    public View createDefaultView(Context context, ViewNode node) {
        ScrollComponent component = (ScrollComponent) node.getDataHolder();
        if (component.vertical) {
            return new VerticalScrollLayout(context);
        } else {
            return new HorizontalScrollLayout(context);
        }
    }

    @Override
    public View obtainView(Context context, ViewNode node, ViewGroup nestedParent, View lastView) {
        ScrollComponent scrollComponent = (ScrollComponent) node.getDataHolder();
        boolean needLayout;
        // The view is cast to HorizontalScrollView, or else to ScrollView, so it must be one of
        // those two or the cast throws ClassCastException.
        View view = createViewFromParent(context, node, nestedParent, lastView);
        ViewGroup scrollView = view instanceof HorizontalScrollView ? (HorizontalScrollView) view : (ScrollView) view;
        ViewGroup flex;
        // The first child of the scroll view is taken as the content container to reuse; a
        // ContainerMountable is reset before children are attached again. With no child, a new
        // ContainerMountable is created.
        if (scrollView.getChildCount() > 0) {
            flex = (ViewGroup) scrollView.getChildAt(0);
            if (flex instanceof ContainerMountable) {
                ((ContainerMountable) flex).reset();
            }
        } else {
            flex = new ContainerMountable(context);
        }
        scrollView.setOverScrollMode(scrollComponent.overScrollMode);
        bindMistItem(node, scrollView);
        // Children are attached before the container is sized and placed.
        attachChildren(node, context, flex, true);
        int[] size = measureSize(node);
        ViewGroup.LayoutParams params;
        // There are three cases. A new container is added with the measured size and needs layout.
        // A container already inside this scroll view only gets new layout params, and only if the
        // size changed. A container held by another parent is moved here and needs layout.
        // needLayout later decides whether the scroll is posted or run at once.
        if (flex.getParent() == null) {
            scrollView.addView(flex, new FrameLayout.LayoutParams(size[0], size[1]));
            needLayout = true;
        } else if (flex.getParent() == scrollView) {
            params = flex.getLayoutParams();
            // Comparing first avoids a requestLayout when the measured size is unchanged.
            if (params.width != size[0] || params.height != size[1]) {
                params.width = size[0];
                params.height = size[1];
                flex.requestLayout();
            }
            needLayout = false;
        } else {
            ViewGroup flexParent = (ViewGroup) flex.getParent();
            flexParent.removeView(flex);
            scrollView.addView(flex, new FrameLayout.LayoutParams(size[0], size[1]));
            needLayout = true;
        }

        scrollView.setOverScrollMode(scrollComponent.overScrollMode);
        scrollView.setAlpha(scrollComponent.alpha);

        // A fresh listener is built on each call; its scroll state comes from the view tags.
        // updateScrollOnGetView runs before the listener is registered with the view.
        ScrollListener listener = new ScrollListener(node, scrollComponent);
        listener.updateScrollOnGetView(scrollView, needLayout);

        if (scrollView instanceof Scrollable) {
            ((Scrollable) scrollView).setOnScrollListener(listener);
            ((Scrollable) scrollView).setScrollEnabled(scrollComponent.scrollEnabled);
        }
        // With touch exploration enabled, the view gets automatic accessibility importance and
        // becomes focusable.
        if (node.getNodeData().touchExplorationEnabled) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            view.setFocusable(true);
        }

        // Records the mounted node on views that can hold one.
        if (scrollView instanceof TreeNodeHolder) {
            (  (TreeNodeHolder) scrollView).setMountedTreeNode(node);
        }

        return view;
    }

    @Override
    public Class<? extends View> getViewClass(ViewNode node) {
        ScrollComponent scrollComponent = (ScrollComponent) node.getDataHolder();
        if (scrollComponent.vertical) {
            return VerticalScrollLayout.class;
        } else {
            return HorizontalScrollLayout.class;
        }
    }

    @Override
    public Object createRenderView(final Context context, final ViewNode node, final ContainerContext containerContext) {
        return super.createRenderView(context, node, containerContext);
    }

    // Debug logging is disabled.
    private static void log(String msg) {
    }


    /**
     * Tracks the current and previous scroll offsets in pixels. They come from the last onScroll
     * callback or from the target of a scroll applied on obtainView.
     */
    public static class ScrollListener implements ScrollEventDispatcher.ScrollListener {
        private int scrollX = 0;
        private int scrollY = 0;
        private int oldScrollX = 0;
        private int oldScrollY = 0;
        private ViewNode mountedNode;
        private ScrollComponent props;
        private String scrollIntoViewId = "";

        public ScrollListener(ViewNode node, ScrollComponent props) {
            this.mountedNode = node;
            this.props = props;
        }

        /**
         * Truncates toward zero instead of rounding, unlike measureSize: 2.9 becomes 2 and -2.9
         * becomes -2.
         */
        private static int toPx(float value) {
            return Float.valueOf(value).intValue();
        }

        /**
         * The tag getters return 0, or "" for the id, when the tag is absent or of another type,
         * so a view with no saved state reads as offset zero.
         */
        private static float getLastOffsetX(View view) {
            Object key = view.getTag(lastOffsetXKey);
            return key instanceof Float ? (float) key : 0;
        }

        private static float getLastOffsetY(View view) {
            Object key = view.getTag(lastOffsetYKey);
            return key instanceof Float ? (float) key : 0;
        }

        private static int getSavedScrollX(View view) {
            Object key = view.getTag(scrollXKey);
            return key instanceof Integer ? (int) key : 0;
        }

        private static int getSavedScrollY(View view) {
            Object key = view.getTag(scrollYKey);
            return key instanceof Integer ? (int) key : 0;
        }

        private static void setLastOffsetX(View view, float value) {
            view.setTag(lastOffsetXKey, value);
        }

        private static void setLastOffsetY(View view, float value) {
            view.setTag(lastOffsetYKey, value);
        }


        /**
         * Ignores null views and callbacks that repeat the saved offset pair. Otherwise it saves
         * the new state on the view and in the fields, fires both scroll events, then checks the
         * upper and lower edges.
         */
        @Override
        public void onScroll(final View view, int scrollX, int scrollY, int oldScrollXIn, int oldScrollYIn) {
            if (view == null) {
                return;
            }

            // A callback counts as a change only if it differs from the pair saved by the last
            // onScroll or doScroll. For example, with saved scrollY 40 and last 30, a callback of
            // (40, 30) is dropped, while (50, 40) passes.
            boolean scrollXChanged = isScrollXChanged(view, scrollX, oldScrollXIn);
            boolean scrollYChanged = isScrollYChanged(view, scrollY, oldScrollYIn);
            if (!scrollXChanged && !scrollYChanged) {
                return;
            }

            log("-------------------------------------onScroll-------------------------------------");
            log("scrollX: " + scrollX);
            log("scrollY: " + scrollY);
            log("oldScrollX: " + oldScrollXIn);
            log("oldScrollY: " + oldScrollYIn);

            // Saving the pair here makes a later callback with the same values count as unchanged.
            setSavedScrollX(view, scrollX);
            setSavedScrollY(view, scrollY);
            setLastScrollX(view, oldScrollXIn);
            setLastScrollY(view, oldScrollYIn);

            // These fields feed buildScrollDetail and the edge checks that follow.
            this.scrollX = scrollX;
            this.scrollY = scrollY;
            this.oldScrollX = oldScrollXIn;
            this.oldScrollY = oldScrollYIn;

            HashMap<String, Object> detail = buildScrollDetail();

            // fire scroll events
            mountedNode.fireEvent("on-scroll", detail);
            // Both event names receive the same detail map.
            mountedNode.fireEvent("onScroll", detail);

            // checkEdges handles the upper edge and checkHorizontalEdges handles the lower edge,
            // each for either orientation.
            checkEdges(view, scrollXChanged, scrollYChanged);
            checkHorizontalEdges(view, scrollXChanged, scrollYChanged);
        }

        private void checkHorizontalEdges(View view, boolean scrollXChanged, boolean scrollYChanged) {
            // The lower checks measure the scroll view and its single child, so they are skipped
            // unless exactly one child exists.
            Pair<ViewGroup, View> pair = findSingleChild(view);
            if (pair == null) {
                return;
            }
            // Only the axis that matches the orientation is checked, and only when that axis
            // changed.
            boolean horizontal = !props.vertical;
            // onScrollToLower
            if (horizontal && scrollXChanged) {
                checkHorizontalLower(pair.first, pair.second);
            }

            if (!horizontal && scrollYChanged) {
                checkVerticalLower(pair.first, pair.second);
            }
        }

        private void checkEdges(View view, boolean scrollXChanged, boolean scrollYChanged) {
            boolean horizontal = !props.vertical;
            // onScrollToUpper 顶部事件
            if (horizontal && scrollXChanged) {
                checkHorizontalUpper(view);
            }
            if (!horizontal && scrollYChanged) {
                checkVerticalUpper(view);
            }
        }

        /**
         * Converts pixel offsets back by dividing by density. scrollWidth and scrollHeight are the
         * offset plus the virtual content size. For example, scrollY 200 at density 2 gives
         * scrollTop 100, and with virtualContainerHeight 800, scrollHeight is 900. The map is
         * wrapped under the key "detail".
         */
        HashMap<String, Object> buildScrollDetail() {
            float density = ScrollNodeRenderer.density;
            float scrollWidth = this.scrollX / density;
            float scrollHeight = this.scrollY / density;

            float scrollLeft = scrollWidth;
            float scrollTop = scrollHeight;
            scrollWidth = scrollWidth + this.props.virtualContainerWidth;
            scrollHeight = scrollHeight + this.props.virtualContainerHeight;

            TemplateObject result = new TemplateObject();
            TemplateObject detail = new TemplateObject();
            detail.put("scrollTop", scrollTop);
            detail.put("scrollLeft", scrollLeft);
            detail.put("scrollWidth", scrollWidth);
            detail.put("scrollHeight", scrollHeight);
            result.put("detail", detail);
            return result;
        }

        /**
         * Fires only when the offset crosses from at or beyond the threshold to below it, so it
         * fires once per crossing. For example, edgeOffsetX 50 at density 2 gives a threshold of
         * 100. Moving from 120 to 80 fires; moving from 90 to 80 does not. Both upper checks take
         * their threshold from edgeOffsetX.
         */
        private void checkVerticalUpper(View view) {
            int threshold = toPx(props.edgeOffsetX * density);
            if (oldScrollY >= threshold && threshold > this.scrollY) {
                log("-----------------------------------VerticalUpper----------------------------------");
                log("threshold: " + threshold);
                log("scrollY: " + this.scrollY);
                log("oldScrollY: " + oldScrollY);
                mountedNode.fireEvent("onScrollToUpper", null);
            }
        }

        private void checkHorizontalUpper(View view) {
            int threshold = toPx(props.edgeOffsetX * density);
            if (oldScrollX >= threshold && threshold > this.scrollX) {
                log("----------------------------------HorizontalUpper---------------------------------");
                log("threshold: " + threshold);
                log("scrollX: " + scrollX);
                log("oldScrollX: " + oldScrollX);
                mountedNode.fireEvent("onScrollToUpper", null);
            }
        }

        /**
         * The threshold is the offset at which the space left below the viewport equals the edge
         * offset: content height minus (edge offset in pixels plus viewport height). If the
         * content is not taller than that distance, the threshold is 1. For example, a viewport of
         * 1000, content of 3000 and edgeOffsetY 50 at density 2 give a distance of 1100 and a
         * threshold of 1900. Moving from 1850 to 1950 fires.
         */
        private void checkVerticalLower(ViewGroup viewGroup, View child) {
            int scrollHeight = viewGroup.getHeight();
            int contentHeight = child.getHeight();

            int distance = toPx(props.edgeOffsetY * density) + scrollHeight;

            int threshold = contentHeight > distance ? (contentHeight - distance) : 1;

            // Fires only when moving from at or before the threshold to past it, so it does not
            // fire again while the offset stays past it.
            if (oldScrollY <= threshold && threshold < this.scrollY) {
                log("-----------------------------------VerticalLower----------------------------------");
                log("scrollHeight: " + scrollHeight);
                log("contentHeight: " + contentHeight);
                log("distance: " + distance);
                log("threshold: " + threshold);
                log("scrollY: " + scrollY);
                log("oldScrollY: " + oldScrollY);
                mountedNode.fireEvent("onScrollToLower", null);
            }
        }

        /**
         * Same rule as checkVerticalLower, using widths: the scroll view's width is the viewport
         * and its child's width is the content.
         */
        private void checkHorizontalLower(ViewGroup viewGroup, View child) {
            int scrollWidth = viewGroup.getWidth();
            int contentWidth = child.getWidth();

            int distance = toPx(props.edgeOffsetY * density) + scrollWidth;

            int threshold = contentWidth > distance ? (contentWidth - distance) : 1;

            if (oldScrollX <= threshold && threshold < this.scrollX) {
                log("----------------------------------HorizontalLower---------------------------------");
                log("scrollWidth: " + scrollWidth);
                log("contentWidth: " + contentWidth);
                log("distance: " + distance);
                log("threshold: " + threshold);
                log("scrollX: " + scrollX);
                log("oldScrollX: " + oldScrollX);
                mountedNode.fireEvent("onScrollToLower", null);
            }
        }


        private static void setSavedScrollX(View view, int value) {
            view.setTag(scrollXKey, value);
        }

        private static void setSavedScrollY(View view, int value) {
            view.setTag(scrollYKey, value);
        }

        private static int getLastScrollX(View view) {
            Object value = view.getTag(lastScrollXKey);
            return value instanceof Integer ? (int) value : 0;
        }

        private static int getLastScrollY(View view) {
            Object value = view.getTag(lastScrollYKey);
            return value instanceof Integer ? (int) value : 0;
        }

        private static String getScrollIntoViewId(View view) {
            Object value = view.getTag(scrollIntoViewKey);
            return value instanceof String ? (String) value : "";
        }

        private static void setLastScrollX(View view, int value) {
            view.setTag(lastScrollXKey, value);
        }

        private static void setLastScrollY(View view, int value) {
            view.setTag(lastScrollYKey, value);
        }

        private static void setScrollIntoViewId(View view, String itemId) {
            view.setTag(scrollIntoViewKey, itemId);
        }

        /**
         * Returns true only when the listener's id differs from the one stored on the view, and
         * stores the new id. A changed id therefore forces one scroll; repeating the same id does
         * not.
         */
        private boolean syncScrollIntoView(View view) {
            String previousId = getScrollIntoViewId(view);
            if (scrollIntoViewId.equals(previousId)) {
                return false;
            }
            setScrollIntoViewId(view, scrollIntoViewId);
            return true;
        }

        /**
         * Without pendingReset, scrollLeft is applied every time. With it, the method returns true
         * only when scrollLeft differs exactly (float equality) from the last value recorded on
         * the view, and records the new value. Because an unset tag reads 0, a scrollLeft of 0 on
         * a fresh view returns false.
         */
        private boolean prepareScrollX(View view) {
            if (!props.pendingReset) {
                return true;
            }
            float lastOffsetX = getLastOffsetX(view);
            if (lastOffsetX == props.scrollLeft) {
                return false;
            } else {
                setLastOffsetX(view, props.scrollLeft);
                return true;
            }
        }

        /**
         * Same rule as prepareScrollX, applied to scrollTop and the Y offset tag.
         */
        private boolean prepareScrollY(View view) {
            if (!props.pendingReset) {
                return true;
            }
            float lastOffsetY = getLastOffsetY(view);
            if (lastOffsetY == props.scrollTop) {
                return false;
            } else {
                setLastOffsetY(view, props.scrollTop);
                return true;
            }
        }

        private boolean isScrollYChanged(View view, int scrollY, int oldScrollY) {
            int previousY = getSavedScrollY(view);
            int lastScrollY = getLastScrollY(view);

            return scrollY != previousY || oldScrollY != lastScrollY;
        }

        /**
         * In animated mode with a single child, an ObjectAnimator drives the view's scrollX or
         * scrollY property from the saved offset to the target, along the orientation axis only.
         * Otherwise the view jumps with scrollTo. The target is saved as the current pair and the
         * start as the last pair, so a callback that reports exactly this move counts as unchanged
         * and fires no events.
         */
        private void doScroll(View view, int xScroll, int yScroll) {
            boolean horizontal = !props.vertical;
            String property = horizontal ? "scrollX" : "scrollY";
            int start = horizontal ? xScroll : yScroll;
            int end = horizontal ? scrollX : scrollY;

            log("-------------------------------------doScroll-------------------------------------");
            log("scrollX: " + scrollX);
            log("scrollY: " + scrollY);
            log("from: " + start);
            log("to: " + end);

            if (props.scrollAnimated) {
                if (findSingleChild(view) != null) {
                    ObjectAnimator animator = ObjectAnimator.ofInt(view, property, start, end);
                    animator.setDuration(props.scrollDurationMs);
                    animator.start();
                } else {
                    view.scrollTo(scrollX, scrollY);
                }
            } else {
                view.scrollTo(scrollX, scrollY);
            }
            setSavedScrollX(view, scrollX);
            setSavedScrollY(view, scrollY);
            setLastScrollX(view, xScroll);
            setLastScrollY(view, yScroll);
        }

        /**
         * When the container was just added or moved, the scroll is posted so it runs after the
         * pending layout; otherwise it runs at once. The flags are cleared right away, before any
         * posted run, so the same props do not trigger the scroll again on the next obtainView.
         */
        private void scrollOnGetView(final View view, boolean needRelayout, final int xScroll, final int yScroll) {
            if (needRelayout) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        doScroll(view, xScroll, yScroll);
                    }
                });
            } else {
                doScroll(view, xScroll, yScroll);
            }
            props.scrollLeftSet = false;
            props.scrollTopSet = false;
            props.scrollIntoViewSet = false;
        }

        /**
         * Same duplicate test as isScrollYChanged, applied to the X pair.
         */
        private boolean isScrollXChanged(View view, int scrollX, int oldScrollX) {
            int previousX = getSavedScrollX(view);
            int lastScrollX = getLastScrollX(view);
            return scrollX != previousX || oldScrollX != lastScrollX;
        }

        /**
         * Returns false, so no scroll is done, unless the orientation's offset or scrollIntoView
         * was set. It then sets the target: the prop value times density, truncated (vertical
         * scrollTop 150 at density 2 gives 300), or the saved offset when the prepare step returns
         * false. The cross axis keeps its saved offset. A changed scrollIntoView id forces a true
         * result.
         */
        private boolean prepareScrollOnGetView(View view, int xScroll, int yScroll) {
            boolean horizontal = !props.vertical;

            if (horizontal && !(props.scrollLeftSet || props.scrollIntoViewSet)) {
                return false;
            }
            if (!horizontal && !(props.scrollTopSet || props.scrollIntoViewSet)) {
                return false;
            }

            boolean needRelayout;
            if (horizontal) {
                needRelayout = prepareScrollX(view);
                this.scrollX = needRelayout ? toPx(props.scrollLeft * ScrollNodeRenderer.density) : xScroll;
                this.scrollY = yScroll;
            } else {
                needRelayout = prepareScrollY(view);
                this.scrollX = xScroll;
                this.scrollY = needRelayout ? toPx(props.scrollTop * ScrollNodeRenderer.density) : yScroll;
            }

            if (syncScrollIntoView(view)) {
                needRelayout = true;
                log("------------------------------prepareScrollOnGetView------------------------------");
                log("scrollIntoView: " + scrollIntoViewId);
            }

            return needRelayout;
        }

        /**
         * Returns null unless the view is a ViewGroup with exactly one non-null child; otherwise
         * returns the pair (view, child).
         */
        private Pair<ViewGroup, View> findSingleChild(View view) {
            if (!(view instanceof ViewGroup)) {
                return null;
            }

            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            if (1 != childCount) {
                return null;
            }

            View child = viewGroup.getChildAt(0);
            if (child == null) {
                return null;
            }

            return Pair.create(viewGroup, child);
        }

        /**
         * Starts from the offsets saved on the view. When there is nothing to apply, the fields
         * are just set to that saved position; otherwise the scroll is run or posted according to
         * needLayout.
         */
        private void updateScrollOnGetView(View view, boolean needLayout) {
            int previousX = getSavedScrollX(view);
            int previousY = getSavedScrollY(view);

            log("---------------------------------scrollOnGetView---------------------------------");
            log("previousX: " + previousX);
            log("previousY: " + previousY);

            if (!prepareScrollOnGetView(view, previousX, previousY)) {
                this.scrollX = previousX;
                this.scrollY = previousY;
            } else {
                scrollOnGetView(view, needLayout, previousX, previousY);
            }
        }

    }
}
