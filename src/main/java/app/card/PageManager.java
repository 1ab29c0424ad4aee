/*
 * Feeds a PageModel's card lists into one CardContainer per page area (header, body, footer,
 * float, background, popup, navigation bar) and keeps the host's error and loading views in step
 * with the model. Each container is attached to the host and its area by its setter, and
 * getContainer maps a PositionType back to that field; most operations skip an area whose
 * container is null. refreshPage replaces area contents, while setPageModel appends most of them,
 * both through small apply and append helpers. The constructor subscribes to the host's
 * "on-first-usable" event so a deferred float render can run early, and destroy undoes that,
 * cancels pending work and releases the containers.
 */
package app.card;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.exception.ObleVelMistPageBizException;
import me.ele.android.oblevel.exception.ObleVelPopupException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.ClosePopupModel;
import me.ele.android.oblevel.model.OpenPopupModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.render.impl.PopupLayoutAdapter;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;
import me.ele.android.oblevel.repository.impl.tasks.AsyncPreRenderTask;

import app.log6.ControllerUtils;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

import app.oblevel.viewmodel.SceneContainer;

import app.event.Message2;
import app.event.MessageSubscriber;

import oblevel.lifecycle.PageListenerProxy;
import oblevel.scheduler.PageSchedulers;

import io.reactivex.Single;

import page.PageModelUtils;
import download.TemplateDownloader;

public class PageManager implements MessageSubscriber {
    /**
     * One container per page area; each stays null until its setter runs, and getContainer returns
     * these fields by PositionType.
     */
    private CardContainer headerContainer;
    private CardContainer bodyContainer;
    private CardContainer footerContainer;
    private CardContainer floatContainer;
    private CardContainer backgroundContainer;
    /**
     * Held as PopupLayoutAdapter for the popup open and close calls; getContainer returns it as a
     * CardContainer, so that type is a CardContainer as well.
     */
    private PopupLayoutAdapter popupContainer;
    private CardContainer navigationBarContainer;
    private final PageHost host;
    private final SceneContainer layoutController;
    /**
     * Model currently shown; replaced by refreshPage, setPageModel and setPageModelQuietly, and
     * read by the error and loading updates and by the pre-render.
     */
    private PageModel pageModel;
    /**
     * Float-area render that refreshPage deferred on a low-end device; while set it is also posted
     * to the main handler, and refreshPage, onFirstUsable and destroy remove that post.
     */
    private Runnable pendingRender;
    private io.reactivex.disposables.Disposable renderDisposable; // 异步预渲染的Disposable

    /**
     * Private so instances come from create; registering here is what routes the "on-first-usable"
     * message to onMessage, and destroy unregisters it.
     */
    private PageManager(PageHost host, SceneContainer layoutController) {
        this.host = host;
        this.layoutController = layoutController;
        host.getEventBus().register("on-first-usable", this);
    }

    //将数据的 parent 和 child 做绑定
    private void bindParentChild(List<CardModel> cardModelList, PageModel parentPageModel) {
        if (cardModelList == null || cardModelList.size() == 0) {
            return;
        }
        // Depth-first walk: cards at any nesting depth get the same top-level page as parent, not
        // their enclosing card, and each converted child page is linked to that page in both
        // directions.
        for (CardModel cardModel : cardModelList) {
            cardModel.setParentPage(parentPageModel);
            bindParentChild(cardModel.getChildCardList(), parentPageModel);
            PageModel childPageModel = cardModel.getConvertedPageModel();
            if (childPageModel != null) {
                childPageModel.setParentPage(parentPageModel);
                parentPageModel.setChildPage(childPageModel);
            }
        }
    }

