/*
 * Hosts a scene page inside a FrameLayout. It turns launch extras into page parameters, creates
 * the controller, builds the region layouts and hands them to the controller's bridge, then shows
 * loading, error and pull-to-refresh states while page data loads. A standalone page starts
 * through init with a Bundle, while a nested card starts through attachCard and builds its views
 * later with ensureViewCreated; in both paths initController must run before initView, and
 * initView before initPageManager, because each step reads what the one before it produced. Popup
 * containers add a mask, size their content from the popup style, and animate in and out, either
 * finishing the activity or running the close action when the page is nested. Pull-to-refresh and
 * load-more settings come from dynamic config first and from the scene UI config second, and a
 * per-bizCode sub-entry takes precedence over the scene default.
 */
package me.ele.android.oblevel.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import binder.MistView;

import app.callback2.CardCallback;

import app.card.TemplateLoader;

import app.event.Message2;
import app.event.MessageSubscriber;

import io.reactivex.functions.Consumer;

import app.holder.DetachAwareFrameLayout;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import oblevel.lifecycle.PageListenerProxy;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.PageParams;
import me.ele.android.oblevel.CardListener;
import me.ele.android.oblevel.container.widget.NestedScrollRecyclerView;
import me.ele.android.oblevel.container.widget.RoundedRelativeLayout;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.container.widget.refresh.LoadMoreFooter;
import me.ele.android.oblevel.container.widget.refresh.RefreshViewFactory;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.exception.ObleVelSceneConfigException;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.model.CaculateLayout;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.CornerRadius;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageInfoModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.PullToRefresh;
import me.ele.android.oblevel.model.RectOffset;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.render.impl.FrameCardRenderer;
import me.ele.android.oblevel.render.impl.LinearCardContainer;
import me.ele.android.oblevel.render.impl.PopupLayoutAdapter;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;

import io.reactivex.Observable;

import app.resources.ViewIds;

import oblevel.scheduler.PageSchedulers;

import scroll.PageScrollListener;

import app.log6.ActivityUtils;
import app.log6.AnimUtil;
import app.log6.BundleUtil;
import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

import app.oblevel.viewmodel.ContainerLayoutFactory;
import app.oblevel.viewmodel.SceneContainer;

/**
 * The controller calls back into this view through SceneContainer, and the host drives it through
 * init, back presses, popup closing and destroy. Most view fields stay null until initView runs,
 * so any method that dereferences them assumes initialization has finished.
 */
