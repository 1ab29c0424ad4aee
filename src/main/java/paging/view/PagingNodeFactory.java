/*
 * Builds and rebinds the view for a carousel node. obtainView takes a PagingView2 from the base
 * builder and decides whether its current content container can be reused. It then fills a
 * container with one rendered view per child and sets up the pager, scroll and page-change events,
 * the optional dot indicator, the starting page and auto-play. obtainView also registers this
 * factory as the view's pager creator, and createPagingView picks the pager type. Sizes in the
 * node data are multiplied by DisplayNodeRenderer.density and rounded to pixels, while scroll
 * offsets are divided by it for events.
 */
package paging.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.paging.DefaultPagerCreator;
import com.lorrezo.android.mist.flex.node.paging.PageIndicatorView;
import com.lorrezo.android.mist.flex.node.paging.PagingScrollView;
import com.lorrezo.android.mist.flex.node.paging.PagingView;
import com.lorrezo.android.mist.flex.node.paging.PagingView2;
import com.lorrezo.android.mist.flex.node.paging.PagingViewFactory;
import com.lorrezo.android.mist.flex.node.scroll.ScrollEventDispatcher;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;
import flex.view.ContainerViewBuilder;

public class PagingNodeFactory extends ContainerViewBuilder implements PagingViewFactory {
    private static transient ISurgeon $surgeonFlag;

    /**
     * A shared instance; the factory keeps no per-view state, so one object can serve every node.
     */
    public static PagingNodeFactory INSTANCE = new PagingNodeFactory();

    /**
     * If the node names an indicator class, it is created through its public (Context)
     * constructor. Any failure, or a result that is not a PageIndicatorView, falls back to the plain one.
     */
    private void addPageIndicator(Context context, CarouselNode data, ViewNode node, int childrenCount, PagingView2 tmpView) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            PageIndicatorView dotIndicator = null;
            if (data.pageControlBackingView != null) {
                try {
                    Constructor<?> declaredConstructor = data.pageControlBackingView.getConstructor(Context.class);
                    Object viewObject = declaredConstructor.newInstance(context);
                    if (viewObject instanceof PageIndicatorView) {
                        dotIndicator = (PageIndicatorView) viewObject;
                    }
                } catch (Throwable e) {
                    com.lorrezo.android.mist.util.LogUtil.error("error occur while create custom page control backing view.", e);
                }
            }
            if (dotIndicator == null) {
                dotIndicator = new PageIndicatorView(context);
            }
            dotIndicator.setVisibility(View.VISIBLE);

            // Sizes scale with both pageControlScale and density. For example, scale 1.5 at
            // density 2 passes 30.0 as dot size and 12.0 as spacing.
            dotIndicator.setDotCount(childrenCount)
                    .setDotRadius(data.pageControlScale)
                    .setDotSize(data.pageControlScale * DisplayNodeRenderer.density * 10.0F)
                    .setDotSpacing(data.pageControlScale * DisplayNodeRenderer.density * 4.0F)
                    .setSelectedColor(data.pageControlSelectedColor)
                    .setUnselectedColor(data.pageControlColor);
            // Page 0 is selected first; obtainView may reselect the indicator from selectedIndex
            // or the pager's current page once it is attached.
            dotIndicator.setSelected(0);

            // Width and height come from controlSize, and each is scaled by density and rounded on
            // its own, like controlX and controlY below.
            ContainerMountable.ContainerLayoutParams pagingParams = new ContainerMountable.ContainerLayoutParams(
                    Math.round(data.controlSize[0] * DisplayNodeRenderer.density), Math.round(data.controlSize[1] * DisplayNodeRenderer.density));
            pagingParams.left = Math.round(DisplayNodeRenderer.density * data.controlX);
            pagingParams.top = Math.round(DisplayNodeRenderer.density * data.controlY);
            // right and bottom are left and top plus the pixel width and height, so they must be set
            // after them. For example, controlX 8 at density 3 with width 165 gives left 24 and right 189.
            pagingParams.right = pagingParams.left + pagingParams.width;
            pagingParams.bottom = pagingParams.top + pagingParams.height;