    /**
     * Acts only while the page is visible, so a hidden page keeps whatever error view it had. An
     * error card's "errorCode" and "errorMessage" fields go into an ObleVelMistPageBizException
     * for the host, with null for a missing key as fastjson's getString gives; no error card hides
     * the error view. pageModel must already be set.
     */
    private void updateErrorState() {
        if (this.host.isPageVisible()) {
            CardModel error = pageModel.getError();
            if (error != null) {
                JSONObject fields = error.getFields();
                String errorCode = fields.getString("errorCode");
                String errorMessage = fields.getString("errorMessage");
                ObleVelMistPageBizException exception = new ObleVelMistPageBizException(errorCode, errorMessage);
                this.host.showErrorState(exception);
            } else {
                this.host.hideError();
            }
        }
    }

    /**
     * Same visibility gate as the error update: any non-null loading card shows the host's loading
     * view, otherwise it is hidden.
     */
    private void updateLoadingState() {
        if (this.host.isPageVisible()) {
            if (pageModel.getLoading() != null) {
                host.showLoading();
            } else {
                host.hideLoading();
            }
        }
    }

    /**
     * Visible: cancels any earlier pre-render and runs AsyncPreRenderTask on the work scheduler,
     * discarding results and errors. Hidden: pre-renders in the background only when the host is
     * an ObleVelController.
     */
    private void executeAsyncPreRender() {
        if (host.isPageVisible()) {
            // Disposing the earlier subscription first keeps at most one pre-render subscription
            // in renderDisposable. Single.just captures the model of this moment, so a later
            // refreshPage does not change what this run pre-renders, and the empty error consumer
            // keeps RxJava from reporting failures as unhandled.
            cancelAsyncPreRender();
            // 异步预渲染
            renderDisposable = Single.just(pageModel)
                    .flatMap(new AsyncPreRenderTask(this.host))
                    .subscribeOn(PageSchedulers.getWorkScheduler())
                    .subscribe(model -> {
                    }, error -> {
                    });
        } else {
            // 在没有可见的时候, 启用后台预渲染
            if (ControllerUtils.isObleVelController(this.host)) {
                ((ObleVelController) this.host).preRenderChild(pageModel, false, true, new Runnable() {
                    // Completion callback is empty, so nothing follows the background pre-render.
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }

    /**
     * POPUP yields the popup adapter; an unset area or an unlisted type gives null, which callers
     * treat as nothing to do.
     */
    private CardContainer getContainer(PositionType positionType) {
        switch (positionType) {
            case BODY:
                return bodyContainer;
            case FOOTER:
                return footerContainer;
            case HEADER:
                return headerContainer;
            case FLOAT:
                return floatContainer;
            case BACKGROUND:
                return backgroundContainer;
            case POPUP:
                return popupContainer;
            case NAVIGATION_BAR:
                return navigationBarContainer;
            default:
                return null;
        }
    }

    /**
     * Only "on-first-usable" is acted on; other message types fall through, and the host argument
     * is not used.
     */
    @Override
    public void onMessage(PageHost host, Message2 message) {
        String type = message.getType();
        switch (type) {
            case "on-first-usable":
                onFirstUsable();
                break;

        }
    }

    /**
     * Removes the delayed post so the deferred render cannot run twice, then runs it now; the
     * runnable clears pendingRender itself. With nothing pending this only logs.
     */
    public void onFirstUsable() {
        ObleVelLogger.infoLog("PageManager", "onFirstUsable");
        if (pendingRender != null) {
            ViewUtil.mainHandler.removeCallbacks(pendingRender);
            pendingRender.run();
        }
    }

    /**
     * Without a popup container the request is dropped silently rather than throwing.
     */
    public void openPopup(PageHost host, OpenPopupModel model) throws ObleVelPopupException {
        if (popupContainer != null) {
            popupContainer.openPopup(host, model);
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage(PageModel pageModel, boolean preserveRefresh) {
        // Drops a float render still waiting from an earlier refresh, so it cannot later draw that
        // model's float cards after this one.
        if (this.pendingRender != null) {
            ViewUtil.mainHandler.removeCallbacks(pendingRender);
            this.pendingRender = null;
        }
        // On a hidden page the outgoing model is passed to PageModelUtils.release before it is
        // replaced; a visible page's outgoing model is not released here.
        if (!this.host.isPageVisible()) {
            PageModelUtils.release(this.pageModel);
        }
        // Kept for the body-preservation branch and for choosing a silent background update below.
        PageModel lastPageModel = this.pageModel;
        this.pageModel = pageModel;
        // 配置下拉刷新和 backgroundColor
        getLayoutController().applyPullToRefresh(pageModel.getPageInfo().getPullToRefresh());
        // Pull-to-refresh is applied in every case, the background colour only while visible.
        if (host.isPageVisible()) {
            getLayoutController().setLayoutBackgroundColor(pageModel.getPageInfo().getBackgroundColor());
        }

        List<CardModel> headerCardList = pageModel.getHeaderCardList();
        List<CardModel> bodyCardList = pageModel.getBodyCardList();
        List<CardModel> footerCardList = pageModel.getFooterCardList();
        List<CardModel> floatCardList = pageModel.getFloatCardList();
        List<CardModel> backgroundCardList = pageModel.getBackgroundCardList();
        List<CardModel> popupCardList = pageModel.getPopupCardList();
        // With no navigation bar card the navigation container is left untouched and keeps its
        // earlier cards.
        if (pageModel.getNavigationBarCard() != null) {
            List<CardModel> navigationBarList = new ArrayList<>();
            navigationBarList.add(pageModel.getNavigationBarCard());
            applyCards(navigationBarContainer, navigationBarList);
        }
        applyCards(headerContainer, headerCardList);
        // Set before the body cards are replaced below; the body container must be a
        // RecyclerViewLayoutAdapter, as the cast throws ClassCastException for any other type.
        if (bodyContainer != null) {
            ((RecyclerViewLayoutAdapter) bodyContainer).setPreserveScroll(preserveRefresh);
        }
        // 如果body区域是禁止刷新的，则保留之前的数据
        if (!pageModel.isCache() && host.getParentPage() == null // 目前只支持Body区域的保护机制
                && host.getSceneConfig() != null && host.getSceneConfig().ui != null
                && host.getSceneConfig().ui.forbidRefreshBody) {
            // Reached only for non-cache data on a page with no parent page whose scene config
            // sets ui.forbidRefreshBody; the body container is then not updated at all. If the
            // previous model had body cards they are copied into the new model so it matches the
            // screen: old 5 cards, new 3, and the new list becomes the old 5. Template download
            // and pre-render are skipped in this branch.
            if (lastPageModel != null && lastPageModel.getBodyCardList().size() > 0) {
                // 同时把父子关系也要给绑定好
                this.pageModel.getBodyCardList().clear();
                this.pageModel.getBodyCardList().addAll(lastPageModel.getBodyCardList());
                // Re-points the copied cards and their converted pages at the new model instead of
                // the old one.
                bindParentChild(this.pageModel.getBodyCardList(), pageModel);
            }
        } else {
            // Runs when the body container invokes this callback from replaceCards: queued
            // templates are downloaded and the queue emptied, and only a page with a parent page
            // starts a pre-render.
            applyCardsWithCallback(bodyContainer, bodyCardList, new Runnable() {
                @Override
                public void run() {
                    List needAsyncDownloadTemplateList = pageModel.getNeedAsyncDownloadTemplateList();
                    // A copy goes to the downloader, so clearing the model's list on the next line
                    // leaves the downloader's list intact.
                    TemplateDownloader.downloadAsync(host, new ArrayList<>(needAsyncDownloadTemplateList));
                    needAsyncDownloadTemplateList.clear();
                    if (host.getParentPage() != null) {
                        executeAsyncPreRender();
                    }
                }
            });
        }
        applyCards(footerContainer, footerCardList);
        // For a hidden page that already had a model, background cards go through setCards with no
        // replace; on first load or while visible they are replaced as usual.
        if (lastPageModel != null && !host.isPageVisible()) {
            applyCardsSilently(backgroundContainer, backgroundCardList);
        } else {
            applyCards(backgroundContainer, backgroundCardList);
        }
        applyCards(popupContainer, popupCardList);
        // Renders the float area and clears pendingRender, so onFirstUsable or a later refresh
        // finds nothing left to run.
        Runnable r = () -> {
            ObleVelLogger.logStream(host.getBizId(), "realTime", "render float");
            if (pendingRender != null) {
                pendingRender = null;
            }
            pendingRender = null;
            applyCards(floatContainer, floatCardList);
        };
        // 低端设备在首次可用前延迟渲染 float 区域
        if (ControllerUtils.isObleVelController(host) && !((ObleVelController) host).isFirstUsableReady() && TextUtils.equals(ObleVelInitializer.deviceLevel, "LOW")) {
            // Deferral needs all three: an ObleVelController host, first-usable not yet reached,
            // and deviceLevel "LOW". The float render then waits up to 3000 ms; if first-usable
            // arrives at 1200 ms, onFirstUsable cancels the delayed post and runs it then.
            ObleVelLogger.logStream(host.getBizId(), "realTime", "pendding render");
            pendingRender = r;
            ViewUtil.mainHandler.postDelayed(pendingRender, 3000);
        } else {
            ObleVelLogger.logStream(host.getBizId(), "realTime", "not pendding render");
            r.run();
        }
        // 更新错误信息
        updateErrorState();
        // 更新loading状态
        updateLoadingState();
        // Page-ready listeners are told once every area has been handed to its container, even
        // while the float render may still be pending; the host view must be an ObleVelView.
        PageListenerProxy.getInstance().onPageReady((ObleVelView) host.getView(), pageModel);
    }

    /**
     * 更新单个组件
     */
    public void updateCard(CardModel cardModel, boolean useRefreshAction) {
        // The area comes from the card's own PositionType; a card with no matching container
        // returns before any update.
        TraceUtil.beginTrace("UpdateCard#" + cardModel.getId()); // 找到卡片所在位置的容器
        CardContainer cardContainer = getContainerFor(cardModel);
        if (cardContainer == null) {
            return;
        }
        // Timing only feeds the debug log; the update itself is the container's updateCard.
        long beginTime = SystemClock.uptimeMillis();
        cardContainer.updateCard(cardModel, useRefreshAction);
        long costTime = SystemClock.uptimeMillis() - beginTime;
        ObleVelLogger.debugLog("PageManager", "updateCard cost " + costTime);
        TraceUtil.endTrace();
    }

    /**
     * Each setter attaches the container to this host and area before storing it and returns this
     * for chaining; containers are released only in destroy, so one replaced here is not released.
     */
    public PageManager setBackgroundContainer(CardContainer backgroundContainer) {
        backgroundContainer.attachTo(this.host, PositionType.BACKGROUND);
        this.backgroundContainer = backgroundContainer;
        return this;
    }

    public PageManager setBodyContainer(CardContainer bodyContainer) {
        bodyContainer.attachTo(this.host, PositionType.BODY);
        this.bodyContainer = bodyContainer;
        return this;
    }

    public PageManager setFloatContainer(CardContainer floatContainer) {
        floatContainer.attachTo(this.host, PositionType.FLOAT);
        this.floatContainer = floatContainer;
        return this;
    }

    public PageManager setFooterContainer(CardContainer footerContainer) {
        footerContainer.attachTo(this.host, PositionType.FOOTER);
        this.footerContainer = footerContainer;
        return this;
    }

    public PageManager setHeaderContainer(CardContainer headerContainer) {
        headerContainer.attachTo(this.host, PositionType.HEADER);
        this.headerContainer = headerContainer;
        return this;
    }

    public PageManager setNavigationBarContainer(CardContainer navigationBarContainer) {
        navigationBarContainer.attachTo(this.host, PositionType.NAVIGATION_BAR);
        this.navigationBarContainer = navigationBarContainer;
        return this;
    }

    /**
     * Takes the adapter type so popup open and close calls can reach it.
     */
    public PageManager setPopupContainer(PopupLayoutAdapter container) {
        container.attachTo(this.host, PositionType.POPUP);
        this.popupContainer = container;
        return this;
    }

    /**
     * Disposes the foreground pre-render if it is still live and forgets it; a background
     * pre-render started through preRenderChild is not touched.
     */
    public void cancelAsyncPreRender() {
        if (renderDisposable != null && !renderDisposable.isDisposed()) {
            renderDisposable.dispose();
            renderDisposable = null;
        }
    }

    /**
     * Replaces six areas with empty lists; the navigation bar is not part of this.
     */
    public void clearAllCards() {
        applyCards(bodyContainer, new ArrayList<>());
        applyCards(headerContainer, new ArrayList<>());
        applyCards(footerContainer, new ArrayList<>());
        applyCards(floatContainer, new ArrayList<>());
        applyCards(popupContainer, new ArrayList<>());
        applyCards(backgroundContainer, new ArrayList<>());
    }

    /**
     * Returns false when no popup container exists, otherwise the adapter's own result.
     */
    public boolean closeAllPopups() {
        if (popupContainer != null) {
            return popupContainer.closeAllPopups();
        } else {
            return false;
        }
    }

    public boolean closeTopPopup() throws ObleVelPopupException {
        if (popupContainer != null) {
            return popupContainer.closeTopPopup();
        } else {
            return false;
        }
    }

    public boolean closePopup(ClosePopupModel closePopupModel) throws ObleVelPopupException {
        if (popupContainer != null) {
            return popupContainer.closePopup(closePopupModel);
        } else {
            return false;
        }
    }

    /**
     * An unset area returns quietly; an index with no card is left to the container, which
     * declares ObleVelCardNotFoundException for it.
     */
    public void updateCardAt(PositionType positionType, int index, boolean forceRender) throws ObleVelCardNotFoundException {
        CardContainer targetContainer = getContainer(positionType);
        if (targetContainer == null) {
            return;
        }
        targetContainer.refreshCardAt(index, forceRender);
    }

    /**
     * Removes the card at index from that area; the container shows the remaining cards (a list
     * animates the removal).
     */
    public void removeCard(PositionType positionType, int index, boolean animated) throws ObleVelCardNotFoundException {
        CardContainer targetContainer = getContainer(positionType);
        if (targetContainer == null) {
            return;
        }
        // Works on a copy so the list from getCards is never modified; only replaceCards changes
        // what the container holds.
        List<CardModel> cards = new ArrayList<>(targetContainer.getCards());
        // With 3 cards, index 3 or -1 throws, while index 1 leaves cards 0 and 2 in place.
        if (index < 0 || index >= cards.size()) {
            throw new ObleVelCardNotFoundException("no card at " + index + " in " + positionType);
        }
        cards.remove(index);
        targetContainer.replaceCards(cards, null);
    }

    /**
     * Replaces an area's whole card list with no completion callback; null containers are skipped.
     */
    private void applyCards(CardContainer targetContainer, List<CardModel> cards) {
        if (targetContainer == null) {
            return;
        } // 替换整个组件
        targetContainer.replaceCards(cards, null);
    }

    /**
     * Stops the foreground pre-render and any deferred float render so neither runs against
     * released containers, unregisters from the event bus, releases each container, then releases
     * the model only when the page is hidden.
     */
    public void destroy() {
        cancelAsyncPreRender();
        if (pendingRender != null) {
            ViewUtil.mainHandler.removeCallbacks(pendingRender);
            pendingRender = null;
        }
        host.getEventBus().unregister(this);
        destroyContainer(headerContainer);
        destroyContainer(bodyContainer);
        destroyContainer(footerContainer);
        destroyContainer(floatContainer);
        destroyContainer(backgroundContainer);
        destroyContainer(popupContainer);
        destroyContainer(navigationBarContainer);
        if (pageModel != null && !host.isPageVisible()) {
            PageModelUtils.release(this.pageModel);
        }
    }

    /**
     * Same as applyCards but passes a callback through to replaceCards.
     */
    private void applyCardsWithCallback(CardContainer targetContainer, List<CardModel> cards, Runnable callback) {
        if (targetContainer == null) {
            return;
        }
        targetContainer.replaceCards(cards, callback);
    }

    /**
     * Uses setCards instead of replaceCards, so no callback is involved.
     */
    private void applyCardsSilently(CardContainer targetContainer, List<CardModel> cards) {
        if (targetContainer == null) {
            return;
        }
        targetContainer.setCards(cards);
    }

    /**
     * The only way to construct a PageManager, since the constructor is private.
     */
    public static PageManager create(PageHost host, SceneContainer controller) {
        return new PageManager(host, controller);
    }

    private void destroyContainer(CardContainer container) {
        if (container != null) {
            container.release();
        }
    }

    /**
     * Adds cards after the area's existing ones instead of replacing them.
     */
    private void appendCards(CardContainer targetContainer, List<CardModel> cards) {
        if (targetContainer == null) {
            return;
        }
        targetContainer.appendCards(cards, null);
    }

    /**
     * Append variant that hands a callback to the container.
     */
    private void appendCardsWithCallback(CardContainer targetContainer, List<CardModel> cards, Runnable callback) {
        if (targetContainer == null) {
            return;
        }
        targetContainer.appendCards(cards, callback);
    }

    /**
     * A null card gives null rather than reaching getContainer.
     */
    private CardContainer getContainerFor(CardModel model) {
        if (model == null) {
            return null;
        }
        return getContainer(model.getPositionType());
    }

    public CardContainer getBodyContainer() {
        return bodyContainer;
    }

    public SceneContainer getLayoutController() {
        return layoutController;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public PopupLayoutAdapter getPopupContainer() {
        return popupContainer;
    }

    /**
     * Full refresh that does not ask the body to preserve its scroll position.
     */
    public void refresh(PageModel pageModel) {
        this.refreshPage(pageModel, false);
    }

    /**
     * Stores the model without rendering or touching the error and loading views; the next
     * refreshPage treats it as the previous model.
     */
    public void setPageModelQuietly(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    /**
     * Same as updateCard with the refresh action requested.
     */
    public void refreshCard(CardModel inherit) {
        this.updateCard(inherit, true);
    }

    /**
     * 设置页面数据并渲染
     */
    public void setPageModel(PageModel pageModel) {
        // Unlike refreshPage, cards are appended to the header, body, footer, float and background
        // areas while popup and navigation bar are replaced, and the background colour is set
        // whether or not the page is visible. There is no float deferral, body preservation,
        // template download or onPageReady call here.
        this.pageModel = pageModel;
        List<CardModel> headerCardList = pageModel.getHeaderCardList();
        List<CardModel> bodyCardList = pageModel.getBodyCardList();
        List<CardModel> footerCardList = pageModel.getFooterCardList();
        List<CardModel> floatCardList = pageModel.getFloatCardList();
        List<CardModel> backgroundCardList = pageModel.getBackgroundCardList();
        List<CardModel> popupCardList = pageModel.getPopupCardList();
        // 配置下拉刷新和 backgroundColor
        getLayoutController().applyPullToRefresh(pageModel.getPageInfo().getPullToRefresh());
        getLayoutController().setLayoutBackgroundColor(pageModel.getPageInfo().getBackgroundColor());
        if (pageModel.getNavigationBarCard() != null) {
            List<CardModel> navigationBarList = new ArrayList<>();
            navigationBarList.add(pageModel.getNavigationBarCard());
            applyCards(navigationBarContainer, navigationBarList);
        }
        appendCards(headerContainer, headerCardList);
        // Pre-render is started from the body callback only on a page with a parent page.
        appendCardsWithCallback(bodyContainer, bodyCardList, new Runnable() {
            @Override
            public void run() {
                if (host.getParentPage() != null) {
                    executeAsyncPreRender();
                }
            }
        });
        appendCards(footerContainer, footerCardList);
        appendCards(floatContainer, floatCardList);
        appendCards(backgroundContainer, backgroundCardList);
        applyCards(popupContainer, popupCardList);
        // 更新错误信息
        updateErrorState();
        // 更新loading状态
        updateLoadingState();
    }
}
