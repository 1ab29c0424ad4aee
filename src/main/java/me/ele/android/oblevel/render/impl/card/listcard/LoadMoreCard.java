/*
 * Footer card for a paged list that shows loading, retry or no-more states and asks its parent
 * ListCard for the next page. A load starts from a tap on the retry view, from a scroll-to-lower
 * event, or from a scroll event that finds the footer inside the window. dispatchLoadMore filters
 * these triggers through loadingStatus and the model's hasMore before it calls onLoadMore and the
 * parent's autoLoadMore. Each change of loadingStatus also recomputes whether the host view allows
 * a pull-up gesture once nothing more can load. onLoadMore arms a timeout on the main handler that
 * reports failure unless onLoadSucceed or onLoadFailed cancels it first.
 */
package me.ele.android.oblevel.render.impl.card.listcard;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import app.callback2.CardCallback;
import app.card2.ViewCard;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.loadmore.DefaultLoadMoreViewRenderer;
import app.loadmore.LoadMoreViewRenderer;
import app.log6.ObleVelLogger;
import app.log6.ViewUtil;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.model.StickyOptions;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;

public class LoadMoreCard extends ViewCard<View> implements MessageSubscriber {
    private static final String TAG_FE_LOAD_MORE = "loadmoreCard";
    private static final String TAG_LOAD_MORE_BUG = "LoadMoreBug";
    private static final String TAG_LOAD_MORE_PULL_UP = "LoadMorePullUp";
    /**
     * Milliseconds onLoadMore waits before loadTimeoutRunnable reports a failure.
     */
    private static final long TIME_OUT_LTIMIT = 5000;
    /**
     * Load state, one of init, loading, failed or success; loading blocks new dispatches, and both
     * loading and failed turn pull-up off.
     */
    private String loadingStatus = "init";
    /**
     * Shared fallback renderer used when the CardCallback service returns none for the page.
     */
    private static final DefaultLoadMoreViewRenderer DEFAULT_LOADER = new DefaultLoadMoreViewRenderer();
    private LoadMoreViewRenderer loadMoreRenderer;
    /**
     * Last model passed to onCardBind; the rest of the class reads the model through
     * getCardModel().
     */
    private volatile CardModel cardModel2;
    /**
     * Content height taken from the page context in onPageBind; checkTriggerLoadMore treats 0 or
     * less as not visible.
     */
    private int windowHeight;

    /**
     * Applies a load-more config to a rendered footer: a built-in text is kept for any null title,
     * and colours that fail to parse are ignored. With a null config only the default texts are
     * set. The method is static and uses only its arguments, so it serves both onCreateView and
     * the refresh event.
     */
    public static void bindLoadMoreView(LoadMoreViewRenderer loadMoreViewRenderer, View view, SceneConfigModel.LoadMore loadMore) {

        String loadingTitle = "加载中";
        String nomoreTitle = "没有更多了";
        String failTitle = "加载失败,点击重试";
        int titleColor = -1;
        boolean hasTitleColor = false;

        if (loadMore != null) {

            // titleColor is parsed as given, without the # prefixing used for the background; a
            // parse failure leaves hasTitleColor false, so the text colour stays untouched.
            if (!TextUtils.isEmpty(loadMore.titleColor)) {
                try {
                    titleColor = Color.parseColor(loadMore.titleColor);
                    hasTitleColor = true;
                } catch (Throwable e) {
                    // ignore
                }
            }

            if (hasTitleColor) {
                loadMoreViewRenderer.setTextColor(view, titleColor);
            }

            // Only null keeps the default, so an empty string still replaces the built-in title.
            if (loadMore.loadingTitle != null) {
                loadingTitle = loadMore.loadingTitle;
            }

            if (loadMore.nomoreTitle != null) {
                nomoreTitle = loadMore.nomoreTitle;
            }

            if (loadMore.failTitle != null) {
                failTitle = loadMore.failTitle;
            }

            String backgroundColor = loadMore.backgroundColor;
            if (!TextUtils.isEmpty(backgroundColor)) {
                // A bare hex value such as ff0000 becomes #ff0000 before parsing; values that
                // still fail to parse leave the background unchanged.
                if (!backgroundColor.startsWith("#")) {
                    backgroundColor = "#" + backgroundColor;
                }
                try {
                    view.setBackgroundColor(Color.parseColor(backgroundColor));
                } catch (Throwable e) {
                    // ignore
                }
            }

        }

        // These setters run on every call, so a refresh with a null config resets all texts to the
        // defaults.
        loadMoreViewRenderer.setLoadingText(view, loadingTitle);
        loadMoreViewRenderer.setErrorText(view, failTitle);
        loadMoreViewRenderer.setNoMoreText(view, nomoreTitle);
        loadMoreViewRenderer.setRetryText(view, "加载成功");
    }