public class ObleVelView
        extends FrameLayout
        implements SceneContainer {

    /**
     * Region views are looked up by id inside the layout that ContainerLayoutFactory creates;
     * initView assigns them, and they stay null before it runs.
     */
    private NestedScrollRecyclerView recyclerView;
    private LinearLayout navigationBar;
    private LinearLayout backgroundLayout;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout stickyLayout;
    private FrameLayout floatLayout;
    /**
     * Root content view that initView creates and adds as this view's child. It holds the loading
     * and error views, and ensureViewCreated treats a null value as a sign that the views have not
     * been built yet.
     */
    private RoundedRelativeLayout popupLayout;

    /**
     * Created once by initController. Once it is non-null, init, attachCard and initController
     * return early on repeat calls.
     */
    private ObleVelController controller;
    /**
     * Adapter for the body region over recyclerView; the scroll methods do nothing while it is
     * null.
     */
    private RecyclerViewLayoutAdapter layoutAdapter;

    /**
     * Added to popupLayout in initView. renderData shows it and onPageLoaded hides it.
     */
    private View loadingView;
    /**
     * Error view currently shown inside popupLayout. startRefresh removes it and showError
     * replaces it.
     */
    private View errorView;
    /**
     * Enter or exit animation that is currently running; its end callback clears it, and it is
     * cancelled before a new one starts.
     */
    private Animator popupAnimator;
    /**
     * At the end of a popup close, this runs instead of finishing the activity when the controller
     * has a parent page.
     */
    private Runnable closeAction;
    private LifecycleOwner lifecycleOwner;
    private OnCloseListener closeListener;
    /**
     * Popup, background and loading-type settings, taken from the "oblevel" bundle entry in
     * initController.
     */
    private ContainerParams containerParams;
    /**
     * Nested containers keyed by scene name; destroy destroys each one and then clears the map.
     */
    private Map<String, ObleVelView> subContainers = new HashMap<>();

    private ViewGroup refreshLayout;
    private RefreshViewFactory refreshHelper;
    private Disposable preCreateDisposable;

    private JSONObject pageParams;
    private CardModel cardModel;
    private SceneConfigModel.PullToRefresh pullToRefreshConfig;
    /**
     * Last requested pull-to-refresh visibility; isDataReady returns it when the refresh layout is
     * not an EMSwipeRefreshLayout.
     */
    private boolean pullRefreshShown;

    private TouchInterceptor touchInterceptor;
    /**
     * First-in, first-out pools of reusable views, one per type. cacheView fills them,
     * obtainCachedView drains them, and destroy clears them.
     */
    private ConcurrentHashMap<String, LinkedBlockingQueue<View>> cachedViews
            = new ConcurrentHashMap<>();
    /**
     * Set when the page renderer intercepts a pull-to-refresh; while it is true, onPageLoaded
     * leaves the refresh indicator running.
     */
    private boolean pendingRefresh;

    //loadmore
    private SceneConfigModel.LoadMore loadMoreConfig;

    /**
     * Subscription that loads and renders the mist loading card; destroy disposes it if it is
     * still active.
     */
    private Disposable loadingDisposable;
    /**
     * MistView that shows the mist loading card once it has rendered; renderData pushes new
     * template data into it.
     */
    private MistView cardView;
    /**
     * Stays null unless the mist loading card finished rendering; destroy passes it to
     * ObleVelMistManager in either case.
     */
    private com.lorrezo.android.mist.flex.MistItem renderResult;

    // Starts the popup enter animation once the content has been laid out with a non-zero size
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int height = popupLayout.getHeight();
            // A single non-zero dimension is enough. The listener unregisters itself before
            // starting the animation, so a later layout pass cannot start it again. It reads
            // containerParams.getPopup(), and updatePopupMask registers it only after confirming
            // that a popup style exists.
            if (popupLayout.getWidth() != 0 || height != 0) {
                popupLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startPopupEnterAnimation(containerParams.getPopup().getAnimationType());
            }
        }
    };

    public ObleVelView(@NonNull final Context context) {
        super(context);
    }

    /**
     * An OnCloseListener that returns true takes over the close; otherwise the hosting activity is
     * finished.
     */
    private void closePage() {
        if (closeListener != null && closeListener.onClose()) {
            return;
        }

        ActivityUtils.getActivity(getContext()).finish();
    }

    /**
     * Returns false without animating when the container is not a popup, so callers can fall back
     * to another close path. When the animation ends, a top-level page finishes its activity and a
     * nested page runs closeAction.
     */
    private boolean startPopupExitAnimation() {
        if (containerParams == null || containerParams.getPopup() == null) {
            return false;
        }

        if (popupAnimator != null) {
            popupAnimator.cancel();
        }

        popupAnimator = AnimUtil.animate(popupLayout, containerParams.getPopup().getAnimationType(),
                false, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        popupAnimator = null;
                        // If the controller is null when the animation ends, nothing is closed.
                        if (controller != null) {
                            if (controller.getParentPage() == null) {
                                ActivityUtils.getActivity(getContext()).finish();
                            } else {
                                if (closeAction != null) {
                                    closeAction.run();
                                }
                            }

                        }
                    }
                });

        return true;
    }

    /**
     * Cancels any running animation and removes the pending layout listener, so the enter
     * animation cannot start twice; popupAnimator is cleared when the animation ends.
     */
    private void startPopupEnterAnimation(String animType) {
        if (popupAnimator != null) {
            popupAnimator.cancel();
        }
        popupLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);

        popupLayout.setVisibility(View.INVISIBLE);
        popupAnimator = AnimUtil.animate(popupLayout, animType, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                popupAnimator = null;
            }
        });
    }

    /**
     * The dynamic load-more config wins: either the explicitly set one or, for nested pages, the
     * card model's. Otherwise the scene UI config is searched using this view's card model.
     */
    public static SceneConfigModel.LoadMore resolveLoadMoreConfig(PageHost obleVelContext) {

        if (obleVelContext.getView() instanceof ObleVelView) {
            SceneConfigModel.LoadMore dynamicLoadMoreConfig = ((ObleVelView) obleVelContext.getView()).getDynamicLoadMoreConfig();
            if (dynamicLoadMoreConfig != null) {
                return dynamicLoadMoreConfig;
            }
        }

        // The cast requires the host's view to be an ObleVelView, and getSceneConfig() must be
        // non-null here. A ClassCastException or NullPointerException is thrown otherwise.
        return findLoadMoreConfig(obleVelContext.getSceneConfig().ui, ((ObleVelView) obleVelContext.getView()).cardModel);
    }

    /**
     * A sub-entry keyed by the card's bizCode overrides the scene default. For example, with
     * subLoadMore holding {"shop": A}, a card whose bizCode is "shop" gets A; bizCode "food" or a
     * null card gets loadMore itself, which may also be null.
     */
    public static SceneConfigModel.LoadMore findLoadMoreConfig(SceneConfigModel.UI ui, CardModel cardModel) {
        if (ui == null) {
            return null;
        }
        SceneConfigModel.LoadMore loadMoreConfig = ui.loadMore;
        if (loadMoreConfig != null && loadMoreConfig.subLoadMore != null && cardModel != null) {
            SceneConfigModel.LoadMore subLoad = loadMoreConfig.subLoadMore.get(cardModel.getBizCode());
            if (subLoad != null) {
                return subLoad;
            }
        }


        return loadMoreConfig;
    }

    /**
     * The dynamic config wins over the scene config. The host's view must be an ObleVelView or the
     * cast throws.
     */
    public static SceneConfigModel.PullToRefresh resolvePullToRefreshConfig(PageHost pageHost, SceneConfigModel.UI ui,
                                                                            CardModel cardModel) {

        // The cast needs the host's view to be an ObleVelView; when it has no dynamic config, the
        // scene UI lookup decides.
        SceneConfigModel.PullToRefresh pullToRefreshConfig = ((ObleVelView) pageHost.getView()).getDynamicPullToRefreshConfig();
        if (pullToRefreshConfig == null) {
            pullToRefreshConfig = findPullToRefreshConfig(ui, cardModel);
        }
        return pullToRefreshConfig;
    }

    /**
     * Same lookup as findLoadMoreConfig, applied to pullToRefresh and its subPullToRefresh map. A
     * bizCode match wins; otherwise ui.pullToRefresh is returned, and null is returned when ui is
     * null.
     */
    public static SceneConfigModel.PullToRefresh findPullToRefreshConfig(SceneConfigModel.UI ui, CardModel cardModel) {
        if (ui == null) {
            return null;
        }
        SceneConfigModel.PullToRefresh pullToRefresh = ui.pullToRefresh;
        if (pullToRefresh != null && pullToRefresh.subPullToRefresh != null && cardModel != null) {
            String bizCode = cardModel.getBizCode();
            SceneConfigModel.PullToRefresh resreshTemp = pullToRefresh.subPullToRefresh.get(bizCode);
            if (resreshTemp != null) {
                return resreshTemp;
            }

        }

        return ui.pullToRefresh;
    }

    /**
     * Wraps each region view in its renderer or adapter and registers them all on the controller's
     * bridge. It reads the views assigned in initView and the controller created by
     * initController, so it must run after both.
     */
    private void initPageManager() {
        LinearCardContainer navigationBarContainer = new LinearCardContainer(navigationBar,
                PositionType.NAVIGATION_BAR);
        LinearCardContainer backgroundContainer = new LinearCardContainer(backgroundLayout,
                PositionType.BACKGROUND);
        LinearCardContainer headerContainer = new LinearCardContainer(headerLayout,
                PositionType.HEADER);
        LinearCardContainer footerContainer = new LinearCardContainer(footerLayout,
                PositionType.FOOTER);

        // The body adapter reports scroll start, scroll end and total distance. Each callback
        // posts a page event on the controller's event bus; start and end also send a local
        // broadcast and call the optional PageScrollListener service.
        layoutAdapter = new RecyclerViewLayoutAdapter(recyclerView,
                PositionType.BODY).setStickyContainer(stickyLayout).addInternalCallback(new RecyclerViewLayoutAdapter.ScrollCallback() {
            @Override
            public void onScrollEnd() {
                TraceUtil.beginTrace("ObleVel#on-scroll-end");
                controller.getEventBus().post(Message2.ofPage("on-page-scroll-end"));
                sendScrollNotification("on-page-scroll-end-notification");
                PageScrollListener scrollListener = ObleVelInitializer.getService(PageScrollListener.class);
                if (scrollListener != null) {
                    // A nested page passes along the parent body's scroll offset, and a top-level
                    // page passes 0. The cast assumes the parent's body container is a
                    // RecyclerViewLayoutAdapter.
                    int pageScrollY = controller.getParentPage() != null
                            ? ((RecyclerViewLayoutAdapter) controller.getParentPage().getBridge().getBodyContainer()).getScrollY()
                            : 0;
                    scrollListener.onScrollEnd(controller, recyclerView, 0, pageScrollY);
                }
                TraceUtil.endTrace();
            }

            @Override
            public void onScrollStart() {
                TraceUtil.beginTrace("ObleVel#on-scroll-start");
                controller.getEventBus().post(Message2.ofPage("on-page-scroll-start"));
                sendScrollNotification("on-page-scroll-start-notification");
                PageScrollListener scrollListener = ObleVelInitializer.getService(PageScrollListener.class);
                if (scrollListener != null) {
                    int pageScrollY = controller.getParentPage() != null
                            ? ((RecyclerViewLayoutAdapter) controller.getParentPage().getBridge().getBodyContainer()).getScrollY()
                            : 0;
                    scrollListener.onScrollStart(controller, recyclerView, 0, pageScrollY, null);
                }
                TraceUtil.endTrace();

            }

            @Override
            public void onTotalScrollChanged(int totalScrollDistance) {
                // Offsets add up across nesting. A child scrolled 120 px inside a parent scrolled
                // 300 px reports 420 px, which is converted to dp before "on-page-scroll" is
                // posted under the key offsetY.
                int offsetY = totalScrollDistance;
                if (controller.getParentPage() != null) {
                    RecyclerViewLayoutAdapter tempAdapter = (RecyclerViewLayoutAdapter) controller.getParentPage().getBridge().getBodyContainer();
                    int pageScorllDistance = tempAdapter.getScrollY();
                    offsetY = offsetY + pageScorllDistance;
                }
                ObleVelLogger.debugLog("totalScrollDistance", "" + offsetY);
                TraceUtil.beginTrace("ObleVel#on-scrolling");
                controller.getEventBus().post(Message2.ofPageData("on-page-scroll",
                        Collections.singletonMap("offsetY",
                                ViewUtil.pxToDp(((float) 1.0D) * offsetY))));
                TraceUtil.endTrace();
            }
        });
        FrameCardRenderer floatCardRenderer = new FrameCardRenderer(floatLayout, PositionType.FLOAT);

        DetachAwareFrameLayout popupRootLayout = new DetachAwareFrameLayout(getContext());
        //这里没有执行addView
        PopupLayoutAdapter popupLayoutAdapter = new PopupLayoutAdapter(popupRootLayout);

        controller.getBridge()
                .setNavigationBarContainer(navigationBarContainer)
                .setBodyContainer(layoutAdapter)
                .setBackgroundContainer(backgroundContainer)
                .setHeaderContainer(headerContainer)
                .setFooterContainer(footerContainer)
                .setFloatContainer(floatCardRenderer)
                .setPopupContainer(popupLayoutAdapter);

    }

    /**
     * True only when the scene UI config exists and sets forbidShowError; a missing config allows
     * errors to be shown.
     */
    private boolean isErrorDisplayForbidden() {
        SceneConfigModel sceneConfig = this.controller.getSceneConfig();
        return sceneConfig != null && sceneConfig.getUI() != null && sceneConfig.getUI().forbidShowError;
    }

    /**
     * True only when the scene UI config exists and sets forbidShowLoading; a missing config
     * allows loading to be shown.
     */
    private boolean isLoadingDisplayForbidden() {
        SceneConfigModel sceneConfig = this.controller.getSceneConfig();
        return sceneConfig != null && sceneConfig.getUI() != null && sceneConfig.getUI().forbidShowLoading;
    }

    /**
     * A nested page broadcasts with the outer page's context and scene name, so listeners see the
     * top-level scene. The scene name travels in a TemplateObject under "params". Any exception is
     * logged and swallowed so that scroll handling carries on.
     */
    private void sendScrollNotification(String action) {
        try {
            PageHost host = this.controller.getParentPage();
            String sceneName = null;
            Context context = null;
            if (host == null) {
                context = controller.getContext();
                sceneName = controller.getSceneName();
            } else {
                context = host.getContext();
                sceneName = host.getSceneName();
            }

            if (context != null) {

                Intent intent = new Intent(action);
                TemplateObject map = new TemplateObject();
                map.put("sceneName", sceneName);
                intent.putExtra("params", map);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                ObleVelLogger.infoLog("sendScrollNotification", "页面滚动 action:" + action + ",sceneName===" + sceneName);
            } else {
                ObleVelLogger.infoLog("sendScrollNotification", "页面滚动 is null action:" + action);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ObleVelLogger.infoLog("sendScrollNotification", "页面滚动 error action:" + action);
        }
    }

    /**
     * Shows the error state through onError, then commits a failed page-load record carrying the
     * exception's error code and message.
     */
    private void reportMissingSceneConfig() {
        ObleVelSceneConfigException ex = new ObleVelSceneConfigException(
                "Not found scene config, scene is " + controller.getSceneName());
        this.onError(ex);

        Monitor monitor = new Monitor("error");
        monitor.setSceneName(controller.getSceneName());
        monitor.setError(ex.getErrorCode(), ex.getMessage());
        MonitorUtil.commitPageLoad(controller, monitor, false);
    }

    /**
     * Applies the popup's computed margins and content size to popupLayout, and does nothing for
     * non-popup containers. updatePopupMask calls it, and so does onConfigurationChanged, so the
     * popup follows new screen dimensions.
     */
    private void updatePopupLayout() {
        if (containerParams == null) {
            return;
        }

        PopupStyle popupStyle = containerParams.getPopup();
        if (popupStyle == null) {
            return;
        }

        final CaculateLayout result = ViewUtil.calculateLayout(ActivityUtils.getActivity(getContext()),
                popupStyle);
        // The cast assumes popupLayout was given FrameLayout parameters by this FrameLayout
        // parent.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupLayout.getLayoutParams();
        layoutParams.topMargin = result.getTop();
        layoutParams.leftMargin = result.getLeft();
        layoutParams.rightMargin = result.getRight();
        layoutParams.bottomMargin = result.getBottom();
        layoutParams.width = result.getContentWidth();
        layoutParams.height = result.getContentHeight();

        popupLayout.requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * A nested page switches to the subLoading entry keyed by the parent block's bizCode whenever
     * subLoading exists, so a bizCode with no entry yields null rather than the default loading
     * config. It requires the current refresh item to have a parent block item.
     */
    private SceneConfigModel.Loading getLoadingConfig() {
        SceneConfigModel sceneConfig = controller.getSceneConfig();
        if (sceneConfig == null || sceneConfig.getUI() == null) {
            return null;
        }

        SceneConfigModel.Loading loading1 = sceneConfig.getUI().loading;
        if (controller.getParentPage() != null && sceneConfig.getUI().subLoading != null) {
            String code = controller.getCurrentRefreshItem().getParentBlockItem().getString("bizCode");
            SceneConfigModel.Loading loading2 = sceneConfig.getUI().subLoading.get(code);
            loading1 = loading2;
        }
        return loading1;
    }

    /**
     * Only top-level popup containers get a mask. The mask is inserted at index 0, so it sits
     * beneath popupLayout while covering the whole view.
     */
    private void updatePopupMask() {
        if (containerParams == null || controller.getParentPage() != null) {
            return;
        }

        PopupStyle popup = containerParams.getPopup();
        if (popup == null) {
            return;
        }

        final View maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(maskView, 0);

        CornerRadius cornerRadius = popup.getCornerRadius();
        if (cornerRadius != null) {
            float topLeft = ViewUtil.dpToPxInt(cornerRadius.getTopLeft());
            float topRight = ViewUtil.dpToPxInt(cornerRadius.getTopRight());
            float bottomRight = ViewUtil.dpToPxInt(cornerRadius.getBottomRight());
            float bottomLeft = ViewUtil.dpToPxInt(cornerRadius.getBottomLeft());

            // Each corner contributes its radius twice, as x and y, in the order top-left,
            // top-right, bottom-right, bottom-left. A 12 dp top-left corner therefore fills the
            // first two entries with the same pixel value.
            float[] radii = new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft};
            popupLayout.setRadius(radii);
        }

        updatePopupLayout();

        String maskColor = popup.getMaskColor();


        // A null or unparseable mask color leaves the mask fully transparent.
        int color = 0x00000000;
        try {
            color = android.graphics.Color.parseColor(maskColor);
        } catch (Exception ignore) {
        }
        maskView.setBackgroundColor(color);

        // Unless events pass through, the mask consumes taps. A tap closes through handleBackPress
        // unless auto-close is disabled. It then posts "on-click-popup-mask", adding the current
        // card name as popupName when a refresh item exists.
        if (!popup.isEventThrough()) {
            maskView.setClickable(true);
            maskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!popup.isDisableAutoClose()) {
                        ObleVelView.this.handleBackPress();
                    }

                    RefreshItem refreshItem = null;
                    if (ObleVelView.this.controller != null) {
                        refreshItem = controller.getCurrentRefreshItem();
                    }

                    if (ObleVelView.this.controller != null) {
                        Message2 message2 = Message2.ofPage("on-click-popup-mask");
                        if (refreshItem != null) {
                            Map<String, String> param = Collections.singletonMap("popupName",
                                    refreshItem.getCardName());
                            message2.setData(param);
                        }
                        ObleVelView.this.controller.getEventBus().post(message2);
                    }
                }
            });
        }

        // The enter animation is deferred to the global layout listener, which waits until
        // popupLayout has a size.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Entry point for a standalone page; repeat calls are ignored once a controller exists. The
     * phases run in a fixed order: bundle parsing and controller creation, views, page-lifecycle
     * notice, region registration, scene-config check, loading, then the data request. Each phase
     * is timed on the view monitor.
     */
    public void init(Bundle bundle, LifecycleOwner lifecycleOwner) {
        if (controller != null) {
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        TraceUtil.beginTrace("ObleVelView#Init");
        Monitor monitor = ObleVelInitializer.getViewMonitor(this);
        this.lifecycleOwner = lifecycleOwner;
        monitor.start("initPageParams");
        pageParams = BundleUtil.bundleToJsonObject(bundle);
        monitor.end("initPageParams");
        monitor.start("initController");
        initController(bundle, null);
        ObleVelLogger.debugLog("FoldScreen", controller.getSceneName() + " onCreate");
        monitor.end("initController");
        monitor.start("initView");
        initView();
        monitor.end("initView");
        // Only top-level pages that ask for APM or dev tools notify PageListenerProxy. By this
        // point initController has already cleared page_need_apm for popups.
        if (controller.getParentPage() == null) {
            boolean pageNeedApm = bundle.getBoolean("page_need_apm", false);
            boolean pageNeedDevTool = bundle.getBoolean("page_need_dev_tool", false);
            if (pageNeedApm || pageNeedDevTool) {
                PageListenerProxy.getInstance().onPageResume(this);
            }
        }
        monitor.start("initPageManager");
        initPageManager();
        monitor.end("initPageManager");
        // A missing scene config that is not still being fetched ends initialization: the error is
        // shown and reported, and no data is requested.
        if (controller.getSceneConfig() == null && !controller.isSceneConfigPending()) {
            reportMissingSceneConfig();
            return;
        }
        monitor.start("showLoading");
        // Because && binds tighter than ||, loading shows when there is no scene config at all, or
        // when the config is not cache-only and the bundle supplied neither a page model nor page
        // data. For example, a config that is present and not cache-only, with page_data passed,
        // shows no loading.
        if (controller.getSceneConfig() == null || !controller.getSceneConfig().isOnlyUseCache()
                && controller.getPageParams().getPageModel() == null
                && controller.getPageParams().getParams() == null) {
            showDefaultLoading();
        }
        monitor.end("showLoading");
        // Data is requested unless containerParams sets disableAutoRequest; when containerParams
        // is null the request is made.
        if (containerParams == null || !containerParams.isDisableAutoRequest()) {
            controller.initPageData();
        }
        Log.i("UIThreadTaskWatcher", "ObleVelView init cost = " + (SystemClock.uptimeMillis() - startTime));
        TraceUtil.endTrace();
    }

    /**
     * Embeds this view as a nested card of host, or returns the existing controller if already
     * attached. No views are built here; ensureViewCreated builds them later. initController then
     * sets containerParams from the host extras' "oblevel" entry.
     */
    public PageHost attachCard(PageHost host, RefreshItem refreshItem, CardModel cardModel,
                               ContainerParams containerParams) {
        if (controller != null) {
            return controller;
        }

        this.cardModel = cardModel;
        this.containerParams = containerParams;
        this.lifecycleOwner = host.getLifecycleOwner();
        initController(host.getExtras(), host);
        controller.setRefreshItem(refreshItem);
        return controller;
    }

    public PageHost attachCard(PageHost host, RefreshItem refreshItem, CardModel cardModel) {
        return attachCard(host, refreshItem, cardModel, null);
    }

    /**
     * On the first call it builds the views, registers the regions and tells the current child's
     * renderer that the page is shown; later calls do nothing. It needs a controller created by
     * attachCard or init.
     */
    public void ensureViewCreated() {
        if (popupLayout == null) {
            initView();
            initPageManager();
            controller.getCurrentChild().getPageRenderer().onPageShow(controller);
        }
    }

    /**
     * Converts launch extras into PageParams and creates the controller. It modifies the bundle:
     * page_need_apm is rewritten, and pageModel, page_data, page_data_is_cache and
     * page_need_startload are removed once they have been read.
     */
    protected void initController(Bundle bundle, PageHost host) {
        if (controller != null) {
            return;
        }
        TraceUtil.beginTrace("ObleVelView#InitController");
        pageParams = BundleUtil.bundleToJsonObject(bundle);
        String sceneName = bundle.getString("scene_name");
        // Preloading happens only for top-level pages with a registered loader and a non-empty
        // scene name, and the loader receives a copy of the page params.
        if (host == null && ObleVelInitializer.loader != null && !TextUtils.isEmpty(
                sceneName)) {
            JSONObject object = new JSONObject(pageParams);
            ObleVelInitializer.loader.preload(lifecycleOwner, object);
        }

        String pageId = bundle.getString("pageId");
        String pageLifeCycleClass = bundle.getString("pageLifeCycleClass");
        ContainerParams containerParams = (ContainerParams)
                bundle.getSerializable("oblevel");
        this.containerParams = containerParams;
        boolean isPopupStyle = containerParams != null
                && containerParams.getPopup() != null;
        // Popup containers never request APM. The adjusted flag is written back so that init reads
        // the same value.
        boolean pageNeedApm = bundle.getBoolean("page_need_apm")
                && !isPopupStyle;
        bundle.putBoolean("page_need_apm", pageNeedApm);
        PageModel pageModel = (PageModel) bundle.getSerializable("pageModel");
        bundle.remove("pageModel");
        JSONObject params = (JSONObject) bundle.getSerializable("page_data");
        bundle.remove("page_data");
        boolean pageDataIsCache = bundle.getBoolean("page_data_is_cache", false);
        bundle.remove("page_data_is_cache");
        boolean needStartLoad = bundle.getBoolean("page_need_startload", true);
        bundle.remove("page_need_startload");

        // Accepts either a boolean mist_page or the string is_mist_page equal to "1"; the
        // template-from-package flag is read in the same two ways.
        boolean muiceRender = bundle.getBoolean("mist_page", false) || TextUtils.equals(
                bundle.getString("is_mist_page", "0"), "1");

        //自动刷新
        boolean forbidAutoRefreshOnLogin = bundle.getBoolean("forbidAutoRefreshOnLogin", false);


        //js_biztype
        String jsBizType = bundle.getString("js_biztype");

        boolean isTemplateFromPackages = bundle.getBoolean("is_template_from_package", false)
                || TextUtils.equals(bundle.getString("is_template_from_package", "0"), "1");
        int exposureIgnoreBottomHeight = bundle.getInt("real_time_expsure_ignore_bottom_height");

        boolean refreshPageByOnline = bundle.getBoolean("refreshPageByOnline", false);

        boolean imageFadeInWhenRefresh = containerParams != null && containerParams.isImageFadeInWhenRefresh();

        boolean updatePageDataAsyncLoad = bundle.getBoolean("updatePageDataAsyncLoad", false);
        boolean enableCardRecycleEvent = bundle.getBoolean("enableCardRecycleEvent");
        // The first-render timer starts only when page data came with the bundle and a monitor
        // exists for the lifecycle owner.
        if (params != null) {
            Monitor monitor = ObleVelInitializer.getMonitorOf(lifecycleOwner);
            if (monitor != null) {
                monitor.start("ObleVelView初始化包含首次渲染总耗时");
            }
        }
        PageParams pageParams = new PageParams(getContext(), sceneName, bundle, this);
        pageParams.setPageModel(pageModel);
        pageParams.setParams(params);
        pageParams.setRefreshable(pageDataIsCache);
        pageParams.setEnabled(needStartLoad);
        pageParams.setTabId(pageId);
        pageParams.setHost(host);
        pageParams.setSceneId(pageLifeCycleClass);
        pageParams.setCardId(bundle.getString("oblevel_config"));
        // The pre-render flag follows page_need_apm only for non-mist pages; mist pages keep the
        // PageParams default.
        if (!muiceRender) {
            pageParams.setPreRender(pageNeedApm);
        }
        pageParams.setPageKey(jsBizType);
        pageParams.setHasHeader(muiceRender);

        pageParams.setHidden(isTemplateFromPackages);
        // Template-from-package pages get two callbacks: one starts loading data once the template
        // arrives, and the other ends loading and reports a missing config on failure.
        if (isTemplateFromPackages) {
            pageParams.setTemplateCallback(new TemplateLoadHandler(this));
            pageParams.setErrorCallback(new LoadErrorHandler(this));
        }
        pageParams.setExposureIgnoreBottomHeight(exposureIgnoreBottomHeight);
        pageParams.setInteractive(forbidAutoRefreshOnLogin);


        pageParams.setLoaded(refreshPageByOnline);
        pageParams.setPreloaded(imageFadeInWhenRefresh);
        pageParams.setCached(updatePageDataAsyncLoad);
        pageParams.setPaused(enableCardRecycleEvent);

        controller = ObleVelController.create(pageParams);

        // Sticky-height messages carry an int pixel height that becomes the body list's top
        // offset; recyclerView is assigned only in initView.
        controller.getEventBus().subscribe(this, "on-sticky-height-changed", new MessageSubscriber() {
            @Override
            public void onMessage(PageHost pageHost, Message2 message) {
                int height = (int) message.getData();
                Log.d("STICKY_HEIGHT_CHANGED", hashCode() + " STICKY_HEIGHT_CHANGED ===> " + height);
                recyclerView.setTopOffset(height);
            }
        });

        TraceUtil.endTrace();
    }

    /**
     * Builds the view tree. It creates the wrapper layout, resolves region views by id, wires
     * pull-to-refresh, applies scene UI, creates the loading view, then sets up the popup mask and
     * background. It reads the controller throughout, so initController must have run.
     */
    protected void initView() {
        TraceUtil.beginTrace("ObleVelView#InitView");
        TraceUtil.beginTrace("ObleVelView#InitView#createLayout");
        Monitor monitor = ObleVelInitializer.getViewMonitor(this);
        monitor.start("inflateLayout");
        CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
        if (cardCallback != null) {
            refreshHelper = cardCallback.getRefreshStyle(controller);
        }
        popupLayout = ContainerLayoutFactory
                .createLayoutWrapper(controller, getContext(), this, refreshHelper);
        TraceUtil.endTrace();

        addView(popupLayout);

        TraceUtil.beginTrace("ObleVelView#InitView#findViews");
        navigationBar = (LinearLayout) findViewById(ViewIds.navigation_bar);
        refreshLayout = (ViewGroup) findViewById(ViewIds.refreshLayout);

        backgroundLayout = (LinearLayout) findViewById(ViewIds.layoutBackground);
        headerLayout = (LinearLayout) findViewById(ViewIds.layoutHeader);
        footerLayout = (LinearLayout) findViewById(ViewIds.layoutFooter);
        stickyLayout = (FrameLayout) findViewById(ViewIds.layoutSticky);
        floatLayout = (FrameLayout) findViewById(ViewIds.layoutFloat);
        recyclerView = (NestedScrollRecyclerView) findViewById(ViewIds.recyclerView);


        monitor.end("inflateLayout");
        TraceUtil.endTrace();

        // When the page is not visible and the resolved config sets handleByEventAction,
        // "on-pull-to-refresh" is posted instead of loading. A renderer that intercepts the
        // refresh sets pendingRefresh. Otherwise a visible page triggers the mist controller, and
        // a page that is not visible calls refreshLoad.
        EMSwipeRefreshLayout.OnRefreshListener listener = () -> {
            ObleVelLogger.infoLog("ObleVelView", "refreshListener onRefresh");
            if (!controller.isPageVisible()) {
                SceneConfigModel sceneConfigModel = controller.getSceneConfig();
                SceneConfigModel.UI ui = sceneConfigModel == null ? null : sceneConfigModel.ui;
                SceneConfigModel.PullToRefresh pullToRefreshConfig = resolvePullToRefreshConfig(controller, ui,
                        cardModel);
                if (pullToRefreshConfig != null && pullToRefreshConfig.handleByEventAction) {
                    controller.getEventBus().post(Message2.ofSelf("on-pull-to-refresh"));
                    return;
                }
            }

            if (controller.getPageRenderer().shouldInterceptRefresh(this.controller)) {
                pendingRefresh = true;
                return;
            }
            if (controller.isPageVisible()) {
                controller.getMistController().triggerPullToRefresh(this.controller);
            } else {
                controller.refreshLoad();
            }
        };

        // Pull stays disabled until applyScenePullToRefresh or applyPullToRefresh enables it. The
        // renderer's refresh header is preferred, and the CardCallback default is used only when
        // the renderer returns none.
        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            ((EMSwipeRefreshLayout) refreshLayout).setPullRefreshEnable(false);
            ((EMSwipeRefreshLayout) refreshLayout).setOnRefreshListener(listener);
            ((EMSwipeRefreshLayout) refreshLayout).setDisallowInterceptTouchEvent(true);
            EMSwipeRefreshLayout.RefreshManager refreshManager = null;
            refreshManager = controller.getPageRenderer().getRefreshHeader(controller);
            if (refreshManager != null) {
                ((EMSwipeRefreshLayout) refreshLayout).setRefreshManager(refreshManager);
            }

            if (cardCallback != null && refreshManager == null) {
                EMSwipeRefreshLayout.RefreshManager defaultRefreshManager = cardCallback.getRefreshConfig(controller);
                if (defaultRefreshManager != null) {
                    ((EMSwipeRefreshLayout) refreshLayout).setRefreshManager(defaultRefreshManager);
                }
            }

            ((EMSwipeRefreshLayout) refreshLayout).bindPageContext(controller);

        } else {
            // Refresh layouts of any other type are driven through refreshHelper, which comes from
            // CardCallback.getRefreshStyle.
            refreshHelper.setRefreshing(refreshLayout, false);
            refreshHelper.setListener(refreshLayout, listener);
        }

        // Scene UI styling and the loading view are set up only when a CardCallback service is
        // registered.
        if (cardCallback != null) {
            TraceUtil.beginTrace("ObleVelView#InitView#updateBySceneConfigUI");
            monitor.start("updateSceneConfigUI");
            // A dynamic pull-to-refresh config is applied first, and applySceneUi then skips its
            // own styling because one exists.
            SceneConfigModel.PullToRefresh dynamicPullToRefreshConfig = getDynamicPullToRefreshConfig();
            if (dynamicPullToRefreshConfig != null) {
                applyScenePullToRefresh(dynamicPullToRefreshConfig);
            }

            if (controller.getSceneConfig() != null) {
                applySceneUi(controller.getSceneConfig().getUI());
            }
            monitor.end("updateSceneConfigUI");
            TraceUtil.endTrace();

            TraceUtil.beginTrace("ObleVelView#InitView#loadingView");
            SceneConfigModel.Loading loadingConfig = getLoadingConfig();
            if (!isLoadingDisplayForbidden()) {
                monitor.start("intLoadingView");
                View loadingView1 = null;
                // A "mist" loading config builds a placeholder card from the loading template and
                // the page params. The frame returned here is empty until the asynchronous render
                // adds the MistView.
                if (loadingConfig != null && TextUtils.equals(loadingConfig.type, "mist")) {
                    FrameLayout loadingFrame = new FrameLayout(getContext());
                    loadingFrame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                    CardModel loadingCard = new CardModel(new PageModel(new PageInfoModel("-1", "-1", controller.getSceneName())), null, "ObleVelLoading", "mist");
                    loadingCard.setFields(pageParams);
                    loadingCard.setTemplateRenderFields(pageParams);
                    TemplateModel template = new TemplateModel("mist", loadingConfig.mist.name,
                            loadingConfig.mist.version);
                    template.url = loadingConfig.mist.url;
                    template.md5 = loadingConfig.mist.md5;
                    loadingCard.setTemplate(template);
                    loadingCard.setNeedLoadTemplate(true);
                    // Template loading and mist item creation run on the resource scheduler, and
                    // the view is built on the pre-render executor. Errors are ignored, which
                    // leaves the frame empty.
                    loadingDisposable = Observable.just(loadingCard)
                            .subscribeOn(PageSchedulers.getResourceScheduler())
                            .doOnNext(card -> {
                                TemplateModel template1 = TemplateLoader.loadTemplateNow(this.getObleVelContext(),
                                        loadingCard.getTemplate());
                                loadingCard.setTemplate(template1);
                                loadingCard.setRenderResult(ObleVelMistManager.createMistItemForCard(this.getObleVelContext(),
                                        loadingCard));
                            })
                            .observeOn(PageSchedulers.getPreRenderExecutor())
                            .subscribe(nullData -> {
                                // Kept so destroy can release it through ObleVelMistManager.
                                this.renderResult = (com.lorrezo.android.mist.flex.MistItem) loadingCard.getRenderResult();
                                MistView view = new MistView(getContext());
                                view.setObleVelContext(controller);
                                view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                        LayoutParams.MATCH_PARENT));
                                if (view.prepareRenderResult(loadingCard)) {
                                    view.renderCard(loadingCard);
                                }
                                loadingFrame.addView(view);
                                ObleVelView.this.cardView = view;
                            }, throwable -> {
                            }, () -> {
                            });
                    loadingView1 = loadingFrame;
                } else {
                    // Without a mist config, CardCallback creates the loading view, which may be
                    // null.
                    loadingView1 = cardCallback.createLoadingView(controller, popupLayout);
                }

                if (loadingView1 != null) {
                    // A created loading view is reported to the global CardListener and, when the
                    // lifecycle owner is an ObleVelFragment, to that fragment, before it is added
                    // to popupLayout.
                    CardListener viewCreatedCallback = ObleVelInitializer.instance;
                    if (viewCreatedCallback != null) {
                        viewCreatedCallback.onViewCreated(loadingView1);
                    }
                    LifecycleOwner lifecycleOwner = this.getLifecyleOwner();
                    if (lifecycleOwner instanceof ObleVelFragment) {
                        ((ObleVelFragment) lifecycleOwner).notifyViewCreated(loadingView1);
                    }
                    loadingView = loadingView1;
                    popupLayout.addView(loadingView1);
                }
                monitor.end("intLoadingView");
            }
            TraceUtil.endTrace();
        }

        TraceUtil.beginTrace("ObleVelView#InitView#updatePopup");
        updatePopupMask();
        TraceUtil.endTrace();

        // Popup containers use the popup's content background and other containers use the
        // container background; a missing or invalid color falls back to white. No color is
        // applied when containerParams is null.
        if (containerParams != null) {
            if (containerParams.getPopup() == null) {
                applyBackgroundColor(containerParams.getBackgroundColor(), Color.WHITE);
            } else {
                applyBackgroundColor(containerParams.getPopup().getContentBackgroundColor(), Color.WHITE);
            }
        }
        TraceUtil.endTrace();
    }

    /**
     * The controller gets the first chance to handle back; otherwise a popup starts its exit
     * animation. Returns false when neither applies, which leaves back handling to the caller.
     */
    public boolean handleBackPress() {

        if (this.controller != null) {

            if (this.controller.handleBackPressed()) {
                //处理了后退 就return
                return true;
            }

        }

        if (startPopupExitAnimation()) {

            return true;
        }
        return false;
    }

    /**
     * Returns the oldest cached view of the type, or null when none is cached or the type is
     * unknown.
     */
    public View obtainCachedView(String type) {
        LinkedBlockingQueue<View> queue = cachedViews.get(type);
        if (queue == null) {
            return null;
        }
        return queue.poll();
    }

    /**
     * Appends the view to its type's queue, creating the queue on first use. Views stay until they
     * are obtained or destroy clears the map.
     */
    public void cacheView(String type, View view) {
        LinkedBlockingQueue<View> queue = cachedViews.get(type);
        if (queue == null) {
            queue = new LinkedBlockingQueue<>();
            cachedViews.put(type, queue);
        }
        queue.offer(view);
    }

    /**
     * The posted event lets listeners re-read the load-more settings; this requires the controller
     * to exist.
     */
    public void setLoadMoreConfig(SceneConfigModel.LoadMore loadMoreConfig) {
        this.loadMoreConfig = loadMoreConfig;
        this.controller.getEventBus().post(Message2.ofSelf("on-refresh-loadmore"));
    }

    /**
     * "transparent" matches case-insensitively. A null or unparseable string keeps defColor; for
     * example, "#FF0000" gives opaque red while "bad" gives defColor.
     */
    public void applyBackgroundColor(String backgroundColor, int defColor) {
        int backgroundColorInt = defColor;
        try {
            if (TextUtils.equals(backgroundColor.toLowerCase(Locale.ROOT), "transparent")) {
                backgroundColorInt = Color.TRANSPARENT;
            } else {
                backgroundColorInt = android.graphics.Color.parseColor(backgroundColor);
            }
        } catch (Exception e) {
            // ignore
        }
        setLayoutBackgroundColor(backgroundColorInt);
    }

    @Override
    public void scrollToPosition(int position, int offset) {
        if (this.layoutAdapter != null) {
            this.layoutAdapter.scrollToPosition(position, offset);
        }
    }

    @Override
    public void scrollToCard(String cardId, int offset) {
        if (this.layoutAdapter != null) {
            this.layoutAdapter.scrollToCard(cardId, offset);
        }
    }

    @Override
    public void smoothScrollToPosition(int position, int duration, int offset) {
        if (this.layoutAdapter != null) {
            this.layoutAdapter.smoothScrollToPosition(position, duration, offset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The controller sees every touch first, and a TouchInterceptor returning true consumes
        // the event before any child view receives it.
        if (null != controller) {
            controller.dispatchOnTouch(ev);
        }
        if (touchInterceptor != null && touchInterceptor.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View getContainerView() {
        return this;
    }

    public PageHost getObleVelContext() {
        return controller;
    }

    public ObleVelController getlMagexController() {
        return controller;
    }

    /**
     * Clears the error state by removing the error view and re-enabling the swipe layout. It does
     * nothing when the scene config forbids showing errors.
     */
    @Override
    public void startRefresh() {
        if (isErrorDisplayForbidden()) {
            return;
        }

        if (errorView != null) {
            popupLayout.removeView(errorView);
            errorView = null;
        }

        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * Only popup containers close. An animated close runs the exit animation; an immediate close
     * runs the same end logic directly, finishing the activity for a top-level page and running
     * closeAction for a nested one.
     */
    public void closePopup(boolean animated) {
        if (containerParams != null && containerParams.getPopup() != null) {
            if (animated) {
                startPopupExitAnimation();
            } else {
                if (controller != null) {
                    if (controller.getParentPage() == null) {
                        ActivityUtils.getActivity(getContext()).finish();
                    } else {
                        if (closeAction != null) {
                            closeAction.run();
                        }
                    }

                }
            }
        }
    }

    /**
     * Releases resources in this order: page-destroy notice for top-level pages, card detach, the
     * loading subscription and mist item, the controller, the pre-create subscription, nested
     * containers, then the view cache. It requires a controller.
     */
    public void destroy() {
        if (controller != null && controller.getParentPage() == null) {
            PageListenerProxy.getInstance().onPageDestroy(this);
        }
        CardCallback cardCallback = ObleVelInitializer
                .getService(CardCallback.class);

        if (cardCallback != null) {
            cardCallback.onCardDetach(controller);
        }

        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            this.loadingDisposable.dispose();
        }

        ObleVelMistManager.destroyMistItem(this.renderResult);
        controller.destroy();

        if (preCreateDisposable != null && !preCreateDisposable.isDisposed()) {
            ObleVelLogger.debugLog("PreCreateObleVelView", "dispose");
            preCreateDisposable.dispose();
        }

        // Each nested container is destroyed recursively before the map is cleared.
        if (subContainers.size() > 0) {
            for (String sceneName : subContainers.keySet()) {
                subContainers.get(sceneName).destroy();
            }

            subContainers.clear();
        }

        cachedViews.clear();
    }

    /**
     * Forwarded to the controller if one exists. Before that, it is stored for initController's
     * preload and monitor lookups.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (controller != null) {
            controller.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Called when loading ends. The refresh indicator stops unless a refresh is pending. If
     * loading display is forbidden, the method only stops the indicator and returns. If the
     * renderer reports canRefresh, the loading view is left as it is. Otherwise a top-level
     * progressHud page detaches the callback, the loading view is hidden, and the swipe layout is
     * re-enabled.
     */
    @Override
    public void onPageLoaded() {
        if (!this.pendingRefresh) {
            if (refreshLayout instanceof EMSwipeRefreshLayout) {
                ((EMSwipeRefreshLayout) refreshLayout).setRefreshing(false);
            } else {
                refreshHelper.updateState(refreshLayout, false, false);
            }
        }
        if (isLoadingDisplayForbidden()) {
            if (refreshLayout instanceof EMSwipeRefreshLayout) {
                ((EMSwipeRefreshLayout) refreshLayout).setRefreshing(false);
            } else {
                refreshHelper.updateState(refreshLayout, false, false);
            }
            return;
        }

        if (controller.getPageRenderer().canRefresh(controller)) {
            return;
        }

        if (controller.getParentPage() == null) {
            if (containerParams != null && TextUtils.equals(containerParams.getLoadingType(), "progressHud")) {
                CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
                if (cardCallback != null) {
                    cardCallback.onCardDetach(getObleVelContext());
                }
            }
        }

        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            refreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        showError(throwable, null);
    }

    @Override
    public void stopPullToRefresh() {
        // Does nothing before initView has assigned the refresh layout.
        if (refreshLayout == null) {
            return;
        }

        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            ((EMSwipeRefreshLayout) refreshLayout).setRefreshing(false);
        } else {
            refreshHelper.updateState(refreshLayout, false, false);
        }
    }

    @Override
    public void setRefreshEnable(boolean enabled) {
        // Passing true tries the popup exit animation and falls back to closePage for non-popup
        // containers; passing false closes the page directly.
        if (enabled) {
            if (!startPopupExitAnimation()) {
                closePage();
            }
        } else {
            closePage();
        }
    }

    @Override
    public void setScrollVerticallyEnable(boolean enable) {
        if (this.layoutAdapter != null) {
            this.layoutAdapter.setScrollEnabled(enable);
        }
    }

    /**
     * The explicitly set config wins. Nested containers then use the card model's config, which
     * needs the cardModel set by attachCard; a top-level page with nothing set gets null.
     */
    public SceneConfigModel.LoadMore getDynamicLoadMoreConfig() {
        if (loadMoreConfig != null) {
            return loadMoreConfig;
        }
        if (getObleVelContext().getParentPage() != null) {
            return cardModel.getDynamicLoadMoreConfig();
        }
        return null;
    }

    /**
     * The config stored by applyScenePullToRefresh wins, followed by the card model's config; with
     * neither, the result is null.
     */
    public SceneConfigModel.PullToRefresh getDynamicPullToRefreshConfig() {
        if (pullToRefreshConfig != null) {
            return pullToRefreshConfig;
        }
        if (cardModel != null) {
            return cardModel.getDynamicPullToRefreshConfig();
        }
        return null;
    }

    @Override
    public void applyScenePullToRefresh(SceneConfigModel.PullToRefresh pullToRefresh) {

        // Stores the config even when it is null, which clears an earlier one. Visibility changes
        // only when show is set; a null show keeps the current state.
        this.pullToRefreshConfig = pullToRefresh;
        applyRefreshStyle(pullToRefresh);
        if (pullToRefresh != null && pullToRefresh.show != null) {
            pullRefreshShown = pullToRefresh.show;
            if (this.refreshLayout instanceof EMSwipeRefreshLayout) {
                ((EMSwipeRefreshLayout) refreshLayout).setPullRefreshEnable(pullRefreshShown);
            } else {

                refreshHelper.setRefreshing(refreshLayout, pullRefreshShown);
            }

        }
    }

    @Override
    public void applyPullToRefresh(PullToRefresh pullToRefresh) {

        // A dynamic config that already sets show takes priority, so the page-data value is
        // ignored. A null argument hides pull-to-refresh.
        SceneConfigModel.PullToRefresh dynamicPullToRefreshConfig = getDynamicPullToRefreshConfig();
        if (dynamicPullToRefreshConfig != null && dynamicPullToRefreshConfig.show != null) {
            return;
        }

        boolean show = pullToRefresh != null && pullToRefresh.isShow();
        ObleVelLogger.infoLog("ObleVelView", "updateRefresh " + show);
        pullRefreshShown = show;
        if (this.refreshLayout instanceof EMSwipeRefreshLayout) {
            ((EMSwipeRefreshLayout) refreshLayout).setPullRefreshEnable(show);
        } else {

            refreshHelper.setRefreshing(refreshLayout, pullRefreshShown);
        }
    }

    /**
     * Replaces any earlier error view (removed through startRefresh) with a new one inside a
     * NestedScrollView that fills the viewport. The renderer's error view is preferred and
     * CardCallback's is the fallback. With neither, no view is added, but the swipe layout is
     * still disabled.
     */
    @Override
    public void showError(Throwable throwable, RectOffset margin) {
        if (isErrorDisplayForbidden()) {
            return;
        }

        startRefresh();

        NestedScrollView scrollView = new NestedScrollView(getContext());
        scrollView.setFillViewport(true);

        LinearLayout contentLinearlayout = new LinearLayout(getContext());
        contentLinearlayout.setOrientation(LinearLayout.VERTICAL);
        View errorContent = controller.getPageRenderer().createErrorView(this.controller, popupLayout, throwable);

        if (errorContent == null) {
            CardCallback cardCallback = ObleVelInitializer
                    .getService(CardCallback.class);

            if (cardCallback != null) {
                errorContent = cardCallback.createErrorView(controller, contentLinearlayout, throwable);
            }
        }

        if (errorContent != null) {

            contentLinearlayout.addView(errorContent, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(contentLinearlayout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            if (margin != null) {
                lp.leftMargin = margin.getLeft();
                lp.topMargin = margin.getTop();
                lp.rightMargin = margin.getRight();
                lp.bottomMargin = margin.getBottom();
            }
            popupLayout.addView(scrollView, lp);
            errorView = scrollView;
        }


        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void renderCard(String cardType, int index, int offset)
            throws ObleVelCardNotFoundException {
        // Delegates to the body adapter's smoothScrollToCard and does nothing before the adapter
        // exists.
        if (layoutAdapter != null) {
            layoutAdapter.smoothScrollToCard(cardType, index, offset);
        }
    }

    @Override
    public void applySceneUi(SceneConfigModel.UI cfg) {

        if (cfg == null) {
            return;
        }
        // Styles only an EMSwipeRefreshLayout and only when no dynamic config exists, so dynamic
        // styling applied earlier is not overwritten.
        if (refreshLayout instanceof EMSwipeRefreshLayout && getDynamicPullToRefreshConfig() == null) {
            SceneConfigModel.PullToRefresh pullToRefresh = findPullToRefreshConfig(cfg, cardModel);
            applyRefreshStyle(pullToRefresh);
        }
    }

    /**
     * Copies titles, colors, padding and trigger threshold into the refresh manager, and does
     * nothing without a manager or a config.
     */
    private void applyRefreshStyle(SceneConfigModel.PullToRefresh pullToRefresh) {
        if (!(refreshLayout instanceof EMSwipeRefreshLayout)) {
            return;
        }

        EMSwipeRefreshLayout.RefreshManager refreshManager = ((EMSwipeRefreshLayout) refreshLayout)
                .getRefreshManager();
        if (refreshManager == null || pullToRefresh == null) {
            return;
        }

        refreshManager.setHintText(pullToRefresh.title);
        refreshManager.setRefreshingText(pullToRefresh.normalTitle);
        refreshManager.setCompleteText(pullToRefresh.refreshingTitle);
        refreshManager.setPullText(pullToRefresh.loosenRefreshTitle);

        // Bad color strings are logged and skipped, so the other settings still apply.
        try {
            refreshManager.setAccentColor(Color.parseColor(pullToRefresh.titleColor));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            refreshManager.setPrimaryColor(Color.parseColor(pullToRefresh.backgroundColor));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        refreshManager.setRefreshViewPadding(pullToRefresh.leftMargin, pullToRefresh.rightMargin);

        int trigerThreshold = pullToRefresh.trigerThreshold;
        // A threshold of 0 or less keeps the manager's current drag distance.
        if (trigerThreshold > 0) {
            refreshManager.setTotalDragDistance(trigerThreshold);
        }

    }

    /**
     * Shows the loading state. It does nothing when loading display is forbidden or the renderer
     * intercepts. A top-level progressHud page shows loading through CardCallback and hides the
     * inline view; other pages position and show the inline loading view. The swipe layout is
     * disabled while loading.
     */
    @Override
    public void renderData(Map<String, Object> fields, RectOffset margin) {
        if (isLoadingDisplayForbidden()) {
            return;
        }

        if (controller.getPageRenderer().onUrlIntercept(controller, null)) {
            return;
        }

        if (controller.getParentPage() == null && containerParams != null
                && TextUtils.equals(containerParams.getLoadingType(), "progressHud")) {
            CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
            PageHost host1 = this.getObleVelContext();
            if (cardCallback != null) {
                cardCallback.onCardUpdate(host1, null);
            }
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
        } else {
            if (loadingView != null) {
                // The cast assumes margin layout parameters. A null margin resets all sides to
                // zero, so an earlier offset does not carry over.
                MarginLayoutParams lp = (MarginLayoutParams) loadingView.getLayoutParams();
                if (margin == null) {
                    lp.leftMargin = 0;
                    lp.topMargin = 0;
                    lp.rightMargin = 0;
                    lp.bottomMargin = 0;
                } else {
                    lp.leftMargin = margin.getLeft();
                    lp.topMargin = margin.getTop();
                    lp.rightMargin = margin.getRight();
                    lp.bottomMargin = margin.getBottom();
                }
                loadingView.requestLayout();
                loadingView.setVisibility(VISIBLE);

                if (cardView != null) {
                    CardModel loadingCard = cardView.getCardModel();
                    // The page params are overlaid with fields, and the mist loading card
                    // re-renders only when the merged map differs from what it last rendered.
                    // Calling twice with the same fields therefore updates the card once.
                    Map<String, Object> fieldPndJos = new HashMap<>(pageParams);
                    if (fields != null) {
                        fieldPndJos.putAll(fields);
                    }
                    if (loadingCard.getTemplateRenderFields().equals(fieldPndJos)) {
                        return;
                    }
                    loadingCard.setTemplateRenderFields(fieldPndJos);
                    cardView.updateTemplateData(loadingCard);
                }
            }
        }

        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public boolean isDataReady() {
        // With an EMSwipeRefreshLayout, this is true only when the layout is enabled and pull is
        // enabled. renderData and showError disable the layout, while onPageLoaded and
        // startRefresh can enable it again. Otherwise it returns the last requested visibility.
        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            return refreshLayout.isEnabled() && ((EMSwipeRefreshLayout) refreshLayout)
                    .isPullRefreshEnabled();
        }
        return pullRefreshShown;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Recomputes the popup size for the new screen dimensions, then asks the controller to
        // refresh.
        updatePopupLayout();
        controller.refresh(false, true);
    }

    @Override
    public void dispatchConfigurationChanged(Configuration configuration) {
        // Configuration changes are not passed on to child views
    }

    public void setLoadMorePullTriggerEventTheshold(int theshold) {
        // Applies only when the refresh layout is an EMSwipeRefreshLayout whose load-more manager
        // is a LoadMoreFooter.
        if (!(refreshLayout instanceof EMSwipeRefreshLayout)) {
            return;
        }
        EMSwipeRefreshLayout.RefreshManager loadMoreManager = ((EMSwipeRefreshLayout) refreshLayout).getLoadMoreManager();
        if (loadMoreManager instanceof LoadMoreFooter) {
            ((LoadMoreFooter) loadMoreManager).setTriggerOffset(theshold);
        }
    }

    public void setLoadMorePullUpEnable(boolean enable) {
        // Only an EMSwipeRefreshLayout supports this; other refresh layouts ignore it.
        if (refreshLayout instanceof EMSwipeRefreshLayout) {
            ((EMSwipeRefreshLayout) refreshLayout).setLoadMoreEnable(enable);
        }
    }

    @Override
    public void setLayoutBackgroundColor(int color) {
        // Colors popupLayout rather than this view, so a popup mask beside it keeps its own color.
        popupLayout.setBackgroundColor(color);
    }

    public void showDefaultLoading() {
        // Same as renderData with no extra fields and zero margins.
        renderData(null, null);
    }

    public View getLoadingView() {
        return this.loadingView;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Returns this for chaining; the action runs when a nested popup closes.
     */
    public ObleVelView setOnPopupClosed(Runnable action) {
        this.closeAction = action;
        return this;
    }

    public ObleVelView setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
        return this;
    }

    @Override
    public LifecycleOwner getLifecyleOwner() {
        return this.lifecycleOwner;
    }

    public CardModel getContainerCardModel() {
        return this.cardModel;
    }

    /**
     * Returning true consumes the event in dispatchTouchEvent.
     */
    public interface TouchInterceptor {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Returning true means the listener handled the close, and the activity is not finished.
     */
    public interface OnCloseListener {
        boolean onClose();
    }

    /**
     * Holds the view through a WeakReference, so a pending load does not keep it reachable, and
     * does nothing once the view is collected. On failure it ends the loading state and then
     * reports a missing scene config.
     */
    public static final class LoadErrorHandler implements Consumer<Throwable> {
        final WeakReference<ObleVelView> viewRef;

        public LoadErrorHandler(ObleVelView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            ObleVelView view = viewRef.get();
            if (view == null) {
                return;
            }

            view.onPageLoaded();
            view.reportMissingSceneConfig();
        }
    }

    /**
     * Holds the view weakly. Once the template is ready, it starts loading page data through the
     * controller.
     */
    public static final class TemplateLoadHandler implements Consumer<TemplateModel> {
        final WeakReference<ObleVelView> viewRef;

        public TemplateLoadHandler(ObleVelView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void accept(TemplateModel templateModel) throws Exception {
            ObleVelView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.controller.initPageData();
        }
    }
}
