/*
 * Wraps one card view in a frame that can put off real rendering until the card is on screen.
 * attachContainer sets the page host, bindType/bindTypeWithLayoutParams put the card view in as
 * child 0, and updateCardModel binds a model and then either renders at once through realRender or
 * shows a placeholder and keeps a pendingRender task. While a task is pending, page events, global
 * layout passes and view animation frames call runPendingIfVisible, which runs the task once
 * isCardVisible reports the card visible. Timing from bind, beforeRender and realRender is summed
 * and reported through the page Monitor, and the loader callbacks are told when an update starts
 * and ends.
 */
package app.holder;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.node.LayoutTransitionHost;
import com.lorrezo.android.mist.util.LayoutTransitionUtil;

import app.card.ViewCardComponent;
import app.card2.ViewCard;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.log6.ControllerUtils;
import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;
import app.log6.TraceUtil;
import app.log6.ViewUtil;
import binder.MistView;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.model.StickyOptions;
import me.ele.android.oblevel.render.impl.StickyManager;
import me.ele.android.oblevel.render.impl.card.listcard.LoadMoreCard;

/**
 * 卡片容器视图：持有卡片视图，并支持在卡片可见时再进行渲染
 */
public class ObleVelCardView extends RoundClipLayout implements MessageSubscriber, LayoutTransitionHost {
    /**
     * Placeholder height used by renderPending when the model has no earlier render result, so an
     * unrendered card still takes up space.
     */
    private static final int EMPTY_VIEW_HEIGHT = ViewUtil.dpToPxInt(200);
    private ViewCardComponent bindCard;
    private View cardView;
    /**
     * Package-private; null before the first updateCardModel and after clearCardModel, so every
     * reader checks it first.
     */
    CardModel cardModel;
    private PageHost container;
    private StickyManager stickyManager;
    /**
     * Kept from bindTypeWithLayoutParams so realRender can give a pre-created view the same layout
     * as the view it replaces.
     */
    private ViewGroup.LayoutParams cardLayoutParams;

    /**
     * Last measured size while a child was present; onMeasure reports it while the view has no
     * children, so the list does not jump while the card view is being swapped.
     */
    int cachedWidth;
    int cachedHeight;
    /**
     * Screen height taken in attachContainer, used by isCardVisible when the page view reports a
     * height of 0.
     */
    int screenHeight;

    /**
     * Placeholder shown by renderPending and removed by realRender; created in attachContainer.
     */
    private View emptyView;
    /**
     * Non-null only while a render is put off; realRender and updateCardModel clear it, and every
     * visibility path tests it first, so it runs at most once per model.
     */
    private Runnable pendingRender;
    private long beforeRenderCost;
    /**
     * Duration of the last beforeRender or realRender step; beforeRenderCost keeps the
     * beforeRender part so commitMonitor can report both.
     */
    private long renderDuration;
    /**
     * Time from attachContainer to the end of view creation; commitMonitor adds it to the render
     * time, and realRender resets it to 0, so only the first render after a bind includes creation
     * cost.
     */
    private long renderCost;
    private long bindStartTime;
    private long bindEndTime;