    /**
     * Attached when the retry state is shown; a tap runs the same checks as an automatic load, and
     * a failed status does not block it.
     */
    private View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dispatchLoadMore();
        }
    };

    /**
     * Posted by onLoadMore; if still pending after the timeout it marks the load failed with
     * showError false.
     */
    private Runnable loadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onLoadFailed(false);
        }
    };

    /**
     * Decides whether the host view's pull-up gesture is enabled. While more data exists, or a
     * load is running or has failed, pull-up is turned off and the config is not consulted.
     * Otherwise pull-up is enabled only when the config type is nomorePullUp, and the config's
     * trigger threshold is passed on. A null config at that point leaves the view unchanged.
     */
    private void updateLoadMoreState(SceneConfigModel.LoadMore loadMore) {
        final CardModel card = getCardModel();
        if (card == null) {
            return;
        }
        ObleVelView view = (ObleVelView) getHost().getView();

        if (card.hasMore() || TextUtils.equals(loadingStatus, "loading") || TextUtils.equals(loadingStatus, "failed")) {
            ObleVelLogger.debugLog(TAG_LOAD_MORE_PULL_UP, "hasMore setEnable false");
            view.setLoadMorePullUpEnable(false);
            return;
        }

        if (loadMore == null) {
            return;
        }

        boolean noMorePullUp = TextUtils.equals(loadMore.type, "nomorePullUp");
        ObleVelLogger.debugLog(TAG_LOAD_MORE_PULL_UP, "hasMore setEnable " + noMorePullUp + "");
        view.setLoadMorePullUpEnable(noMorePullUp);
        view.setLoadMorePullTriggerEventTheshold(loadMore.nomorePullTrigerThreshold);

    }

    @Override
    protected void onPageBind(PageHost pageHost) {
        // A page may supply its own renderer through the CardCallback service; the view and state
        // methods call loadMoreRenderer without a null check, so it always gets a value here.
        loadMoreRenderer = ObleVelInitializer.getService(CardCallback.class).getLoadMoreRenderer(pageHost);
        if (loadMoreRenderer == null) {
            loadMoreRenderer = DEFAULT_LOADER;
        }
        windowHeight = pageHost.getMistContext().getContentHeight();

        // Subscribes to the page events that drive scroll-based loading and sticky padding.
        registerEvents();

    }

    @Override
    protected void onCardUnbind(CardModel cardModel2) {
        // Cancelling the timeout stops a pending runnable from marking this card failed after it
        // is unbound.
        ViewUtil.mainHandler.removeCallbacks(loadTimeoutRunnable);
        unregisterEvents();
        ObleVelLogger.infoLog(TAG_FE_LOAD_MORE,
                getHost().getBizId() + "onDestroy " + ObleVelLogger.getStackTraceString());
    }

    @Override
    protected void onCardBind(CardModel cardModel2) {
        ObleVelLogger.debugLog(TAG_FE_LOAD_MORE,
                getHost().getBizId() + " onUpdateCardModel " + " thread : " + " " + Thread.currentThread().getId() + " :" + cardModel2);
        this.cardModel2 = cardModel2;
    }


    @Override
    protected View onCreateView(ViewGroup viewGroup) {
        // The footer starts hidden and in the loading state; bindContent decides its visibility.
        View view = loadMoreRenderer.createView(getHost(), viewGroup);
        view.setVisibility(View.GONE);
        SceneConfigModel.LoadMore loadMore = ObleVelView.resolveLoadMoreConfig(getHost());
        bindLoadMoreView(loadMoreRenderer, view, loadMore);
        loadMoreRenderer.showLoading(view);
        return view;
    }

    @Override
    protected void onAttachView(View view) {
        super.onAttachView(view);
    }

    /**
     * Runs on each bind: hides the footer when the scene config enables body paging and shows it
     * otherwise. When the model has no more data it shows no-more, recomputes pull-up, and while
     * the page is not visible sets sticky padding with no excluded range. It resubscribes to
     * events and returns true.
     */
    @Override
    protected boolean bindContent(View view, CardModel cardModel2) {
        ObleVelLogger.debugLog(TAG_FE_LOAD_MORE, getHost().getBizId() + " updateView " + view);

        SceneConfigModel.UI ui = getHost().getSceneConfig().getUI();
        boolean bodyPagingEnable = ui != null && ui.bodyPagingEnable;
        if (bodyPagingEnable) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        // Padding is reset before applyStickyPadding may add bottom space, so an earlier padding
        // does not carry over.
        view.setPadding(0, 0, 0, 0);

        // 已经没有更多元素展示没有更多文案
        if (!cardModel2.hasMore()) {
            loadMoreRenderer.showNoMore(view, false);
            ObleVelLogger.debugLog(TAG_LOAD_MORE_PULL_UP, "updateView update");
            updateLoadMoreState(ObleVelView.resolveLoadMoreConfig(getHost()));
            if (!getHost().isPageVisible()) {
                applyStickyPadding(view, cardModel2, null);
            }
        }
        registerEvents();
        return true;
    }

    @Override
    protected void applySticky(View view, boolean visible) {
    }

    /**
     * Does nothing when getExposed() is true. Otherwise it unsubscribes first, so that repeated
     * calls from onPageBind and bindContent start from no subscription for these six event types.
     */
    private void registerEvents() {
        if (getExposed()) {
            return;
        }
        unregisterEvents();
        getHost().getEventBus().subscribe("on-page-scroll", this);
        getHost().getEventBus().subscribe("on-outside-scroll-view-scrolling", this);
        getHost().getEventBus().subscribe("on-page-layout-changed", this);
        getHost().getEventBus().subscribe("on-scroll-to-lower", this);
        getHost().getEventBus().subscribe("on-item-remove", this);
        getHost().getEventBus().subscribe("on-refresh-loadmore", this);
    }

    /**
     * Skipped under the same getExposed() condition as registerEvents.
     */
    private void unregisterEvents() {
        if (getExposed()) {
            return;
        }
        getHost().getEventBus().unsubscribe("on-page-scroll", this);
        getHost().getEventBus().unsubscribe("on-outside-scroll-view-scrolling", this);
        getHost().getEventBus().unsubscribe("on-page-layout-changed", this);
        getHost().getEventBus().unsubscribe("on-scroll-to-lower", this);
        getHost().getEventBus().unsubscribe("on-item-remove", this);
        getHost().getEventBus().unsubscribe("on-refresh-loadmore", this);
    }

    /**
     * Common entry for every load trigger. It returns while loading, without a model, or when the
     * model reports no more data. Otherwise it enters the loading state and asks the parent
     * ListCard, reached through the model's parent card, to load the next page.
     */
    public void dispatchLoadMore() {
        ObleVelLogger.infoLog(TAG_FE_LOAD_MORE,
                getHost().getBizId() + " dispatchLoadMore " + "loadingStatus:" + loadingStatus + " " + "  loadMore :  " + this
        );
        if (loadingStatus.equals("loading")) {
            return;
        }

        if (getCardModel() == null) {
            return;
        }

        if (!getCardModel().hasMore()) {
            return;
        }

        onLoadMore();
        ListCard view = (ListCard) getCardModel().getParentCard().getBindCard();
        view.autoLoadMore();

    }


    /**
     * Ends a load as failed and cancels the timeout. If the model's error has errorCode
     * ERROR_LOADMORE_NO_MORE the footer shows no-more, otherwise retry wired to
     * loadMoreClickListener. showError is passed to the renderer; the timeout passes false. With
     * status failed, updateLoadMoreState turns pull-up off.
     */
    public void onLoadFailed(boolean showError) {
        ViewUtil.mainHandler.removeCallbacks(loadTimeoutRunnable);
        this.loadingStatus = "failed";
        ObleVelLogger.infoLog(TAG_FE_LOAD_MORE,
                getHost().getBizId() + " onLoadFailed " + " loadingStatus:" + loadingStatus + " " + "  loadMore :  " + this +
                        ", cardView = " + getContentView()
        );
        if (getContentView() != null) {
            if (getCardModel().getError() != null &&
                    TextUtils.equals(getCardModel().getError().getString("errorCode"), "ERROR_LOADMORE_NO_MORE")) {
                loadMoreRenderer.showNoMore(getContentView(), showError);
            } else {
                loadMoreRenderer.showRetry(getContentView(), showError, loadMoreClickListener);
            }
        }

        updateLoadMoreState(ObleVelView.resolveLoadMoreConfig(getHost()));
    }

    /**
     * Cancels any earlier timeout before posting a new one, so one at most is pending. Status
     * becomes loading before updateLoadMoreState runs, which then disables pull-up.
     */
    public void onLoadMore() {
        ViewUtil.mainHandler.removeCallbacks(loadTimeoutRunnable);
        loadingStatus = "loading";
        updateLoadMoreState(ObleVelView.resolveLoadMoreConfig(getHost()));
        ObleVelLogger.infoLog(TAG_FE_LOAD_MORE,
                getHost().getBizId() + " onLoadMore " + " loadingStatus:" + loadingStatus + " " + "  loadMore :  " + this +
                        ", cardView = " + getContentView()
        );
        if (getContentView() != null) {
            loadMoreRenderer.showLoading(getContentView());
        }
        // If neither onLoadSucceed nor onLoadFailed runs within 5000 ms, loadTimeoutRunnable
        // reports a failure.
        ViewUtil.mainHandler.postDelayed(loadTimeoutRunnable, TIME_OUT_LTIMIT);
    }

    /**
     * Marks the load successful and, after 100 ms on the main handler, updates the footer from the
     * model: no-more plus a pull-up recompute when hasMore is false, loading otherwise. With no
     * content view nothing is scheduled and the footer stays as it is.
     */
    public void onLoadSucceed(final boolean showNoMore) {
        ViewUtil.mainHandler.removeCallbacks(loadTimeoutRunnable);
        loadingStatus = "success";
        ObleVelLogger.infoLog(TAG_FE_LOAD_MORE,
                getHost().getBizId() + " onLoadSucceed " + "loadingStatus:" + loadingStatus + " " + "  loadMore :  " + this +
                        ", cardView = " + getContentView()
        );
        if (getContentView() != null) {

            ViewUtil.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks state again, since a new load or an unbind may
                    // happen within the 100 ms; any status other than success makes it return.
                    if (!(loadingStatus == "success" && getCardModel() != null && getContentView() != null)) {
                        ObleVelLogger.debugLog(TAG_LOAD_MORE_BUG,
                                "callback onLoadSucceed return loadingStatus is " + loadingStatus + ", cardmodel = " + (getCardModel() == null ? "null" : "not null") + ", cardView is " + getContentView());
                        return;
                    }

                    if (!getCardModel().hasMore()) {
                        // 底部加载出来的又是完成 没有更多了 直接显示没有更多
                        ObleVelLogger.debugLog(TAG_LOAD_MORE_BUG,
                                "callback onLoadSucceed completed");
                        loadMoreRenderer.showNoMore(getContentView(), showNoMore);

                        ObleVelLogger.debugLog(TAG_LOAD_MORE_PULL_UP, "success update");
                        updateLoadMoreState(ObleVelView.resolveLoadMoreConfig(getHost()));

                    } else {
                        ObleVelLogger.debugLog(TAG_LOAD_MORE_BUG,
                                "callback onLoadSucceed success");
                        // With more data the footer stays in loading, ready for the next scroll
                        // trigger.
                        loadMoreRenderer.showLoading(getContentView());
                    }
                }
            }, 100);
        } else {
            // cardview == null, 无法end loadMore
            ObleVelLogger.debugLog(TAG_LOAD_MORE_BUG,
                    "callback onLoadSucceed cardview is null");
        }
    }

    @Override
    public void onMessage(PageHost pageHost, Message2 msg) {
        // Routes bus events: scroll events test footer visibility, scroll-to-lower loads directly,
        // refresh rebinds texts and pull-up from the view's dynamic config, and layout or
        // item-removal events recompute sticky padding with the message data as the excluded
        // range.
        switch (msg.getType()) {
            case "on-page-scroll":
            case "on-outside-scroll-view-scrolling":
                checkTriggerLoadMore();
                break;
            case "on-refresh-loadmore":
                if (getHost().getView() instanceof ObleVelView) {
                    bindLoadMoreView(loadMoreRenderer, getContentView(), ((ObleVelView) getHost().getView()).getDynamicLoadMoreConfig());
                }
                ObleVelLogger.debugLog(TAG_LOAD_MORE_PULL_UP, "onRefreshApiCalled update");
                updateLoadMoreState(((ObleVelView) getHost().getView()).getDynamicLoadMoreConfig());
                break;
            case "on-scroll-to-lower":
                dispatchLoadMore();
                break;
            case "on-page-layout-changed":
            case "on-item-remove":
                // The message data is read as a map with positionStart and itemCount, or null for
                // no excluded range.
                applyStickyPadding(getContentView(), getCardModel(), ((Map<String, Object>) msg.getData()));
                break;
            default:
                break;
        }
    }

    /**
     * 存在吸顶元素且其后的卡片高度未填满列表时, 为 loadmore 视图补足底部 padding
     */
    private void applyStickyPadding(View loadMoreView, CardModel cardModel, Map<String, Object> stickyIndex) {
        // Runs only while the page is not visible, the same condition bindContent checks.
        if (getHost().isPageVisible()) {
            return;
        }

        // The body container's card list gives the order of cards before the footer, and its
        // measured height is the space to fill.
        RecyclerViewLayoutAdapter adapter = (RecyclerViewLayoutAdapter) getHost().getBridge().getBodyContainer();
        List<CardModel> cardList = adapter.getCardList();
        if (cardList == null) {
            return;
        }
        int viewHeight = adapter.getContainerView().getMeasuredHeight();

        int stickyHeight = 0;
        boolean hasSticky = false;

        int stickyStartIndex = -1;
        int stickyLength = -1;

        // For positionStart 3 and itemCount 2, stickyStartIndex is 3 and stickyLength is 4, so
        // cards at indexes 3 and 4 are left out of the height sum.
        if (stickyIndex != null) {
            stickyStartIndex = (int) stickyIndex.get("positionStart");
            stickyLength = (int) stickyIndex.get("itemCount") + stickyStartIndex - 1;
        }
        int index = -1;
        // Walks cards in list order until it reaches this footer's model, summing heights from the
        // first card that needs sticky onward. With viewHeight 1000 and summed heights of 600 the
        // footer gets bottom padding 400; without a sticky card the padding is zero.
        for (CardModel card : cardList) {
            index++;
            if (card == cardModel) {
                if (hasSticky && stickyHeight < viewHeight) {
                    loadMoreView.setPadding(0, 0, 0, viewHeight - stickyHeight);
                } else {
                    loadMoreView.setPadding(0, 0, 0, 0);
                }

                break;
            } else {
                StickyOptions options = card.getStickyOptions();
                if (!hasSticky && options != null && options.isNeedSticky()) {
                    hasSticky = true;
                }

                if (!hasSticky) {
                    continue;
                }

                if (stickyStartIndex == -1 || index < stickyStartIndex || index > stickyLength) {
                    stickyHeight += card.getItemHeight();
                    // Once the sum fills the container the loop stops before reaching the footer,
                    // so its padding is left as it was.
                    if (stickyHeight >= viewHeight) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Treats the footer as visible when it has height and its top edge in window coordinates lies
     * strictly between 0 and windowHeight; with windowHeight 1800, a top of 1500 triggers a load,
     * while a top of 0 or 1800 does not.
     */
    private void checkTriggerLoadMore() {
        if (getContentView() == null) {
            return;
        }

        int[] location = new int[2];
        getContentView().getLocationInWindow(location);
        boolean visible = windowHeight > 0 && getContentView().getHeight() > 0
                && (location[1] > 0 && location[1] < windowHeight);
        if (visible) {
            dispatchLoadMore();
        }

    }

    @Override
    protected Object loadData() throws Exception {
        // This card fetches no data of its own; loading is delegated to the parent ListCard.
        return null;
    }

}
