package paging.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.node.container.b_2;
import com.lorrezo.android.mist.flex.node.paging.d_2;
import com.lorrezo.android.mist.flex.node.paging.e_2;
import com.lorrezo.android.mist.flex.node.paging.f_2;
import com.lorrezo.android.mist.flex.node.paging.g_2;
import com.lorrezo.android.mist.flex.node.paging.h_2;
import com.lorrezo.android.mist.flex.node.paging.i_2;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;
import flex.view.ContainerViewBuilder;

/**
 * Builds the view for a paging node. It reuses the pager's existing content container when the
 * loop mode and child count still match, and rebuilds it otherwise. This class is passed to the
 * pager as its creator, so O must keep answering for it.
 */
public class PagingNodeFactory extends ContainerViewBuilder implements e_2 {
    /**
     * Each method first calls InstrumentAPI.support with its own id string. When that returns
     * true, the body is skipped and the result of surgeon$dispatch, cast to the return type, is
     * returned instead. Ids are per class, and the anonymous listeners below use ids 1 and 2
     * against their own flag.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * There are no instance fields, so this single instance serves every node.
     */
    public static PagingNodeFactory INSTANCE = new PagingNodeFactory();

    /**
     * If the node names an indicator class, it is created through its public (Context)
     * constructor. Any failure, or a result that is not an h_2, falls back to the plain h_2.
     */
    private void addPageIndicator(Context context, CarouselNode data, ViewNode node, int childrenCount, i_2 tmpView) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            h_2 dotIndicator = null;
            if (data.pageControlBackingView != null) {
                try {
                    // getConstructor finds only public constructors. A non-public one throws, and
                    // the catch below turns that into the fallback.
                    Constructor<?> declaredConstructor = data.pageControlBackingView.getConstructor(Context.class);
                    Object viewObject = declaredConstructor.newInstance(context);
                    if (viewObject instanceof h_2) {
                        dotIndicator = (h_2) viewObject;
                    }
                } catch (Throwable e) {
                    com.lorrezo.android.mist.util.LogUtil.error("error occur while create custom page control backing view.", e);
                }
            }
            if (dotIndicator == null) {
                dotIndicator = new h_2(context);
            }
            dotIndicator.setVisibility(View.VISIBLE);

            // Sizes scale with both pageControlScale and density. For example, scale 1.5 at
            // density 2 passes 30.0 to b and 12.0 to a.
            dotIndicator.c(childrenCount)
                    .d(data.pageControlScale)
                    .b(data.pageControlScale * DisplayNodeRenderer.density * 10.0F)
                    .a(data.pageControlScale * DisplayNodeRenderer.density * 4.0F)
                    .e(data.pageControlSelectedColor)
                    .f(data.pageControlColor);
            dotIndicator.setSelected(0);

            // controlSize is in dp and becomes whole pixels here. For example, {60, 10} at density
            // 2.75 gives 165 x 28, because 27.5 rounds up.
            b_2.a_2 pagingParams = new b_2.a_2(
                    Math.round(data.controlSize[0] * DisplayNodeRenderer.density), Math.round(data.controlSize[1] * DisplayNodeRenderer.density));
            pagingParams.c = Math.round(DisplayNodeRenderer.density * data.controlX);
            pagingParams.d = Math.round(DisplayNodeRenderer.density * data.controlY);
            // e and f are c and d plus the pixel width and height, so they must be set after c and
            // d. For example, controlX 8 at density 3 with width 165 gives c 24 and e 189.
            pagingParams.e = pagingParams.c + pagingParams.width;
            pagingParams.f = pagingParams.d + pagingParams.height;

