/*
 * Builds the page container view tree: a full-size RoundedRelativeLayout whose children are added
 * in a fixed order (background, header, footer, refresh body, float layer, navigation bar), so
 * each later child draws above the earlier ones. The refresh body comes from the supplied
 * RefreshViewFactory, or falls back to an EMSwipeRefreshLayout. It wraps a RelativeLayout that
 * holds the recycler view and a sticky FrameLayout. Each container gets an id from ViewIds, which
 * is what the RelativeLayout BELOW and ABOVE rules reference. Every method except
 * assemblyContainers first checks the static $surgeonFlag hook and, when it supports that method's
 * key, returns the dispatch result instead of running its own body.
 */
package app.oblevel.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.log6.TraceUtil;
import app.resources.ViewIds;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.NestedScrollRecyclerView;
import me.ele.android.oblevel.container.widget.RoundedRelativeLayout;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.container.widget.refresh.LoadMoreFooter;
import me.ele.android.oblevel.container.widget.refresh.RefreshHeader;
import me.ele.android.oblevel.container.widget.refresh.RefreshViewFactory;

public class ContainerLayoutFactory {
    // 热修复钩子：存在补丁时将调用转发给补丁
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns the assembled root, sized MATCH_PARENT in both directions. The layout params are
     * FrameLayout.LayoutParams even though the size constants are taken from RelativeLayout.
     */
    public static RoundedRelativeLayout createLayoutWrapper(
            PageHost host, Context context,
            ViewGroup scene, RefreshViewFactory viewFactory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RoundedRelativeLayout) surgeon.surgeon$dispatch("1", new Object[]{host, context, scene, viewFactory});
        }
        // This trace covers only creating the wrapper; it ends before assembly so each child step
        // is timed in its own section.
        TraceUtil.beginTrace("CreateLayoutWrapper");
        RoundedRelativeLayout layoutWrapper = new RoundedRelativeLayout(context);
        layoutWrapper.setLayoutParams(new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        layoutWrapper.setId(ViewIds.layoutWrapper);
        TraceUtil.endTrace();

        // Children are attached before the wrapper is returned, so callers always receive the
        // complete tree rather than an empty wrapper.
        assemblyContainers(host, context, viewFactory, layoutWrapper);

        return layoutWrapper;
    }

    /**
     * 组装容器
     * |-背景
     * |-头部
     * |-脚部
     * |-主体
     * |- 下拉刷新
     * |-Recycler
     * |-吸顶
     * |-浮层
     * |-导航
     */
    private static void assemblyContainers(PageHost host, Context context, RefreshViewFactory viewFactory, RoundedRelativeLayout layoutWrapper) {

        // 添加背景层
        {
            TraceUtil.beginTrace("CreateBackground");
            // Added first, so the background sits at child index 0 and draws beneath every later
            // layer.
            layoutWrapper.addView(createBackgroundView(context));
            TraceUtil.endTrace();
        }

        RelativeLayout.LayoutParams rlParams;

        // 添加头部容器
        TraceUtil.beginTrace("CreateHeader");
        // The header gets no RelativeLayout rule, so it lays out at the top of the wrapper; its id
        // is what the body's BELOW rule points at.
        View header = createHeaderView(context);
        layoutWrapper.addView(header);
        TraceUtil.endTrace();

        // 添加脚部容器

        TraceUtil.beginTrace("CreateFooter");
        View footer = createFooterView(context);
        rlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinning the footer to the bottom edge gives the body's ABOVE rule a fixed lower bound.
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        footer.setLayoutParams(rlParams);
        layoutWrapper.addView(footer);
        TraceUtil.endTrace();


        // 主体 刷新 container--> |- refresh --> |- recycler | sticky|

        {
            /* 
             <-----刷新------>
             | recycler      |
             | 吸顶容器       |
            ---------------|
            */

            TraceUtil.beginTrace("CreateBody");
            // layoutWrapper is handed to the factory as the parent view, but this method attaches
            // the returned view itself below.
            View refreshLayout = createRefreshLayout(host, context, layoutWrapper, viewFactory);
            rlParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            //在头部以下
            rlParams.addRule(RelativeLayout.BELOW, header.getId());

            //在脚部以上
            rlParams.addRule(RelativeLayout.ABOVE, footer.getId());

            refreshLayout.setLayoutParams(rlParams);

            layoutWrapper.addView(refreshLayout);
            TraceUtil.endTrace();
        }

        // 添加浮层
        {
            TraceUtil.beginTrace("CreateFloat");
            // Added after the body, so the float layer is drawn over the list and the sticky
            // container.
            View layoutFloat = createFloatView(context);
            layoutWrapper.addView(layoutFloat);
            TraceUtil.endTrace();
        }

        // 把导航放在最上层
        {
            TraceUtil.beginTrace("CreateNavigationBar");
            // The navigation bar has no RelativeLayout rule either, so it also lays out at the top
            // and overlaps the header area.
            View navigation = createNavigationBar(context);
            layoutWrapper.addView(navigation);
            TraceUtil.endTrace();
        }

    }


    private static View createBackgroundView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{context});
        }
        // Background, header, footer and navigation all come from createLinearLayout and differ
        // only in the id set here.
        View backgroundLayout = createLinearLayout(context);
        backgroundLayout.setId(ViewIds.layoutBackground);
        return backgroundLayout;
    }

    private static View createRefreshLayout(PageHost host, Context context,
                                            ViewGroup parentView,
                                            RefreshViewFactory viewFactory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{host, context, parentView, viewFactory});
        }

        TraceUtil.beginTrace("CreateRefreshLayout");
        // The factory may return null; in that case a default EMSwipeRefreshLayout is built, with
        // a RefreshHeader for pull-down and a LoadMoreFooter for load-more.
        ViewGroup refreshView = viewFactory.createView(host, parentView);
        if (refreshView == null) {
            EMSwipeRefreshLayout swipeRefreshLayout = new EMSwipeRefreshLayout(context);
            refreshView = swipeRefreshLayout;
            
            swipeRefreshLayout.setRefreshManager(new RefreshHeader(context));
            swipeRefreshLayout.setLoadMoreManager(new LoadMoreFooter(context));
        }

        // The id is set on whichever view was chosen, so lookups by ViewIds.refreshLayout work for
        // both the factory's view and the default one.
        refreshView.setId(ViewIds.refreshLayout);

        //<----外部使用RelativeLayout
        RelativeLayout bodyWrapperLayout = new RelativeLayout(context);
        bodyWrapperLayout.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bodyWrapperLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        TraceUtil.endTrace();

        {

            /* |-- Recycler
             * |-- 吸顶容器
             */


            //<---- Recycler
            TraceUtil.beginTrace("CreateRecyclerView");
            // The recycler is added before the sticky layout; since both are MATCH_PARENT, the
            // sticky container draws on top of the list.
            NestedScrollRecyclerView recyclerView = new NestedScrollRecyclerView(context);

            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setId(ViewIds.recyclerView);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            bodyWrapperLayout.addView(recyclerView);
            TraceUtil.endTrace();


            // <---- 吸顶容器
            TraceUtil.beginTrace("CreateStickyLayout");
            FrameLayout stickyLayout = new FrameLayout(context);
            stickyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            stickyLayout.setId(ViewIds.layoutSticky);
            bodyWrapperLayout.addView(stickyLayout);
            TraceUtil.endTrace();
        }

        // The inner wrapper, not the recycler, becomes the refresh view's child, so refresh
        // gestures cover both the list and the sticky layer.
        refreshView.addView(bodyWrapperLayout);

        // The refresh view is returned, not the inner wrapper, because the caller applies the
        // BELOW and ABOVE params to it.
        return refreshView;
    }


    private static View createFloatView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (View) surgeon.surgeon$dispatch("6", new Object[]{context});
        }
        View layoutFloat = createFrameLayout(context);

        // This replaces the WRAP_CONTENT height from createFrameLayout with MATCH_PARENT, so the
        // float layer covers the whole wrapper.
        layoutFloat.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutFloat.setId(ViewIds.layoutFloat);

        return layoutFloat;
    }

    private static View createFooterView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (View) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        View layoutFooter = createLinearLayout(context);
        layoutFooter.setId(ViewIds.layoutFooter);
        return layoutFooter;
    }

    private static FrameLayout createFrameLayout(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (FrameLayout) surgeon.surgeon$dispatch("9", new Object[]{context});
        }
        // The default params are MATCH_PARENT width and WRAP_CONTENT height; callers may replace
        // them, as createFloatView does.
        FrameLayout layoutFooter = new FrameLayout(context);
        layoutFooter.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layoutFooter;
    }

    private static View createHeaderView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{context});
        }
        View layoutHeader = createLinearLayout(context);
        layoutHeader.setId(ViewIds.layoutHeader);
        return layoutHeader;
    }

    private static LinearLayout createLinearLayout(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (LinearLayout) surgeon.surgeon$dispatch("8", new Object[]{context});
        }
        LinearLayout layoutHeader = new LinearLayout(context);
        // VERTICAL orientation stacks whatever is later put in these containers from top to
        // bottom.
        layoutHeader.setOrientation(LinearLayout.VERTICAL);
        layoutHeader.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layoutHeader;
    }


    private static View createNavigationBar(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (View) surgeon.surgeon$dispatch("7", new Object[]{context});
        }
        View navigationLayout = createLinearLayout(context);
        navigationLayout.setId(ViewIds.navigation_bar);
        return navigationLayout;
    }
}