            tmpView.addView(dotIndicator, pagingParams);
            tmpView.setPagingControl(dotIndicator);
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, data, node, childrenCount, tmpView});
        }
    }

    /**
     * Rounds the virtual container width and height times density; for example, 187.5 by 100 at
     * density 2 gives 375 by 200. The result sizes the content container, while setupPager
     * receives the node's own width and height.
     */
    private int[] measurePagingSize(ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            CarouselNode data = (CarouselNode) node.getDataHolder();

            float widthSpec = data.virtualContainerWidth;
            float heightSpec = data.virtualContainerHeight;

            return new int[] {Math.round(DisplayNodeRenderer.density * widthSpec), Math.round(DisplayNodeRenderer.density * heightSpec)};
        } else {
            return (int[]) surgeon.surgeon$dispatch("5", new Object[]{this, node});
        }
    }

    /**
     * Only type 1 yields a PagingScrollView. Any other value, including unknown ones, yields a DefaultPagerCreator.
     */
    @Override
    public PagingView createPagingView(int type, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            if (type == 1) {
                return new PagingScrollView(context);
            } else {
                return new DefaultPagerCreator(context);
            }
        } else {
            return (PagingView) surgeon.surgeon$dispatch("6", new Object[]{this, type, context});
        }
    }

    @Override
    public View obtainView(Context context, final ViewNode node, ViewGroup parent, View reuse) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            CarouselNode data = (CarouselNode) node.getDataHolder();

            // The old page-change listener, mounted state, paging control and pager are cleared
            // before rebinding. The new page-change listener is attached only after the initial
            // page is set.
            PagingView2 pagingView = (PagingView2) createViewFromBase(context, node, parent, reuse);
            pagingView.setPagerCreator(this);
            pagingView.setOnPageChangeListener(null);
            pagingView.resetMounted();
            pagingView.setPagingControl(null);

            pagingView.removePager();

            List<ViewNode> children = node.getChildren();
            // With no children, the view is returned after the reset alone, and every later step,
            // including the auto-play setting, is skipped.
            if (children == null) {
                return pagingView;
            }

            final int childrenCount = children.size();
            // Looping needs at least two children, so a single page never loops even when
            // infiniteLoop is set.
            boolean circular = data.infiniteLoop && childrenCount > 1;

            ContainerMountable container = null;

            // 没有变更了 可以直接获取containerView
            boolean needsCreate = pagingView.getPager() == null || pagingView.getPager().getLoopScrollEnable() != circular
                    || !(pagingView.getPager().getContentView() instanceof ContainerMountable);
            // needsCreate is true when there is no pager, when the pager's loop setting differs
            // from circular, or when its content is not a ContainerMountable. Only when all three
            // checks pass is the old container considered for reuse.
            if (!needsCreate) {
                container = (ContainerMountable) pagingView.getPager().getContentView();
                // A matching child count is the only structural check on the old container; any
                // other change drops it and stops auto-play.
                if (container.getChildCount() == childrenCount) {
                    // The single & makes bindFlexContext run on every pass, even when forceRefresh is
                    // false. The container is dropped only when forceRefresh is true and bindFlexContext returns
                    // false.
                    if (!(data.forceRefresh & !pagingView.bindFlexContext(node.getNodeData().mistItem))) {
                        container.prepareForReuse();
                    } else {
                        container = null;
                        pagingView.setAutoPlayInterval(0, false);
                    }
                } else {
                    // bindFlexContext is also called on this branch, and its result is ignored.
                    pagingView.bindFlexContext(node.getNodeData().mistItem);

                    // 子元素集合变化，停止定时器
                    container = null;
                    pagingView.setAutoPlayInterval(0, false);
                }
            }

            int[] pagingSize = measurePagingSize(node);

            // container is null whenever the old one was dropped or never qualified, so a new
            // ContainerMountable is made. A kept container is prepared for reuse before its
            // children are bound again.
            if (container == null) {
                container = new ContainerMountable(context);
            } else {
                container.prepareForReuse();
            }


            CarouselNode dataHolder = (CarouselNode) node.getDataHolder();
            boolean isLoop = dataHolder.infiniteLoop;

            // Each child gets its own renderer and takes the parent node's visibility before it is
            // bound into the container.
            for (int i = 0; i < childrenCount; i++) {
                ViewNode child = children.get(i);
                DisplayNodeRenderer childBinder = DisplayNodeRenderer.pickRenderer(child);
                child.copyVisible(node);

                View tempView = childBinder.createAndBind(context, child, container, null);
                // A child that renders to null is logged and skipped, which leaves the container
                // with fewer views than children. On the next pass the child-count check then
                // fails, and a new container is built.
                if (tempView == null) {
                    com.lorrezo.android.mist.util.LogUtil.error("error paging child at " + i + " is null.");
                    continue;
                }

                // ViewGroup.addView throws when the child still has another parent, so the view is
                // detached first. A view already in this container goes through mount() instead of
                // being added twice.
                if (tempView.getParent() != null) {
                    if (tempView.getParent() != container) {
                        ((ViewGroup)tempView.getParent()).removeView(tempView);
                        container.addView(tempView);
                    } else {
                        container.mount(tempView);
                    }
                } else {
                    container.addView(tempView);
                }

            }
            // The container gets FrameLayout params from measurePagingSize, separate from the node
            // width and height passed to setupPager.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(pagingSize[0], pagingSize[1]);
            container.setLayoutParams(params);

            pagingView.setupPager(container, circular, data.direction, node.getWidth(), node.getHeight(), children.size(), data.animationDuration, false);
            pagingView.setIsAppx(node.getNodeData().isAppXEnabled());
            // Scrolling stays off for a single child whatever scrollEnabled says.
            pagingView.setScrollEnabled(data.scrollEnabled && children.size() > 1);

            // The scroll listener is attached only when setupPager left a pager in place.
            if (pagingView.getPager() != null) {
                pagingView.getPager().setOnScrollListener(new ScrollEventDispatcher.ScrollListener() {
                    private static transient ISurgeon $surgeonFlag;

                    // Divides pixel offsets by density to give template units; for example, x 450
                    // and y 0 at density 3 give scrollLeft 150.0 and scrollTop 0.0. The map has
                    // the shape detail containing scrollTop and scrollLeft.
                    HashMap<String, Object> buildScrollParams(int x, int y) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(surgeon, "2")) {
                            float density = DisplayNodeRenderer.density;
                            HashMap<String, Object> ret = new TemplateObject();
                            Map<String, Object> detail = new TemplateObject();

                            detail.put("scrollTop", y / density);
                            detail.put("scrollLeft", x / density);
                            ret.put("detail", detail);
                            return ret;
                        } else {
                            return (HashMap<String, Object>) surgeon.surgeon$dispatch("2", new Object[]{this, x, y});
                        }
                    }

                    @Override
                    public void onScroll(View view, int x, int y, int oldX, int oldY) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(surgeon, "1")) {
                            if (view == null) return;

                            // One map is built per scroll and passed to both events.
                            HashMap<String, Object> scrollParams = buildScrollParams(x, y);
                            node.fireEvent("on-scroll", scrollParams);
                            node.fireEvent("on-scroll-once", scrollParams);
                        } else {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view, x, y, oldX, oldY});
                            return;
                        }
                    }
                });
            }


            // The indicator is added only when it is enabled and there are at least two pages;
            // otherwise the paging control stays null from the reset.
            if (data.pageControlEnabled && childrenCount > 1) {
                addPageIndicator(context, data, node, childrenCount, pagingView);
            }

            if (pagingView.getPageCount() > 0) {
                // selectedIndex is capped at the last page but not raised to zero, so a negative
                // index reaches setInitPage unchanged. For example, three pages and selectedIndex
                // 5 give 2.
                pagingView.setInitPage(Math.min(pagingView.getPageCount() - 1, data.selectedIndex));
                if (pagingView.getPageControlView() != null) {
                    if (data.selectedIndex >= 0) {
                        // For the indicator, the index is clamped into 0..pageCount-1. When
                        // selectedIndex is negative, the indicator shows 0 if the reuse check
                        // failed and the pager's current page otherwise.
                        int page = Math.min(pagingView.getPageCount() - 1, data.selectedIndex);
                        page = Math.max(page, 0);
                        ((PageIndicatorView) pagingView.getPageControlView()).setSelected(page);
                    } else {
                        ((PageIndicatorView) pagingView.getPageControlView()).setSelected(needsCreate ? 0 : pagingView.getCurrentPage());
                    }
                }
            }

            pagingView.setOnPageChangeListener(new PagingView2.PageChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                // Wraps the raw position from onPageSelected as detail containing current.
                HashMap<String, Object> buildSwitchParams(int current) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon, "2")) {
                        HashMap<String, Object> ret = new TemplateObject();
                        Map<String, Object> detail = new TemplateObject();

                        detail.put("current", current);
                        ret.put("detail", detail);
                        return ret;
                    } else {
                        return (HashMap<String, Object>) surgeon.surgeon$dispatch("2", new Object[]{this, current});
                    }
                }
                @Override
                public void onPageSelected(PagingView2 pager, int position) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon, "1")) {
                        // A node with no event names fires nothing. Registering any one of the
                        // three names makes all three fire with the same map.
                        Set<String> eventNames = node.getEventNames();
                        if (eventNames == null) {
                            return;
                        }
                        if (eventNames.contains("on-switch")
                                || eventNames.contains("on-switch-once")
                                || eventNames.contains("onChange")) {
                            HashMap<String, Object> params2 = buildSwitchParams(position);
                            node.fireEvent("on-switch", params2);
                            node.fireEvent("on-switch-once", params2);
                            node.fireEvent("onChange", params2);
                        }
                    } else {
                        surgeon.surgeon$dispatch("1", new Object[]{this, pager, position});
                    }
                }

            });

            // setAutoPlayInterval runs on every path past the empty-children return. Interval 0 is what every
            // path that should not scroll passes.
            if (data.autoScroll && data.autoScrollInterval > 0 && childrenCount > 1) {
                // For example, autoScroll on, an interval of 3000 and three children start
                // auto-play. If touch exploration is on and autoScrollInAccessibility is false,
                // the interval is set to 0 instead.
                if (node.getNodeData().touchExplorationEnabled && !data.autoScrollInAccessibility) {
                    com.lorrezo.android.mist.util.LogUtil.debug("paging clear AutoRunner in accessibility mode.");
                    pagingView.setAutoPlayInterval(0, data.autoScrollBackward);
                } else {
                    com.lorrezo.android.mist.util.LogUtil.debug("paging start AutoRunner.");
                    pagingView.setAutoPlayInterval(data.autoScrollInterval, data.autoScrollBackward);
                }
            } else {
                pagingView.setAutoPlayInterval(0, data.autoScrollBackward);
            }
            return pagingView;
        } else {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, context, node, parent, reuse});
        }
    }

    /**
     * Returns a plain PagingView2, the class getViewClass reports; obtainView casts the base view
     * to this class and would throw on any other.
     */
    @Override
    public View createDefaultView(Context context, ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            return new PagingView2(context);
        } else {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context, node});
        }
    }


    @Override
    public Class<? extends View> getViewClass(ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            return PagingView2.class;
        } else {
            return (Class) surgeon.surgeon$dispatch("4", new Object[]{this, node});
        }
    }

}