            tmpView.addView(dotIndicator, pagingParams);
            tmpView.setPagingControl(dotIndicator);
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, data, node, childrenCount, tmpView});
        }
    }

    /**
     * Returns {width, height} in pixels, in that order, which obtainView relies on. For example,
     * 375 x 200 at density 2 gives {750, 400}.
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
     * Only type 1 yields g_2. Any other value, including unknown ones, yields f_2.
     */
    @Override
    public d_2 O(int type, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            if (type == 1) {
                return new g_2(context);
            } else {
                return new f_2(context);
            }
        } else {
            return (d_2) surgeon.surgeon$dispatch("6", new Object[]{this, type, context});
        }
    }

    /**
     * The incoming view may be reused, so the listener and page control from an earlier bind are
     * cleared before anything else. The new listener is attached only after the initial page has
     * been set.
     */
    @Override
    public View obtainView(Context context, final ViewNode node, ViewGroup parent, View reuse) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            CarouselNode data = (CarouselNode) node.getDataHolder();

            // The cast holds only while the base class returns the type given by getViewClass and
            // createDefaultView. Anything else throws ClassCastException.
            i_2 pagingView = (i_2) createViewFromBase(context, node, parent, reuse);
            pagingView.setPagerCreator(this);
            pagingView.setOnPageChangeListener(null);
            pagingView.f();
            pagingView.setPagingControl(null);

            pagingView.s();

            List<ViewNode> children = node.getChildren();
            // A null child list returns here, before the scroll-timer calls at the end of this
            // method run.
            if (children == null) {
                return pagingView;
            }

            final int childrenCount = children.size();
            // A single child never loops, even when infiniteLoop is set.
            boolean circular = data.infiniteLoop && childrenCount > 1;

            b_2 container = null;

            // 没有变更了 可以直接获取containerView
            boolean needsCreate = pagingView.getPager() == null || pagingView.getPager().getLoopScrollEnable() != circular
                    || !(pagingView.getPager().getContentView() instanceof b_2);
            // Reuse keeps the old child views only when their count equals the new child count.
            if (!needsCreate) {
                container = (b_2) pagingView.getPager().getContentView();
                if (container.getChildCount() == childrenCount) {
                    // The single & makes u(...) run on every pass, even when forceRefresh is
                    // false. The container is dropped only when forceRefresh is true and u returns
                    // false.
                    if (!(data.forceRefresh & !pagingView.u(node.getNodeData().data))) {
                        container.n();
                    } else {
                        container = null;
                        pagingView.o(0, false);
                    }
                } else {
                    // u(...) is also called on this branch, and its result is ignored.
                    pagingView.u(node.getNodeData().data);

                    // 子元素集合变化，停止定时器
                    container = null;
                    pagingView.o(0, false);
                }
            }

            int[] pagingSize = measurePagingSize(node);

            if (container == null) {
                container = new b_2(context);
            } else {
                container.n();
            }


            CarouselNode dataHolder = (CarouselNode) node.getDataHolder();
            boolean isLoop = dataHolder.infiniteLoop;

            for (int i = 0; i < childrenCount; i++) {
                ViewNode child = children.get(i);
                DisplayNodeRenderer childBinder = DisplayNodeRenderer.pickRenderer(child);
                child.copyVisible(node);

                View tempView = childBinder.createAndBind(context, child, container, null);
                // A child that binds to null is skipped. The container then holds fewer views than
                // children.size(), which is still passed below, and the next bind sees a count
                // mismatch and rebuilds.
                if (tempView == null) {
                    com.lorrezo.android.mist.util.LogUtil.error("error paging child at " + i + " is null.");
                    continue;
                }

                // ViewGroup.addView throws when the child still has another parent, so the view is
                // detached first. A view already in this container goes through i() instead of
                // being added twice.
                if (tempView.getParent() != null) {
                    if (tempView.getParent() != container) {
                        ((ViewGroup)tempView.getParent()).removeView(tempView);
                        container.addView(tempView);
                    } else {
                        container.i(tempView);
                    }
                } else {
                    container.addView(tempView);
                }

            }
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(pagingSize[0], pagingSize[1]);
            container.setLayoutParams(params);

            // circular is passed rather than infiniteLoop, so a single child is set up without
            // looping.
            pagingView.p(container, circular, data.direction, node.getWidth(), node.getHeight(), children.size(), data.animationDuration, false);
            pagingView.setIsAppx(node.getNodeData().isAppx());
            // With zero or one child, scrolling stays off whatever scrollEnabled says.
            pagingView.setScrollEnabled(data.scrollEnabled && children.size() > 1);

            if (pagingView.getPager() != null) {
                pagingView.getPager().setOnScrollListener(new com.lorrezo.android.mist.flex.node.scroll.d_2.a_2() {
                    private static transient ISurgeon $surgeonFlag;

                    // Pixel offsets become dp floats. For example, x 300 at density 2 gives
                    // scrollLeft 150.0.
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
                    public void x(View view, int x, int y, int oldX, int oldY) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(surgeon, "1")) {
                            // A null view fires no events.
                            if (view == null) return;

                            HashMap<String, Object> scrollParams = buildScrollParams(x, y);
                            // Both events receive the same map instance.
                            node.fireEvent("on-scroll", scrollParams);
                            node.fireEvent("on-scroll-once", scrollParams);
                        } else {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view, x, y, oldX, oldY});
                            return;
                        }
                    }
                });
            }


            // childrenCount includes children that bound to null.
            if (data.pageControlEnabled && childrenCount > 1) {
                addPageIndicator(context, data, node, childrenCount, pagingView);
            }

            if (pagingView.getPageCount() > 0) {
                // The index is capped at the last page but not raised to zero. For example,
                // selectedIndex 7 with 5 pages gives 4, and a negative index passes through
                // unchanged.
                pagingView.setInitPage(Math.min(pagingView.getPageCount() - 1, data.selectedIndex));
                if (pagingView.getPageControlView() != null) {
                    // With a negative index, the indicator stays on the current page when the
                    // pager was reused, and shows 0 when the pager was freshly created.
                    if (data.selectedIndex >= 0) {
                        int page = Math.min(pagingView.getPageCount() - 1, data.selectedIndex);
                        page = Math.max(page, 0);
                        ((h_2) pagingView.getPageControlView()).setSelected(page);
                    } else {
                        ((h_2) pagingView.getPageControlView()).setSelected(needsCreate ? 0 : pagingView.getCurrentPage());
                    }
                }
            }

            pagingView.setOnPageChangeListener(new i_2.a_2() {
                private static transient ISurgeon $surgeonFlag;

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
                public void n(i_2 pager, int position) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon, "1")) {
                        Set<String> eventNames = node.getEventNames();
                        if (eventNames == null) {
                            return;
                        }
                        // If any one of the three names is registered, all three fire with the
                        // same map.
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

            // o(...) runs on every path past the empty-children return. Interval 0 is what every
            // path that should not scroll passes.
            if (data.autoScroll && data.autoScrollInterval > 0 && childrenCount > 1) {
                if (node.getNodeData().accessibilityEnabled && !data.autoScrollInAccessibility) {
                    com.lorrezo.android.mist.util.LogUtil.debug("paging clear AutoRunner in accessibility mode.");
                    pagingView.o(0, data.autoScrollBackward);
                } else {
                    com.lorrezo.android.mist.util.LogUtil.debug("paging start AutoRunner.");
                    pagingView.o(data.autoScrollInterval, data.autoScrollBackward);
                }
            } else {
                pagingView.o(0, data.autoScrollBackward);
            }
            return pagingView;
        } else {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, context, node, parent, reuse});
        }
    }

    @Override
    public View createDefaultView(Context context, ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            i_2 tmpView = new i_2(context);
            return tmpView;
        } else {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context, node});
        }
    }


    @Override
    public Class<? extends View> getViewClass(ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            return i_2.class;
        } else {
            return (Class) surgeon.surgeon$dispatch("4", new Object[]{this, node});
        }
    }

}