    public ObleVelCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Added only by registerListeners, so it checks visibility on each layout pass just while a
     * render is pending.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            runPendingIfVisible();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ObleVelLogger.debugLog("ObleVelCardViewWindow", "onAttachedToWindow index = " + (cardModel != null ? cardModel.getRenderIndex() : "unknow"));
        // onDetachedFromWindow dropped every listener, so a render that is still pending needs
        // them back to ever run.
        if (pendingRender != null) {
            registerListeners();
        }
        // Needs container set, so attachContainer must run before the view is attached.
        container.getEventBus().register("on-page-layout-changed", this);
        // Frames of a property animation on this view can move it on screen without a scroll
        // event, so each frame checks the pending render again and, for a load-more card that is
        // now visible, asks for more items.
        animate().setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                runPendingIfVisible();
                // 动画过程中列表卡片可见时触发加载更多
                if (cardModel != null && cardModel.getBindCard() instanceof LoadMoreCard && isCardVisible()) {
                    ((LoadMoreCard) cardModel.getBindCard()).dispatchLoadMore();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow so a detached view gets no bus messages and keeps no
        // animation callback.
        container.getEventBus().unregister("on-page-layout-changed", this);
        unregisterListeners();
        removeCallbacks(checkVisibleRunnable);
        animate().setUpdateListener(null);
        ObleVelLogger.debugLog("ObleVelCardViewWindow", "onDetachedFromWindow index = " + (cardModel != null ? cardModel.getRenderIndex() : "unknow"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without children the frame measures its cached size, but only once a card view exists
        // and at least one cached dimension is non-zero; e.g. a cached 1080x600 stays 1080x600
        // while the card view is out, while 0x0 falls back to normal measuring.
        if (getChildCount() == 0) {
            if (cardView == null) {
                // 没有子元素，也没有缓存
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            if (cachedWidth == 0 && cachedHeight == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // 子元素更新中，使用缓存的视图尺寸
            setMeasuredDimension(cachedWidth, cachedHeight);
        } else {
            // 有子元素，更新缓存
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            cachedWidth = getMeasuredWidth();
            cachedHeight = getMeasuredHeight();
        }

        // Item height is written only while it is still 0, so the first measured height sticks and
        // renderPending can later size the placeholder to match.
        if (cardModel != null && cardModel.getItemHeight() == 0) {
            cardModel.setItemHeight(getMeasuredHeight());
        }
    }

    @Override
    public void onMessage(PageHost host, Message2 message) {
        // Layout change first updates the corners and then falls through on purpose into the same
        // visibility check as the scroll events.
        switch (message.getType()) {
            case "on-page-layout-changed":
                if (ObleVelInitializer.isDevToolsEnabled()) {
                    ObleVelLogger.debugLog("ObleVelCardView", "WhiteBug onMessage " + (cardModel != null ? cardModel.getId() : "null") + " page-layout-changed" + " isParent = " + (container.getParentPage() == null));
                }
                updateCardCornerRadius();
                // 继续执行下面的可见性检查
            case "on-outside-scroll-view-scrolling":
            case "on-tab-scrolling":
            case "on-page-scroll": {
                // Messages from a top-level page reach every card; messages from a nested page
                // only reach cards whose container is that page.
                boolean isParent = message.getHost().getParentPage() == null;
                if (isParent || container == message.getHost()) {
                    // 顶层页面不处理 tab 滚动消息
                    if (TextUtils.equals(message.getType(), "on-tab-scrolling") && container.getParentPage() == null) {
                        return;
                    }
                    runPendingIfVisible();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 判断当前的卡片是否可见
     */
    private boolean isCardVisible() {
        // 页面指定了最大可见高度时，按屏幕位置判断
        int maxVisibleHeight = container.getPageParams().getMaxVisibleHeight();
        // With a max visible height, only body cards use the screen test: with screen height 2000
        // and maxVisibleHeight 500, visibleMaxHeight is 1500, so a card whose top is at y=1400 is
        // visible and one at y=1600 is not. This branch returns at once and never reaches the
        // rectangle test.
        if (maxVisibleHeight > 0 && getCardModel() != null && getCardModel().getPositionType() == PositionType.BODY) {
            int visibleMaxHeight = ((ObleVelController) container).getMistContext().getScreenHeight() - maxVisibleHeight;
            getLocationOnScreen(locationOnScreen);
            boolean isShow = locationOnScreen[1] < visibleMaxHeight;
            if (isShow) {
                if (ObleVelInitializer.isDevToolsEnabled()) {
                    ObleVelLogger.debugLog("ObleVelCardView", "WhiteBug checkInVisible " + cardModel.getId() + "location = " + locationOnScreen[1] + ", visibleMaxHeight = " + visibleMaxHeight + ", isShow = " + isShow);
                }
            }
            return isShow;
        } else {
            // Window test: visible when the bottom edge is below 0 and the top is no lower than
            // the page height, e.g. top -100 with height 300 gives bottom 200, which counts as
            // visible.
            int[] location = new int[2];
            getLocationInWindow(location);
            int height = container.getCurrentChild().getView().getHeight();
            int usableHeight = 0;
            if (height > 0) {
                usableHeight = height;
            } else {
                // 页面高度不可用时使用屏幕高度
                usableHeight = screenHeight;
            }
            // A false result here does not return yet; the rectangle test below gets a second
            // chance.
            boolean isShow2 = location[1] + getHeight() > 0 && location[1] <= usableHeight;
            if (isShow2) {
                return true;
            }
        }

        // 位置判断不可见时，再检查可见区域是否与页面相交
        final Rect visibleRect = this.visibleRect;
        final Rect localVisibleRect = this.localVisibleRect;

        // Both rectangles are reused fields, so each check fills them again; an empty rectangle on
        // either side means nothing of the card or page shows.
        container.getCurrentChild().getView().getLocalVisibleRect(visibleRect);
        getLocalVisibleRect(localVisibleRect);
        if (visibleRect.isEmpty() || localVisibleRect.isEmpty()) {
            return false;
        } else {
            return Rect.intersects(visibleRect, localVisibleRect);
        }
    }

    /**
     * Detaches the bound card from the current card view before dropping the model; bindCard and
     * cardView stay set for the next updateCardModel.
     */
    public void clearCardModel() {
        if (cardModel != null) {
            ViewCardComponent card = (ViewCardComponent) cardModel.getBindCard();
            if (card != null && getCardView() != null) {
                card.onDetach(getCardView());
            }
            cardModel = null;
        }
    }

    /**
     * Reused buffers so the frequent visibility checks do not allocate on every scroll event.
     */
    private final int[] locationOnScreen = new int[2];
    private final Rect visibleRect = new Rect();
    private final Rect localVisibleRect = new Rect();

    /**
     * Same check as runPendingIfVisible in Runnable form; onDetachedFromWindow and updateCardModel
     * remove it from the message queue.
     */
    private Runnable checkVisibleRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingRender == null) {
                return;
            }
            if (isCardVisible()) {
                pendingRender.run();
            }
        }
    };

    /**
     * 可见时执行待渲染任务
     */
    private void runPendingIfVisible() {
        if (pendingRender == null) {
            return;
        }
        if (isCardVisible()) {
            pendingRender.run();
        }
    }

    private boolean isBodyPagingEnabled() {
        // Casts the host to ObleVelController, so this only works for hosts of that type; any null
        // in the config chain counts as disabled.
        SceneConfigModel sceneConfig = ((ObleVelController) container).getSceneConfig();
        return sceneConfig != null && sceneConfig.getUI() != null && sceneConfig.getUI().bodyPagingEnable;
    }

    /**
     * 延迟渲染：先显示占位视图，等卡片可见时再真正渲染
     */
    private void renderPending() {
        if (ObleVelInitializer.isDevToolsEnabled()) {
            ObleVelLogger.debugLog("ObleVelCardView", "WhiteBug penndingRender " + (cardModel != null ? cardModel.getId() : "null"));
        }
        // If beforeRender fails, nothing is put off and no placeholder is shown.
        if (!beforeRender()) {
            return;
        }
        // Set before registerListeners so the first event that arrives already finds the task.
        pendingRender = this::realRender;
        registerListeners(); // 注册事件监听器
        // A model rendered before keeps its measured item height for the placeholder, so the list
        // keeps its earlier size; otherwise the fixed 200 dp is used.
        if (cardModel.getRenderResult() != null) {
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            lp.height = cardModel.getItemHeight();
            ObleVelLogger.infoLog("ObleVelCardView", "CardViewRender PenddingRender " + cardModel.getId() + ", index " + cardModel.getRenderIndex() + ", emptyViewHeight1 = " + lp.height);
        } else {
            emptyView.getLayoutParams().height = EMPTY_VIEW_HEIGHT;
            ObleVelLogger.infoLog("ObleVelCardView", "CardViewRender PenddingRender " + cardModel.getId() + ", index " + cardModel.getRenderIndex() + ", emptyViewHeight2 = " + emptyView.getLayoutParams().height);
        }
        emptyView.requestLayout(); // 显示占位信息

        // The placeholder may still be a child from an earlier pending render; adding it twice
        // would throw.
        if (emptyView.getParent() == null) {
            addView(emptyView);
        }

    }

    private void logRenderedHeight() {
        // Only body cards add their item height to the controller's running rendered height.
        if (cardModel.getPositionType() == PositionType.BODY){
            ObleVelController parentPage = (ObleVelController) container;
            parentPage.addChildIndex(cardModel.getItemHeight());
            int screenHeight = container.getMistContext().getScreenHeight();
            boolean isParent = container.getParentPage() == null;
            ObleVelLogger.debugLog("MainRenderedHeight","renderedHeight = "+ parentPage.getAbsoluteChildIndex() + ", screenHeight = "+ screenHeight + ", isParent = " + isParent + ", name = " +cardModel.getName());
        }
    }

    /**
     * 渲染前的准备，返回是否成功
     */
    private boolean beforeRender() {
        // Time of the canScrollUp call goes to both renderDuration and beforeRenderCost, so
        // realRender can report the sum later.
        long begin = SystemClock.uptimeMillis();
        Monitor monitor = getMonitor();
        monitor.start("beforeRender 卡片耗时, " + cardModel.getId());
        // Its boolean decides whether rendering goes on: false stops renderPending and makes
        // updateCardModel call onCardAdded instead of realRender.
        boolean isSuccess = bindCard.canScrollUp(cardView);
        // 统计
        renderDuration = SystemClock.uptimeMillis() - begin;
        monitor.end("beforeRender 卡片耗时, " + cardModel.getId());
        ObleVelLogger.infoLog("ObleVelCardView", "CardViewRender beforeRender " + cardModel.getId() + ", index " + cardModel.getRenderIndex() + ", isSuccess = " + isSuccess + " cost = " + renderDuration);
        beforeRenderCost = renderDuration;
        return isSuccess;
    }

    /**
     * @param cardModel 不能为空
     */
    public void updateCardModel(CardModel cardModel) {
        // Needs container set by attachContainer and a non-null model.
        ObleVelLogger.infoLog("ObleVelCardView", "CardViewRender onUpdate " + cardModel.getId() + ", index " + cardModel.getRenderIndex());
        getMonitor().start("ObleVelCardView " + "updateCardModel " + cardModel.getId());
        // Drops listeners and the pending task of the previous model so an old deferred render
        // cannot run for the new one.
        container.getEventBus().unregister("on-first-usable", this);
        container.getEventBus().unregister("on-page-scroll", this);
        removeCallbacks(checkVisibleRunnable);
        pendingRender = null;
        this.cardModel = cardModel; // 缓存
        Object bindCard = cardModel.getBindCard();
        // 卡片对象可能还未创建，这里创建并绑定数据
        ViewCardComponent card = (ViewCardComponent) bindCard;
        // With no bound card, a new component is resolved and bound; with a card bound to another
        // model (or none), it is rebound; with a card already bound to this model it is reused as
        // is.
        if (card == null) {
            ViewCardComponent component = (ViewCardComponent) ObleVelInitializer.resolveCard(container, cardModel);
            component.bindCard(cardModel);
            bindCard = component;
        } else if (card.getCardModel() == null || card.getCardModel() != cardModel) {
            card.bindCard(cardModel);
            bindCard = card;
        }
        this.bindCard = (ViewCardComponent) bindCard;

        StickyOptions ObleVelSticky = cardModel.getStickyOptions();
        // A render is put off only for a first-time body card of type "mist" that is not sticky,
        // while body paging is off and the page is not visible; all other cases try to render now.
        if (!cardModel.isRenderedBefore() && !ObleVelSticky.isNeedSticky() && !isBodyPagingEnabled() && cardModel.getPositionType() == PositionType.BODY && !container.isPageVisible() && TextUtils.equals(cardModel.getType(), "mist")) {
            renderPending();
        } else {
            if (beforeRender()) {
                realRender();
            } else {
                container.getPageRenderer().onCardAdded(container, cardModel);
            }
        }
        getMonitor().end("ObleVelCardView " + "updateCardModel " + cardModel.getId());
    }

    /**
     * tab 与 container 卡片撑满父容器，其余卡片高度自适应
     *
     * @param type
     * @param cardType
     */
    public void bindType(String type, String cardType) {
        // cardType must be non-null; "tab" and "container" fill the parent both ways, all other
        // types fill the width and wrap the height.
        if (cardType.equals("tab") || cardType.equals("container")) {
            bindTypeWithLayoutParams(type, cardType, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            bindTypeWithLayoutParams(type, cardType, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void bindTypeWithLayoutParams(String viewType, String cardType, ViewGroup.LayoutParams params) {
        this.cardLayoutParams = params;
        startCreateViewMonitor(cardType);
        // Tries the page's pre-built view cache by view type first; only a miss creates a card and
        // inflates its view here.
        View cardView = ((ObleVelView) container.getView()).obtainCachedView(viewType);
        if (cardView == null) {
            // 没有获取到预创建的View，则本地创建。
            ViewCardComponent component = (ViewCardComponent) ObleVelInitializer.createCard(container, cardType, true);
            cardView = component.createView(this);
        } else {
            // 打印日志，从预创建获取成功
            ObleVelLogger.logStream(container.getBizId(), "realTime", "从预创建 View 缓存中获取成功 viewType = " + viewType);
        }
        ObleVelLogger.debugLog("ObleVelCardView", "bindType createCardView");
        if (cardView != null) {
            ObleVelLogger.debugLog("ObleVelCardView", "onBindType this is " + this + ", cardView is " + cardView + ", bindCard = " + this.bindCard + ", type = " + cardType);
            // Wraps the params in FrameLayout params, and the view goes in at index 0 so later
            // children such as the placeholder are drawn above it.
            cardView.setLayoutParams(new FrameLayout.LayoutParams(params));
            this.cardView = cardView;
            addView(cardView, 0);
        }
        // bindStartTime comes from attachContainer, so renderCost spans from attaching the
        // container to the end of view creation.
        bindEndTime = SystemClock.uptimeMillis();
        renderCost = bindEndTime - bindStartTime;
        endCreateViewMonitor(cardType, renderCost);
        // Closes the trace opened by startCreateViewMonitor.
        TraceUtil.endTrace();
    }

    private void startCreateViewMonitor(String cardType) {
        String name = "创建卡片 View 耗时, " + cardType;

        TraceUtil.beginTrace(name);
        getMonitor().start(name);
    }

    // 创建卡片视图阶段的监控记录
    private void endCreateViewMonitor(String cardType, long cost) {
        String name = "创建卡片 View 耗时, " + cardType;
        Monitor monitor = getMonitor();
        monitor.end(name);
        // Time is filed under a top-level or nested-page bucket, chosen by whether the container
        // has a parent page.
        String mistType = container.getParentPage() == null ? "布局卡片耗时" : "子容器布局卡片耗时";
        monitor.addActionTime(mistType, cost);
        ObleVelLogger.debugLog("Monitor", String.format("ObleVelCardView onBindType type is %s , cost %s", cardType, cost));
    }

    private void startUpdateMonitor(long startTime) {
        Monitor monitor = getMonitor();
        // Opens a trace that commitMonitor closes with its second endTrace.
        TraceUtil.beginTrace(getUpdateMonitorType());

        monitor.start(getUpdateMonitorType());
        // 通知外部更新开始
        if (ObleVelInitializer.loader != null) {
            JSONObject rawData = new JSONObject();
            rawData.put("cardType", cardModel.getType());
            ObleVelInitializer.loader.onCardUpdateStart(container.getLifecycleOwner(), this, rawData);
        }
    }

    // 更新卡片视图阶段的监控记录
    private void commitMonitor(boolean isSuccess, long cost) {
        // Its own trace plus the one from startUpdateMonitor are both closed at the end, hence the
        // two endTrace calls.
        TraceUtil.beginTrace("ObleVelCardView#commitMonitor");
        Monitor monitor = getMonitor();
        monitor.end(getUpdateMonitorType());
        String mistType = container.getParentPage() == null ? "布局卡片耗时" : "子容器布局卡片耗时";
        monitor.addActionTime(mistType, cost);

        // Success is reported with onCardRemoved and failure with onCardAdded on the page
        // renderer.
        MonitorUtil.commitCardRender(cardModel, isSuccess, cardModel.getRenderErrorCode(), cost);
        if (isSuccess) {
            container.getPageRenderer().onCardRemoved(container, cardModel);
        } else {
            container.getPageRenderer().onCardAdded(container, cardModel);
        }
        ObleVelLogger.debugLog("Monitor", String.format("ObleVelCardView onUpdateCardModel type is %s , cost %s", cardModel.getName(), cost));
        // Stored render time adds view-creation cost, e.g. cost 12 ms plus renderCost 30 ms gives
        // 42 ms; after the first render renderCost is 0.
        this.cardModel.setRenderTime(cost + renderCost);
        // 更新结束
        if (ObleVelInitializer.loader != null) {
            JSONObject rawData = new JSONObject();
            rawData.put("cardType", cardModel.getType());
            ObleVelInitializer.loader.onCardUpdateEnd(container.getLifecycleOwner(), this, rawData);
        }
        TraceUtil.endTrace();
        TraceUtil.endTrace();
    }

    private Monitor getMonitor() {
        // Uses the container's monitor once first-usable is ready and the current child has no
        // page param value; otherwise the current child's monitor.
        PageHost page = ((ObleVelController) container).isFirstUsableReady() && container.getCurrentChild().getPageParams().getValue() == null ? container : container.getCurrentChild();
        return page.getMonitor();
    }

    private String getUpdateMonitorType() {
        return "更新卡片 View 耗时, " + cardModel.getName();
    }

    /**
     * 执行实际渲染
     */
    public void realRender() {
        // 取消延迟渲染
        unregisterListeners();
        // Clearing pendingRender stops any visibility path from running this method a second time.
        removeCallbacks(pendingRender);
        pendingRender = null;

        // A model cleared by clearCardModel before a deferred render fired ends here with only an
        // error log.
        if (cardModel == null) {
            ObleVelLogger.logErrorMessage("ObleVelCardView", "realRender cardModel is null");
            return;
        }
        cardModel.setRenderedBefore(true);
        long begin = SystemClock.uptimeMillis();
        startUpdateMonitor(begin);

        // A view held by the sticky manager for this model is reused instead of the card's own
        // view.
        View renderingView = stickyManager != null? stickyManager.findCardView(cardModel) : null;
        boolean isSuccess;
        if (renderingView == null) {
            if (ControllerUtils.isPreCreateEnabled(container)) {
                // Lock on the model so taking the pre-created view cannot overlap with whatever
                // code holds the same lock while filling it.
                synchronized (cardModel.getPreCreateViewLock()) {
                    cardModel.setRunMainThread();

                    if (cardModel.getPreCreatedView() != null) {
                        // During a layout pass the InLayout variants change children without
                        // requesting a new layout.
                        if (ControllerUtils.isInLayout(container)) {
                            removeViewInLayout(cardView);
                        } else {
                            removeView(cardView);
                        }
                        cardView = cardModel.getPreCreatedView();
                        // Clearing the model's reference hands the view to this frame so it is
                        // used only once.
                        cardModel.setPreCreatedView(null);
                        if (ControllerUtils.isInLayout(container)) {
                            addViewInLayout(cardView, 0, new FrameLayout.LayoutParams(cardLayoutParams));
                        } else {
                            addView(cardView, 0, new FrameLayout.LayoutParams(cardLayoutParams));
                        }
                        logRenderedHeight();
                        // 使用预创建视图：Mist 视图触发曝光事件，否则清理卡片状态
                        if (cardView instanceof MistView) {
                            ((MistView) cardView).triggerDisplayEvent();
                        } else if (cardModel.getBindCard() instanceof ViewCard) {
                            ((ViewCard) cardModel.getBindCard()).clearState();
                        }
                        ObleVelLogger.infoLog("ObleVelCardView", "CardViewRender onRealRender usePreCreateView " + cardModel.getId() + ", index " + cardModel.getRenderIndex());
                        ObleVelLogger.infoLog("HitPreRender", "hit View id:" + cardModel.getId());
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                }
            } else {
                isSuccess = false;
            }

            // Without a pre-created view, the card's bind step runs on the current card view; its
            // result becomes isSuccess.
            if (cardView != null) {
                cardModel.setExposured(true);

                if (!isSuccess) {
                    // 真正的视图更新
                    isSuccess = bindCard.canScrollDown(cardView);
                    // 打点- 渲染高度打点
                    logRenderedHeight();
                }
            } else {
                // 卡片视图为空，记录渲染错误
                String message = "The card view is null: " + cardModel.getName();
                // With no card view the model gets a render error, isSuccess stays false and that
                // is reported by commitMonitor.
                cardModel.setRenderError("CARD_VIEW_NULL", message);
            }
        } else { // 卡片吸顶复用时走这个分支
            // Sticky path: binds data onto the reused view and makes it the card view, but does
            // not add it as a child here and always reports false.
            bindCard.canScrollDown(renderingView);
            cardView = renderingView;
            isSuccess = false;
        }

        // Placeholder comes out in both paths, using the layout-safe removal during a layout pass.
        if (ControllerUtils.isInLayout(container)) {
            removeViewInLayout(emptyView);
        } else {
            removeView(emptyView);
        }

        updateItemContainerLayoutParams(renderingView != null);
        updateCardCornerRadius();
        long thisCost = SystemClock.uptimeMillis() - begin;
        renderDuration = thisCost;
        // Reported cost is this render plus the earlier beforeRender step.
        commitMonitor(isSuccess, renderDuration + beforeRenderCost);
        ObleVelLogger.infoLog("ObleVelCardView", "CardViewRender onRealRender " + cardModel.getId() + ", index " + cardModel.getRenderIndex() + " cost = " + renderDuration + ", height = " + (getLayoutParams() != null? getLayoutParams().height : 0));
        // Creation cost is counted only once, in the first render after a bind.
        this.renderCost = 0;
    }

    @Override
    public void invalidateLayout() {
        // 移除布局过渡动画
        setLayoutTransition(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * 将卡片视图的宽高同步到容器的布局参数，吸顶卡片使用记录的卡片高度
     */
    private void updateItemContainerLayoutParams(boolean isFromSticky) {
        long startTime = SystemClock.uptimeMillis();
        // No card view means the container keeps its current layout params.
        if (cardView == null) {
            return;
        }
        ViewGroup.LayoutParams containerLp = getLayoutParams();
        ViewGroup.LayoutParams cardLp = cardView.getLayoutParams();
        // Container size follows the card view: a WRAP_CONTENT card makes a WRAP_CONTENT
        // container.
        if (containerLp == null) {
            containerLp = new ViewGroup.LayoutParams(cardLp);
        } else {
            containerLp.width = cardLp.width;
            containerLp.height = cardLp.height;
        }
        StickyOptions ObleVelSticky = cardModel.getStickyOptions();
        // A sticky card with a known item height gets that fixed height, e.g. 300 px, instead of
        // the card's own height.
        if (ObleVelSticky.isNeedSticky() && cardModel.getItemHeight() != 0) {
            containerLp.height = cardModel.getItemHeight();
        }
        ObleVelLogger.infoLog("ObleVelCardView", "updateItemContainerLayoutParams isFromSticky " + isFromSticky + ", height = " + containerLp.height);
        setLayoutParams(containerLp);
        ObleVelLogger.debugLog("ObleVelCardView", String.format("updateItemContainerLayoutParams type is %s , cost %s", (getBindCard() != null && getBindCard().getCardModel() != null) ? getBindCard().getCardModel().getName() : "unknow", SystemClock.uptimeMillis() - startTime));
    }

    @Override
    public void setupLayoutTransition(LayoutTransition customTransition) {
        LayoutTransitionUtil.applyLayoutTransition(this, customTransition);
    }

    public void setStickyManager(StickyManager stickyManager) {
        this.stickyManager = stickyManager;
    }

    public View getCardView() {
        return cardView;
    }

    public ViewCardComponent getBindCard() {
        return bindCard;
    }

    public CardModel getCardModel() {
        return cardModel;
    }

    public void updateCardCornerRadius() {
        CardModel cardModel = getCardModel();
        // Corners are set only for cards inside a "list" parent whose props hold listCornerRadius;
        // load-more cards are skipped.
        if (cardModel == null || TextUtils.equals(cardModel.getType(), "loadMore")) {
            return;
        }

        CardModel parentCard = cardModel.getParentCard();
        if (parentCard == null || !TextUtils.equals(parentCard.getType(), "list")) {
            return;
        }

        JSONObject props = parentCard.getProps();
        if (props == null) {
            return;
        }
        if (!props.containsKey("listCornerRadius")) {
            return;
        }
        // The prop is read in dp and converted to pixels, e.g. 8 dp becomes 8 times the display
        // density.
        int listCornerRadius = ViewUtil.dpToPxInt(props.getIntValue("listCornerRadius"));
        float[] radiusArr;

        // First rendered card gets the radius in the first four entries, the last card in the last
        // four; a single-card list takes the first branch, and middle cards return without calling
        // setRadius, keeping any earlier radius. Expects a non-empty rendered list.
        if (parentCard.getRenderedCardList().get(0) == cardModel) {
            radiusArr = new float[]{
                    listCornerRadius, listCornerRadius, listCornerRadius, listCornerRadius,
                    0, 0, 0, 0
            };

        } else if (parentCard.getRenderedCardList().get(parentCard.getRenderedCardList().size() - 1) == cardModel) {
            radiusArr = new float[]{
                    0, 0, 0, 0,
                    listCornerRadius, listCornerRadius, listCornerRadius, listCornerRadius
            };

        } else {
            return;
        }
        this.setRadius(radiusArr);
    }

    /**
     * Lets outside code ask for the visibility check, e.g. after moving the view without any of
     * the events this view listens to.
     */
    public void refreshVisibility(){
        runPendingIfVisible();
    }

    /**
     * Must run before the view is attached or updateCardModel is called, since nearly every method
     * reads container and the placeholder.
     */
    public void attachContainer(PageHost page){
        bindStartTime = SystemClock.uptimeMillis();
        container = page;
        screenHeight = container.getMistContext().getScreenHeight();
        emptyView = new View(getContext());
        // Default placeholder height is 100 dp; renderPending sets the real height before showing
        // it.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(100.0F)));
    }

    private void registerListeners() {
        // Removing first keeps repeated calls from adding the same bus subscription or layout
        // listener twice.
        unregisterListeners();
        container.getEventBus().register("on-first-usable", this);
        container.getEventBus().register("on-page-scroll", this);
        container.getEventBus().register("on-outside-scroll-view-scrolling", this);
        container.getEventBus().register("on-tab-scrolling", this);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void unregisterListeners() {
        container.getEventBus().unregister("on-first-usable", this);
        container.getEventBus().unregister("on-page-scroll", this);
        container.getEventBus().unregister("on-outside-scroll-view-scrolling", this);
        container.getEventBus().unregister("on-tab-scrolling", this);
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public String toString() {
        return super.toString() + " cardmodel = " + (cardModel != null ? cardModel.getId() : "null");
    }
}
