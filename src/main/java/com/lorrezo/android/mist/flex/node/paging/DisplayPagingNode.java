/*
 * Display node that turns its childNodes into swipeable pages, with an optional page indicator,
 * optional looping and timed auto-play. Layout runs as a pair. beforeLayout adds an indicator node
 * to the flex tree when showPageControl is set and there is more than one child. afterLayout then
 * either recycles the flex node or calls layoutPages, which places each child one page-size apart
 * inside a new DisplayPagingNode2. getViewInternal mounts that pager node into a PagingView2,
 * rebuilding the pager each time on the default path or reusing a matching content view on the
 * legacy and AppX path. Page and scroll callbacks from the view update currentPage and the scroll
 * fields, which getEventData reads when events fire.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.LayoutFrame;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.scroll.ScrollEventDispatcher;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.LogUtil;
import app.action.context.NodeEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayPagingNode extends DisplayNode implements PagingView2.PageChangeListener, PagingViewFactory, ScrollEventDispatcher.ScrollListener {
    protected boolean scrollEnabled = true;
    protected boolean autoPlay = false;
    protected boolean loop = false;
    protected boolean showPageControl = false;
    protected boolean autoPlayWhenAccessible = false;
    protected float autoPlayInterval = 0;
    /**
     * Default indicator colours, as ARGB, for unselected and selected dots; the constructor
     * replaces both when AppX is enabled.
     */
    protected int pageControlNormalColor = 0x7FFFFFFF;
    protected int pageControlSelectedColor = 0xFFFFFFFF;
    protected float pageControlScale = 1f;
    /**
     * Passed to the pager when it is created in either view path.
     */
    protected float pageScrollRatio = 0.3f;
    /**
     * Undefined means the page takes this node's own laid-out size; see layoutPages.
     */
    protected long pageWidth = FlexValue.getUndefined();
    protected long pageHeight = FlexValue.getUndefined();
    /**
     * Six encoded margin values given to the indicator's flex node in beforeLayout.
     */
    protected long[] pageControlMargin = new long[]{FlexValue.getAuto(), FlexValue.getAuto(), FlexValue.getAuto(), FlexValue.getAuto(), FlexValue.getUndefined(), FlexValue.getUndefined()};
    protected String pagingControlStyle;
    protected long[] pagingControlPadding;
    /**
     * Starts at -1 and is overwritten by onPageSelected; view binding clamps it to the last page
     * before use.
     */
    protected int currentPage = -1;

    protected int scrollDirection;
    protected PagingControlNode pageControlNode;
    /**
     * Read only in the reuse check of both view paths, where it decides whether an existing
     * content view may be kept.
     */
    boolean needsRebuild = false;
    boolean useLegacyPaging = false;
    boolean animatePageChange = false;


    /*
     * 支持scroll 事件
     */
    private int scrollX = 0;
    private int scrollY = 0;
    private int scrollContentWidth = 0;
    private int scrollContentHeight = 0;

    /**
     * Rebuilt by every layoutPages call and mounted by getViewInternal; it holds the laid-out page
     * childNodes.
     */
    private DisplayPagingNode2 pagerNode;

    public DisplayPagingNode(MistContext mistContext) {
        super(mistContext, false);
        // AppX mode swaps in its own indicator colours, a larger scroll ratio and a 5 second
        // default auto-play interval.
        if(getMistContext().isAppXEnabled()){
            pageControlNormalColor = Color.argb(0x4C, 0, 0, 0);
            pageControlSelectedColor = Color.BLACK;
            pageScrollRatio = 0.5f;
            autoPlayInterval = 5.0f;
        }
    }

    /**
     * Legacy and AppX binding: unlike the default path, it tries to keep the existing pager and
     * its content view, so pages are not rebuilt when the page count and loop setting are
     * unchanged.
     */
    private View bindPagingView(Context context, ViewGroup parentView, View view) {
        PagingView2 pagingView = (PagingView2) super.getViewInternal(context, parentView, view);
        pagingView.setPagerCreator(this);

        // The listener and indicator are detached first so that no page-change callback reaches
        // this node while the pager is being reconfigured.
        pagingView.setOnPageChangeListener(null);
        pagingView.setPagingControl(null);
        pagingView.setIsAppx(getMistContext().isAppXEnabled());


        List<DisplayNode> children = getChildren();
        if (childNodes != null) {
            int childSize = childNodes.size();
            // Looping needs at least two pages; with one child, loop is ignored.
            boolean pagerLoopEnabled = loop && childSize > 1;

            boolean resetPage = false;
            ContainerMountable pagerContentView = null;
            // The pager is a reuse candidate only if it exists, has the same loop setting and its
            // content view is a ContainerMountable; otherwise resetPage later forces the indicator
            // back to page 0.
            if (pagingView.getPager() != null && pagingView.getPager().getLoopScrollEnable() == pagerLoopEnabled
                    && pagingView.getPager().getContentView() instanceof ContainerMountable) {
                ContainerMountable contentView = (ContainerMountable) pagingView.getPager().getContentView();
                if (contentView.getChildCount() == childSize) {
                    // The single & evaluates both sides, so bindFlexContext always runs here; the
                    // content view is kept unless needsRebuild is true and bindFlexContext
                    // returned false.
                    if(!(needsRebuild & !pagingView.bindFlexContext(getMistContext().mistItem))){
                        pagerContentView = contentView;
                        // The kept container is emptied so that the pager node can mount fresh
                        // page views into it below.
                        contentView.clearChildren();
                    }else{
                        pagingView.stopAutoPlay();
                        pagingView.removePager();
                        pagingView.setAutoPlayInterval(0, animatePageChange);
                    }
                } else {
                    // The page count changed, so auto-play is stopped and the old pager dropped
                    // before a new one is created below.
                    pagingView.stopAutoPlay();
                    pagingView.removePager();
                    pagingView.bindFlexContext(getMistContext().mistItem);
                    pagingView.setAutoPlayInterval(0, animatePageChange);
                }
            } else {
                resetPage = true;
            }

            if (pagerNode != null) {
                // Passing the kept container (or null) lets the pager node mount into the existing
                // view instead of creating one.
                View pagerView = pagerNode.getViewWithLifecycle(context, null, pagerContentView);
                // Only a reused container with an unchanged scroll direction gets a size update;
                // any other case builds a new pager around the pager node's view.
                if (pagerContentView != null && pagingView.getScrollDirection() == scrollDirection) {
                    pagingView.applyLayoutSize(layoutFrame);
                } else {
                    pagingView.createPagerWithNodesAndFlag((ViewGroup) pagerView, pagerLoopEnabled, scrollDirection, layoutFrame, childNodes, pageScrollRatio, true);
                }
                // A single page never scrolls, even when scrollEnabled is true.
                pagingView.setScrollEnabled(scrollEnabled && childSize > 1);
            }

            if (pagingView.getPager() != null) {
                pagingView.getPager().setOnScrollListener(this);
            }

            PageIndicatorView indicator = null;
            if (pageControlNode != null) {
                // The indicator view already attached to the paging view is offered for reuse.
                indicator = (PageIndicatorView) pageControlNode.getViewWithLifecycle(context, pagingView, pagingView.getPageControlView());
            }

            if (indicator != pagingView.getPageControlView()) {
                pagingView.setPagingControl(indicator);
            }

            if (pagingView.getPageCount() > 0) {
                // The stored page is clamped to the last page; for example, with 3 pages and
                // currentPage 5 the initial page is 2.
                pagingView.setInitPage(Math.min(pagingView.getPageCount() - 1, currentPage));
                if (indicator != null) {
                    indicator.setSelected(resetPage ? 0 : pagingView.getCurrentPage());
                }
            }
            pagingView.setOnPageChangeListener(this);
            // Auto-play needs the flag, a positive interval and more than one child; every other
            // case sets the interval to 0.
            if (autoPlay && autoPlayInterval > 0 && childNodes.size() > 1) {
                // With touch exploration on, auto-play stays off unless autoPlayWhenAccessible is
                // set.
                if (getMistContext().touchExplorationEnabled && !this.autoPlayWhenAccessible) {
                    if (getMistContext().isDebugMode()) {
                        LogUtil.debug("paging clear AutoRunner in accessibility mode.");
                    }
                    pagingView.setAutoPlayInterval(0, animatePageChange);
                } else {
                    if (getMistContext().isDebugMode()) {
                        LogUtil.debug("paging start AutoRunner.");
                    }
                    pagingView.setAutoPlayInterval(autoPlayInterval, animatePageChange);
                }

            } else {
                pagingView.setAutoPlayInterval(0, animatePageChange);
            }
        }
        return pagingView;
    }

    /**
     * Builds a new pager node, gives each child a fixed offset and a layout of exactly one page
     * size, then adds the children to the pager node in order.
     */
    protected void layoutPages(LayoutInfo layoutInfo) {
        if (childNodes != null) {
            pagerNode = new DisplayPagingNode2(getMistContext());
            pagerNode.setOrientation(scrollDirection);
            if (childNodes != null && childNodes.size() > 0) {
                long pageWidth = this.pageWidth;
                long pageHeight = this.pageHeight;

                // An undefined page size falls back to this node's laid-out frame; for example, a
                // 375 by 200 frame without looping places children at x = 0, 375 and 750.
                if (FlexValue.isUndefined(this.pageWidth))
                    pageWidth = FlexValue.encode(layoutFrame.size[0], 1);
                if (FlexValue.isUndefined(this.pageHeight))
                    pageHeight = FlexValue.encode(layoutFrame.size[1], 1);

                // The resolved page width and height are handed to the pager node through
                // setPadding.
                pagerNode.setPadding((float) FlexValue.getNumber(pageWidth), (float) FlexValue.getNumber(pageHeight));

                boolean pagerLoopEnabled = loop && childNodes.size() > 1;
                for (int i = 0; i < childNodes.size(); i++) {
                    DisplayNode child = childNodes.get(i);
                    float[] pos = new float[2];
                    // With looping on, slot 0 is left empty and real pages start at slot 1. For
                    // example, with a page width of 300 and three childNodes, the children sit at x
                    // = 300, 600 and 900.
                    int index = pagerLoopEnabled ? i + 1 : i;
                    // direction 0 lays pages out horizontally
                    if (this.scrollDirection == 0) {
                        pos[0] = (float) (index * FlexValue.getNumber(pageWidth));
                    } else {
                        pos[1] = (float) (index * FlexValue.getNumber(pageHeight));
                    }
                    child.setLayoutOffset(pos);
                    child.applyFixedMargins();
                    // Each child is laid out with the page size as its bounds, using this node's
                    // density.
                    child.layout(new LayoutInfo(layoutInfo.context, (float) FlexValue.getNumber(pageWidth), (float) FlexValue.getNumber(pageHeight), density));
                    LayoutFrame frame =  child.getLayoutResult();
                    if(getMistContext().isDebugMode()){
                        LogUtil.debug("children["+i+"].layout="+frame.getLeft()+","+frame.getTop()+" - "+frame.size[0]+","+frame.size[1]);
                    }
                    pagerNode.addChild(child);
                }

                // In loop mode the pager node is flagged, matching the empty slot 0 left by the
                // offsets above.
                if (pagerLoopEnabled)
                    pagerNode.setPadded(true);
            }

            pagerNode.applyFixedMargins();
            // The pager node is laid out with NaN for both dimensions rather than this node's
            // size, and with the incoming scale.
            LayoutInfo newLayoutInfo = new LayoutInfo(layoutInfo.context, Float.NaN, Float.NaN, layoutInfo.scale);
            pagerNode.layout(newLayoutInfo);
        }
    }

    @Override
    public View getViewInternal(Context context, ViewGroup parentView, View view) {
        // Legacy paging and AppX both go through bindPagingView; the rest of this method always
        // clears and rebuilds the pager.
        if (useLegacyPaging || getMistContext().isAppXEnabled())
            return bindPagingView(context, parentView, view);

        PagingView2 pagingView = (PagingView2) super.getViewInternal(context, parentView, view);
        // An undefined page size is passed as NaN.
        pagingView.setPageSize((float) (FlexValue.isUndefined(pageWidth) ? Float.NaN : FlexValue.getNumber(pageWidth)),
                (float) (FlexValue.isUndefined(pageHeight) ? Float.NaN : FlexValue.getNumber(pageHeight)));
        pagingView.setPagerCreator(this);
        pagingView.setOnPageChangeListener(null);
        // Auto-play, indicator and pager are all torn down before rebuilding, so no state from a
        // previous binding carries over.
        pagingView.stopAutoPlay();
        pagingView.setPagingControl(null);
        pagingView.removePager();

        List<DisplayNode> children = getChildren();
        if (childNodes != null) {
            int childSize = childNodes.size();
            boolean pagerLoopEnabled = loop && childSize > 1;
            ContainerMountable pagerContentView = null;
            if (pagingView.getPager() != null && pagingView.getPager().getLoopScrollEnable() == pagerLoopEnabled
                    && pagingView.getPager().getContentView() instanceof ContainerMountable) {
                ContainerMountable contentView = (ContainerMountable) pagingView.getPager().getContentView();
                if (contentView.getChildCount() == childSize) {
                    // As in bindPagingView, the single & means bindFlexContext runs whatever
                    // needsRebuild holds.
                    if(!(needsRebuild & !pagingView.bindFlexContext(getMistContext().mistItem))){
                        pagerContentView = contentView;
                        contentView.clearChildren();
                    }else{
                        pagingView.setAutoPlayInterval(0, animatePageChange);
                    }
                } else {
                    pagingView.bindFlexContext(getMistContext().mistItem);
                    pagingView.setAutoPlayInterval(0, animatePageChange);
                }
            }

            if (pagerNode != null) {
                // The pager node is attached under this node and its path refreshed before its
                // view is created.
                pagerNode.setParentNode(this);
                pagerNode.updateNodePath();
                View pagerView = pagerNode.getViewWithLifecycle(context, null, pagerContentView);
                pagingView.createPagerWithNodes((ViewGroup) pagerView, pagerLoopEnabled, scrollDirection, layoutFrame, childNodes, pageScrollRatio);
                pagingView.setIsAppx(getMistContext().isAppXEnabled());
                pagingView.setScrollEnabled(scrollEnabled && childSize > 1);
            }

            if (pagingView.getPager() != null) {
                pagingView.getPager().setOnScrollListener(this);
            }

            PageIndicatorView indicator = null;
            if (pageControlNode != null) {
                // Unlike the legacy path, the indicator view is always created without a reuse
                // candidate.
                indicator = (PageIndicatorView) pageControlNode.getViewWithLifecycle(context, pagingView, null);
            }

            pagingView.setPagingControl(indicator);
            if (pagingView.getPageCount() > 0) {
                pagingView.setInitPage(Math.min(pagingView.getPageCount() - 1, currentPage));
                if (indicator != null) {
                    indicator.setSelected(pagingView.getCurrentPage());
                }
            }
            pagingView.setOnPageChangeListener(this);
            if (autoPlay && autoPlayInterval > 0 && childNodes.size() > 1) {
                if (getMistContext().touchExplorationEnabled && !this.autoPlayWhenAccessible) {
                    if(getMistContext().isDebugMode()){
                        LogUtil.debug("paging clear AutoRunner in accessibility mode.");
                    }
                    pagingView.setAutoPlayInterval(0, animatePageChange);
                } else {
                    if(getMistContext().isDebugMode()){
                        LogUtil.debug("paging start AutoRunner.");
                    }
                    pagingView.setAutoPlayInterval(autoPlayInterval, animatePageChange);
                }

            } else {
                pagingView.setAutoPlayInterval(0, animatePageChange);
            }
        }

        return pagingView;
    }


    @Override
    protected View createDefaultView(Context ctx) {
        return new PagingView2(ctx);
    }

    @Override
    public int getSourceType() {
        // Fixed source type reported for every paging node.
        return 3;
    }

    @Override
    public PagingView createPagingView(int type, Context context) {
        // Type 1 gives a PagingScrollView; any other type gives a DefaultPagerCreator.
        if (type == 1)
            return new PagingScrollView(context);

        return new DefaultPagerCreator(context);
    }

    @Override
    public View getViewWithReuse(Context context, ViewGroup parentView, View view) {
        // In AppX mode a view already mounted for this same node is returned unchanged, skipping a
        // full rebind.
        if (getMistContext().isAppXEnabled() && view instanceof MountedNodeHolder
                && ((MountedNodeHolder) view).getMountedNode() == this) {
            return view;
        } else {
            return getViewWithLifecycle(context, parentView, view);
        }
    }

    @Override
    public void afterLayout(LayoutInfo layoutInfo) {
        // laidOut is true only when the flex node produced a result.
        layoutFrame = flexNode.getLayoutResult();
        laidOut = layoutFrame != null;
        // Pairs with markLayoutWorking(true) in beforeLayout.
        getFlexNode().markLayoutWorking(false);
        // A flex node marked for later destruction still passes afterLayout to the indicator and
        // every child, then is recycled; the pages are not laid out in that case.
        if (getFlexNode().checkDestroyLater()) {
            if (showPageControl && pageControlNode != null) {
                pageControlNode.afterLayout(layoutInfo);
            }
            if(childNodes != null){
                for(DisplayNode childNode: childNodes){
                    childNode.afterLayout(layoutInfo);
                }
            }
            DisplayFlexNode.recycle(getFlexNode());
        } else {
            // Pages must be laid out before the indicator so that pagerNode exists for the next
            // view binding.
            layoutPages(layoutInfo);
            if (showPageControl && pageControlNode != null) {
                pageControlNode.afterLayout(layoutInfo);
            }

        }
    }

    @Override
    public void beforeLayout(LayoutInfo layoutInfo) {
        getFlexNode().markLayoutWorking(true);
        // No indicator is made for zero or one child, even when showPageControl is set.
        if (showPageControl && childNodes != null && childNodes.size() > 1) {
            pageControlNode = new PagingControlNode(getMistContext());
            if(!TextUtils.isEmpty(pagingControlStyle)){
                pageControlNode.setViewClass(pagingControlStyle);
            }
            pageControlNode.setPageState(pageControlNormalColor, pageControlSelectedColor);
            pageControlNode.setPageCountAndScale(childNodes.size(), pageControlScale);
            pageControlNode.resolveSize(pagingControlPadding);
            pageControlNode.getFlexNode().setMargin(pageControlMargin);
            // Two margin entries are overwritten after setMargin, one to auto and one to 10 with
            // unit flag 1, before applyFixedMargins is called.
            pageControlNode.marginValues[2] = FlexValue.getAuto();
            pageControlNode.marginValues[3] = FlexValue.encode(10.0, 1);
            pageControlNode.applyFixedMargins();
            // The indicator becomes a flex child of this node, so it takes part in this node's
            // layout.
            flexNode.addChild(pageControlNode.getFlexNode());
            flexNode.updateChildrenNativeNode();
        }
    }

    @Override
    public TemplateObject getEventData(NodeEvent event) {
        // Offsets are divided by density; for example, scrollX 600 at density 2 gives scrollLeft
        // 300, and with a frame 375 wide scrollWidth becomes 675.
        float scrollLeft = scrollX / density;
        float scrollTop = scrollY / density;
        TemplateObject eventObject = new TemplateObject();
        // 滚动相关的事件传递scrollLeft和scrollTop
        if(!TextUtils.isEmpty(event.eventName) && event.eventName.startsWith("on-scroll")){
            eventObject.put("scrollTop", scrollTop);
            eventObject.put("scrollLeft", scrollLeft);
            eventObject.put("scrollWidth", scrollLeft + layoutFrame.size[0]);
            eventObject.put("scrollHeight", scrollTop + layoutFrame.size[1]);
        }
        eventObject.put("current", currentPage);
        return eventObject;
    }

    @Override
    public void onPageSelected(PagingView2 pagerView, int position) {
        // The page is stored before the events fire, so getEventData reports the new page as
        // current.
        this.currentPage = position;
        // The three switch events fire only when some handler is registered; the appearance update
        // always runs.
        if (eventHandlers != null && !eventHandlers.isEmpty()) {
            triggerEvent(pagerView, "on-switch", null);
            triggerEvent(pagerView, "on-switch-once", null);
            triggerEvent(pagerView, "onChange", null);
        }
        updateAppearance(false);
    }

    @Override
    public void deactivateAppearance() {
    }

    @Override
    public void destroy() {
        super.destroy();
        // The pager node is recycled along with this node, since it holds the page childNodes.
        if(pagerNode != null) {
            pagerNode.destroy();
        }
    }

    /**
     * Shared by every instance; all carousel property names map to one CarouselStyleParser, while
     * onChange uses the base node's event parser.
     */
    static Map<String, StyleParser<? extends DisplayNode>> eventParsers = new HashMap<String, StyleParser<? extends DisplayNode>>() {{
        put("on-switch", new EventParser());
        put("on-switch-once", new EventParser());
        put("on-scroll", new EventParser());
        put("on-scroll-once", new EventParser());
        PageParserUtils.CarouselStyleParser carouselParser = new PageParserUtils.CarouselStyleParser();
        for (String property : PageParserUtils.CarouselStyleParser.propertyNames) {
            put(property, carouselParser);
        }
        put("onChange", DisplayNode.EVENT_PARSER);
    }};

    @Override
    protected StyleParser findStyleParser(String key) {
        // Keys not in the map give null.
        return eventParsers.get(key);
    }


    @Override
    public ParserResolver getResolver() {
        return PageParserUtils.parserProvider;
    }

    @Override
    public Object getNodeType() {
        return PagingView2.class;
    }

    @Override
    public void onScroll(View v, int scrollX, int scrollY, int contentWidth, int contentHeight) {
        // A null view is ignored entirely: no state is updated and no event fires.
        if(v == null)
            return;

        // The offsets are stored before the events fire so getEventData sees the current values.
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.scrollContentWidth = contentWidth;
        this.scrollContentHeight = contentHeight;

        triggerEvent(v, "on-scroll", null);
        triggerEvent(v, "on-scroll-once", null);
        // Scrolling updates appearance with true, whereas a page change passes false.
        updateAppearance(true);
    }

    @Override
    public boolean isAppearanceEnabled() {
        return true;
    }
}
