/*
 * Renders a list of child cards and pages more items into it, in one of two modes picked from the
 * card's props. In auto mode the load-more UI is one shared load-more card stored on the host. In
 * manual mode it is a "loadMore" child card whose rendered template item receives status events.
 * loadMore() starts a request through triggerLoadMore, and prepareRefresh attaches the paging
 * extendBlock. Results come back through onRefreshSuccess, onRefreshFailed or onRefreshCancel,
 * which append or replace children and then update the load-more UI. onCardBind must run before
 * getVisibleCards or getAllCards, because it sets the emptyChildCards flag they read.
 */
package me.ele.android.oblevel.render.impl.card.listcard;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.MistItem;
import me.ele.android.oblevel.mist.handlers.IMistLoadMoreHandler;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.StickyOptions;

import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

import app.event.MessageSubscriber;
import app.event.Message2;

import download.TemplateDownloader;

import app.card.ListCardComponent;

import app.card2.BaseCard;

/**
 * Every load-more path branches on isAutoLoadMore, which re-reads props on each call, so a props
 * change between a request and its result changes which UI gets the result.
 */
public class ListCard extends BaseCard implements ListCardComponent, MessageSubscriber {

    private boolean pendingLoadMore = false;
    /**
     * Set on each bind: true when the bound card has a null or empty child list. getVisibleCards
     * and getAllCards then return the "empty" placeholder instead of children.
     */
    private boolean emptyChildCards = false;

    // 自动加载更多失败时，展示正确的状态
    private void showLoadMoreFail(boolean hasMoreTip) {
        // In auto mode the shared LoadMoreCard shows the failure directly. In manual mode the
        // failure goes out as an event to the "loadMore" template item. The card always receives
        // false here, whatever hasMoreTip holds.
        if ( isAutoLoadMore() ) {
            // Inside this branch auto mode holds, so getOrCreateLoadMoreCard returns a card rather
            // than null. The cast relies on the initializer binding a LoadMoreCard for the
            // "loadMore" type.
            LoadMoreCard loadMoreCard = (LoadMoreCard) getOrCreateLoadMoreCard(getCardModel()).getBindCard();
            loadMoreCard.onLoadFailed(false);
        } else {
            notifyLoadMoreStatus(Events.EVENT_ON_LOAD_MORE_FAIL);
        }
    }

    /**
     * Sends a status event only in manual mode. It returns quietly when there is no card model, no
     * "loadMore" child, or that child has not been rendered yet.
     */
    private void notifyLoadMoreStatus(String type) {

        if ( getCardModel() == null ) {
            return;
        }

        if ( isAutoLoadMore() ) {
            return;
        }

        // 在mist面板上的
        CardModel loadMoreCard = findLoadMoreCard();
        if ( loadMoreCard == null ) {
            return;
        }
        // The render result exists only after the loadMore child has been rendered as a template
        // item, so an early status event is dropped.
        MistItem Item = (MistItem) loadMoreCard.getRenderResult();
        if ( Item == null ) {
            return;
        }
        Item.dispatchEvent(type, null);
    }

    // 自动加载更多成功时，展示正确的状态
    private void showLoadMoreSuccess(boolean hasMoreTip) {

        if ( isAutoLoadMore() ) {
            LoadMoreCard loadMoreCard = (LoadMoreCard) getOrCreateLoadMoreCard(getCardModel()).getBindCard();
            loadMoreCard.onLoadSucceed(hasMoreTip);
        } else {
            // In manual mode, success first copies this card's latest extendBlock onto the
            // loadMore child, so its template sees the new paging data when the success event
            // arrives.
            CardModel loadMoreCard;
            CardModel currentCard = getCardModel();
            loadMoreCard = findLoadMoreCard();
            if ( loadMoreCard != null ) {
                loadMoreCard.setExtendBlock(currentCard.getExtendBlock());
            }
            notifyLoadMoreStatus(Events.EVENT_ON_LOAD_MORE_SUCCESS);
        }
    }

    /**
     * Copies and then clears the page model's pending template list, so the same templates are not
     * queued again by a later refresh. The posted task keeps its own copy, which the clear does
     * not affect.
     */
    private void asyncDownloadTemplates(PageModel pageModel) {
        List needDownList = pageModel.getNeedAsyncDownloadTemplateList();
        List copies = new ArrayList<>(needDownList);
        needDownList.clear();

        ViewUtil.mainHandler.post(() -> TemplateDownloader.download(getHost(), copies));
    }


    /**
     * Looks up the child stored under "loadMore". Each successful lookup also marks that child as
     * needing its template loaded.
     */
    private CardModel findLoadMoreCard() {
        CardModel cardModel = getCardModel();
        if ( cardModel == null ) {
            return null;
        }
        Map<String, CardModel> childCardMap = cardModel.getChildCardMap();
        if ( childCardMap == null ) {
            return null;
        }
        CardModel loadMoreCard = childCardMap.get("loadMore");
        if ( loadMoreCard == null ) {
            return null;
        }
        loadMoreCard.setNeedLoadTemplate(true);
        return loadMoreCard;
    }

    /**
     * Returns the "empty" child as a one-item placeholder and sets renderSize to 1, or an empty
     * list with renderSize 0. It writes renderSize on the card passed in, which callers sometimes
     * pass as the previous list card.
     */
    private List<CardModel> getEmptyCardList(CardModel cardModel) {
        Map<String, CardModel> childCardMap = cardModel.getChildCardMap();
        if ( childCardMap != null ) {
            CardModel emptyCard = childCardMap.get("empty");
            if ( emptyCard != null ) {
                emptyCard.setNeedLoadTemplate(true);
                cardModel.setRenderSize(1);
                return Collections.singletonList(emptyCard);
            }
        }
        cardModel.setRenderSize(0);
        return Collections.emptyList();
    }

    /**
     * Returns null in manual mode. In auto mode it keeps one load-more card per host in the
     * controller's extras, under "key_loadmore_card" plus the host hash code. Every list card of
     * that host reuses it. This assumes the host is an ObleVelController.
     */
    private CardModel getOrCreateLoadMoreCard(CardModel cardModel) {

        if ( !isAutoLoadMore() ) {
            return null;
        }

        String loadmoreID = "key_loadmore_card" + getHost().hashCode();
        CardModel localPageCard = (CardModel) (((ObleVelController) getHost()).getExtra(loadmoreID));
        if ( localPageCard == null ) {
            // The first caller becomes the parent card. The name is that card's name plus
            // "#loadMore", with type "loadMore" and empty fields.
            localPageCard = new CardModel(cardModel.getParentPage(), cardModel, cardModel.getName() + "#loadMore", "loadMore");
            localPageCard.setFields(new JSONObject());
            // 设置的足够大，让他尽可能排在最后
            localPageCard.setColumnSize(Integer.MAX_VALUE);
            // Binding happens only once, at creation. Later calls just update the fields below.
            ObleVelInitializer.createCard(getHost(), localPageCard.getType()).bindCard(localPageCard);
            ((ObleVelController) getHost()).putExtra("key_loadmore_card" + getHost().hashCode(), localPageCard);
        }
        // Each call overwrites error and hasMore from the given card, so the shared card reflects
        // whichever list card asked last.
        localPageCard.setError(cardModel.getError());
        localPageCard.getFields().put("hasMore", Boolean.valueOf(cardModel.hasMore()));

        return localPageCard;
    }

    /**
     * Finds the first _dataIndex_ for the children being bound. It returns non-zero only when the
     * card's page is a partial page whose first refresh item is a loadMore event. Then numbering
     * continues after the children the host already holds. Example: the host's list card has 20
     * children, so a 10-item page is numbered 20 to 29. Every other case returns 0.
     */
    private int getRefreshStartIndex(CardModel rawCard) {
        PageModel rawModel = rawCard.getParentPage();
        PageModel pageModel = getHost().getPageModel();
        if ( pageModel != null && rawModel.isPartial() ) {
            List<RefreshItem> refreshItems = rawModel.getRefreshItems();
            if ( refreshItems == null || refreshItems.size() == 0 ) {
                return 0;
            }
            RefreshItem refreshItem = refreshItems.get(0);
            if ( refreshItem == null || !TextUtils.equals(refreshItem.getEventName(), Events.EVENT_LOAD_MORE) ) {
                return 0;
            }

            // The count comes from the host's current page model, found by this card's id, not
            // from the partial response.
            CardModel listCard = pageModel.getCardModelById(getCardModel().getId());
            if ( listCard == null || listCard.getChildCardList() == null || listCard.getChildCardList().size() == 0 ) {
                return 0;
            }

            return listCard.getChildCardList().size();
        }
        return 0;
    }

    /**
     * 是会自动加载
     */
    private boolean isAutoLoadMore() {
        CardModel card = getCardModel();
        if ( card == null ) {
            return true;
        }
        return isAutoLoadMoreEnabled(card);
    }

    /**
     * 判断当前cardModel是否为自动加载
     */
    private boolean isAutoLoadMoreEnabled(CardModel cardModel) {
        if ( cardModel == null ) {
            return true;
        }
        JSONObject props = cardModel.getProps();
        if ( props == null ) {
            return true;
        }
        if ( !props.containsKey("autoLoadMore") ) {
            return true;
        }
        Object autoLoadMore = props.get("autoLoadMore");
        if ( autoLoadMore == null || ( autoLoadMore instanceof String && TextUtils.isEmpty((String) autoLoadMore) ) ) {
            return true;
        }

        boolean autoFlag;
        try {
            autoFlag = props.getBooleanValue("autoLoadMore");
        } catch (JSONException e) {
            autoFlag = true;
        }
        return autoFlag;
    }

    /**
     * Handles a load-more response for this card. A null response, an error with a non-empty
     * errorCode, an empty page while hasMore is still true, or any thrown error all end in the
     * failure state. Otherwise new children are appended, the card is rebound and redrawn, and
     * success is shown.
     */
    private void handleLoadMoreSuccess(CardModel refreshCardModel, RefreshItem refreshItem) {
        try {
            if ( refreshCardModel != null ) {
                ObleVelLogger.infoLog(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  onRefreshSuccess loadMore :  refreshCardModel not null");
                // The error is copied before the errorCode check, so templates can read it even
                // when the page is rejected.
                getCardModel().setError(refreshCardModel.getError());
                if ( refreshCardModel.getError() != null && !TextUtils.isEmpty(refreshCardModel.getError().getString("errorCode")) ) {
                    showLoadMoreFail(false);
                    return;
                }
                // 拿到要追加的子卡片
                List<CardModel> extCardList = refreshCardModel.getChildCardList();
                // Children are appended, not replaced. The rebind below stamps the new ones with
                // _dataIndex_.
                getCardModel().appendChildCardList(extCardList);

                // The replaced extendBlock is what prepareRefresh attaches to the next loadMore
                // request.
                getCardModel().setExtendBlock(refreshCardModel.getExtendBlock());

                // Rebinding before updateCard lets onCardBind refresh emptyChildCards and indices
                // before the bridge redraws this card.
                bindCard(getCardModel());
                getHost().getBridge().updateCard(getCardModel(), false);

                // 没有更多时，重新绑定下一个列表卡片
                CardModel loadMore = getCardModel().getNextListCard();
                // getAllCards hides a following list card while its previous card still has more
                // and is in auto mode. Once this card runs out, the next one is rebound and
                // redrawn so its own children appear.
                if ( !getCardModel().hasMore() && loadMore != null ) {
                    ((ListCardComponent) loadMore.getBindCard()).bindCard(loadMore);
                    getHost().getBridge().updateCard(loadMore, false);
                }

                if ( extCardList.size() <= 0 && getCardModel().hasMore() ) {
                    showLoadMoreFail(false);
                    ObleVelLogger.infoLog(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  onRefreshSuccess onLoadFailed empty data ");
                    return;
                }
                // hasMoreTip is true only when a following list card exists. Only auto mode uses
                // it.
                showLoadMoreSuccess(loadMore != null);
                ObleVelLogger.infoLog(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  onRefreshSuccess onLoadSucceed ");
            } else {
                CardModel loadMore = getCardModel().getNextListCard();
                ObleVelLogger.logErrorMessage(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  onRefreshSuccess onLoadFailed, refreshCardModel is null");
                showLoadMoreFail(loadMore != null);
            }
        } catch (Throwable t) {
            ObleVelLogger.logError(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  onRefreshSuccess onLoadFailed unknow", t);
            showLoadMoreFail(false);
        }
    }

    /**
     * Replaces the whole child list with the response's children. extendBlock and customized are
     * replaced only when the refresh is not a partial list refresh. A null response clears the
     * children, so the rebind sets emptyChildCards and the empty placeholder is shown.
     */
    private void handleRefreshCardSuccess(CardModel refreshCardModel, RefreshItem refreshItem) {
        if ( refreshCardModel != null ) {
            // 刷新整个lisct card
            CardModel current = getCardModel();
            current.setChildCardList(refreshCardModel.getChildCardList());
            if ( !refreshItem.isListPartialRefresh() ) {
                current.setExtendBlock(refreshCardModel.getExtendBlock());
                current.setCustomized(refreshCardModel.getCustomized());
            }
        } else {
            // 传空或者报错啥啥
            getCardModel().setChildCardList(null);
        }
        bindCard(getCardModel());


        // 刷新后滚动：前一张卡片吸顶时滚到它的位置，否则滚到顶部
        if ( getHost().getParentPage() != null && !refreshItem.isForbidAutoScroll() ) {
            // Scrolls to 0 unless the sibling just before this card is sticky. Example: parent
            // children [banner with sticky options, this] scrolls to the banner's render index.
            int scrollOffsetPx = 0;
            List<CardModel> cardModels = getCardModel().getParentCard().getChildCardList();
            if ( cardModels != null ) {
                CardModel prevCard = null;
                for (CardModel card : cardModels) {
                    if ( card == getCardModel() ) {
                        if ( prevCard != null ) {
                            StickyOptions stickyOptions = prevCard.getStickyOptions();
                            if ( stickyOptions != null && stickyOptions.isNeedSticky() ) {
                                scrollOffsetPx = prevCard.getRenderIndex();
                            }
                        }
                        // Only the sibling directly before this card is checked. The loop stops
                        // once this card is found.
                        break;
                    }
                    prevCard = card;
                }
            }
            getHost().scrollTo(scrollOffsetPx);
        }

        // Runs on every path, including when the scroll was skipped because there is no parent
        // page or auto scroll is forbidden.
        getHost().getBridge().updateCard(getCardModel(), false);
    }

    /**
     * Starts a load-more request. If the page is visible, it dispatches on-load-more with the
     * handler under "_handler_", and the listener is expected to call onLoadMoreFinish. Otherwise
     * the page renderer gets first chance. If it returns false, a partial refresh is scheduled,
     * and the result comes back through the onRefresh callbacks instead.
     */
    private void triggerLoadMore(IMistLoadMoreHandler handler) {
        ObleVelLogger.debugLog("MainRenderedHeight", "triggerLoadMore");
        CardModel card = getCardModel();
        if ( card == null ) {
            return;
        }
        if ( getHost().isPageVisible() ) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("_handler_", handler);
            // A tab index of -1 is left out of the event data.
            if ( getHost().getTabIndex() != -1 ) {
                ext.put("_tabIndex_", getHost().getTabIndex());
            }
            dispatchEvent(Events.EVENT_ON_LOAD_MORE, ext);
        } else {
            if ( !getHost().getPageRenderer().onLoadMore(getHost(), card, handler) ) {
                //添加对当前页面的refreshItem
                String cardName = getCardModel().getId();
                // The refresh item targets this card by id under the loadMore event. It carries
                // the current extendBlock so the request continues from the last page.
                RefreshItem item = RefreshItem.refreshCurrentCard(card)
                        .setCardName(cardName)
                        .setParentBlockItem(card.getParentBlockItem())
                        .setEventName(Events.EVENT_LOAD_MORE)
                        .setExtendBlock(card.getExtendBlock());
                getHost().schedulePartialRefresh(item);
                Log.d(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  request loadMore ");
            }
        }
    }

    @Override
    public RefreshItem prepareRefresh(RefreshItem refreshItem) {
        if ( getCardModel() == null ) {
            return refreshItem;
        }
        if ( Events.EVENT_LOAD_MORE.equals(refreshItem.getEventName()) ) {
            if ( getCardModel().getExtendBlock() != null ) {
                refreshItem.setExtendBlock(getCardModel().getExtendBlock());
            }
        }
        return super.prepareRefresh(refreshItem);
    }

    @Override
    protected void onCardBind(CardModel cardModel) {


        if (cardModel.getChildCardList() != null && cardModel.getChildCardList().size() != 0) {
            emptyChildCards = false;
        } else {
            emptyChildCards = true;
            // 如果子卡片列表为空，则不处理
            return;
        }

        int startIndex = getRefreshStartIndex(cardModel);
        List<CardModel> list = cardModel.getChildCardList();
        for (CardModel itmCard : list) {
            // 为每个子卡注入查询数据index的线索，以后基于该线索可以取数据
            Map<String, Object> fields = itmCard.getTemplateRenderFields();
            if ( fields != null ) {
                fields.put("_dataIndex_", startIndex);
            }
            startIndex += 1;
        }
    }

    @Override
    protected void onPageBind(PageHost pageHost) {
    }

    @Override
    protected void onCardUnbind(CardModel preCard) {

    }

    /**
     * Auto-mode request. Callers must already be in auto mode, as loadMore checks, because the
     * load-more card lookup returns null otherwise. "success" and "nomore" both mark the shared
     * card as succeeded, and "fail" marks it failed. Other statuses and null are ignored. UI
     * changes run on the main thread.
     */
    protected void autoLoadMore() {

        ObleVelLogger.debugLog("MainRenderedHeight", "loadMore");

        CardModel card = getCardModel();
        if ( card == null ) {
            return;
        }

        // Fetched before the request, so the callback updates this same shared instance.
        LoadMoreCard loadMoreCard = (LoadMoreCard) getOrCreateLoadMoreCard(getCardModel()).getBindCard();

        ObleVelLogger.debugLog("LoadMoreBug", "triggerLoadMore");
        triggerLoadMore(new IMistLoadMoreHandler() {
            @Override
            public void onLoadMoreFinish(String status) {
                if ( status == null ) {
                    return;
                }

                ObleVelLogger.debugLog("LoadMoreBug", "callback onLoadMoreFinish status = " + status);
                ViewUtil.runOnMainThread(() -> {
                    ObleVelLogger.debugLog("LoadMoreBug", "callback onLoadMoreFinish ui status = " + status);
                    switch (status) {
                        case "success":
                        case "nomore":
                            loadMoreCard.onLoadSucceed(false);
                            break;
                        case "fail":
                            loadMoreCard.onLoadFailed(false);
                            break;
                        default:
                            break;
                    }
                });
            }
        });
    }

    /**
     * Public entry point. In manual mode, the loading event goes to the loadMore template first,
     * and the callback statuses map to showLoadMoreSuccess or showLoadMoreFail.
     */
    public void loadMore() {

        if ( getCardModel() == null ) {
            return;
        }

        if ( isAutoLoadMore() ) {
            autoLoadMore();
            return;
        }

        showLoadMoreLoading();

        triggerLoadMore(new IMistLoadMoreHandler() {
            @Override
            public void onLoadMoreFinish(String status) {

                if ( status == null ) {
                    return;
                }

                ObleVelLogger.debugLog("LoadMoreBug", "callback onLoadMoreFinish status = " + status);
                ViewUtil.runOnMainThread(() -> {
                    ObleVelLogger.debugLog("LoadMoreBug", "callback onLoadMoreFinish ui status = " + status);
                    switch (status) {
                        case "success":
                        case "nomore":
                            showLoadMoreSuccess(false);
                            break;
                        case "fail":
                            showLoadMoreFail(false);
                            break;
                        default:
                            break;
                    }
                });
            }
        });
    }

    @Override
    public List<CardModel> getVisibleCards() {
        CardModel cardModel = getCardModel();
        if ( cardModel == null ) {
            return Collections.emptyList();
        }

        if ( !isAutoLoadMore() ) {
            if ( emptyChildCards ) {
                return getEmptyCardList(cardModel);
            }

            // A copy is returned, so callers cannot change the card's own child list through it.
            List<CardModel> childCardList = new ArrayList<>(cardModel.getChildCardList());
            cardModel.setRenderSize(childCardList.size());
            return childCardList;
        }

        CardModel prevListCard = cardModel.getPreListCard();
        CardModel nextListCard = cardModel.getNextListCard();

        if ( emptyChildCards ) {

            List<CardModel> cards = null;
            if ( prevListCard != null ) {
                boolean emptyChild = prevListCard.getChildCardList() == null || prevListCard.getChildCardList().size() == 0;
                if ( emptyChild ) {
                    // This call also sets the previous card's renderSize as a side effect.
                    cards = getEmptyCardList(prevListCard);
                } else {
                    cardModel.setRenderSize(0);
                    return Collections.emptyList();
                }
            }

            if ( cards != null && cards.size() != 0 ) {
                cardModel.setRenderSize(0);
                return Collections.emptyList();
            }

            return getEmptyCardList(cardModel);
        }

        List<CardModel> childCardList = new ArrayList<>(cardModel.getChildCardList());
        cardModel.setRenderSize(childCardList.size());
        return childCardList;
    }


    @Override
    public List<CardModel> getAllCards() {
        CardModel cardModel = getCardModel();
        if ( cardModel == null ) {
            return Collections.emptyList();
        }

        if ( !isAutoLoadMore() ) {

            if ( emptyChildCards ) {
                return getEmptyCardList(cardModel);
            }

            List<CardModel> childCardList = new ArrayList<>(cardModel.getChildCardList());
            CardModel loadMoreCard = findLoadMoreCard();
            if ( loadMoreCard != null ) {
                // The loadMore child's parent card is reassigned on each call before it is added
                // at the end.
                loadMoreCard.setParentCard(cardModel);
                childCardList.add(loadMoreCard);
            }

            cardModel.setRenderSize(childCardList.size());

            return childCardList;
        }

        CardModel prevListCard = cardModel.getPreListCard();
        CardModel nextListCard = cardModel.getNextListCard();

        if ( emptyChildCards ) {

            List<CardModel> cards = null;
            if ( prevListCard != null ) {
                boolean emptyChild = prevListCard.getChildCardList() == null || prevListCard.getChildCardList().size() == 0;
                if ( emptyChild ) {
                    cards = getEmptyCardList(prevListCard);
                } else {
                    cardModel.setRenderSize(0);
                    return Collections.emptyList();
                }
            }

            if ( cards != null && cards.size() != 0 ) {
                cardModel.setRenderSize(0);
                return Collections.emptyList();
            }

            return getEmptyCardList(cardModel);
        }

        // 加载更多是继承到上一个
        if ( prevListCard != null && prevListCard.hasMore() && isAutoLoadMoreEnabled(prevListCard) ) {
            // In auto mode, while the previous list card still has more, this card renders
            // nothing. Its children appear only after that card runs out and rebinds this one.
            cardModel.setRenderSize(0);
            return Collections.emptyList();
        }

        List<CardModel> cards = new ArrayList<>(cardModel.getChildCardList());

        // isShowedHasMore latches true once the load-more card is added. The card then stays
        // visible after hasMore turns false, so it can show the no-more state. Example: hasMore
        // false, never shown before, page visible gives no load-more card.
        if ( cardModel.isShowedHasMore || cardModel.hasMore() || ( !getHost().isPageVisible() && nextListCard == null ) ) {
            // The shared card is reparented to whichever list card is listing it now.
            CardModel loadMore = getOrCreateLoadMoreCard(getCardModel());
            loadMore.setParentCard(cardModel);
            loadMore.getFields().put("hasMore", Boolean.valueOf(cardModel.hasMore()));
            cards.add(loadMore);
            cardModel.isShowedHasMore = true;
        }

        cardModel.setRenderSize(cards.size());

        return cards;
    }

    @Override
    protected Object loadData() throws Exception {
        ObleVelLogger.debugLog("PreRenderCheck", "ListCard prerender");
        return null;
    }

    @Override
    public void onRefreshCancel(PageStateModel pageStateModel, RefreshItem refreshItem) {
        ObleVelLogger.infoLog(Targets.LOADMORE_CARD, "onRefreshCancel");
        switch (refreshItem.getEventName()) {
            case Events.EVENT_LOAD_MORE:
                ObleVelLogger.logErrorMessage(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  loadMore onRefreshCancel ");
                showLoadMoreFail(false);
                break;
            default:
                ObleVelLogger.logErrorMessage("ListCard", "listcard  refreshCard eventName = " + refreshItem.getEventName());
                break;
        }

    }

    @Override
    public void onRefreshFailed(Throwable throwable, RefreshItem refreshItem) {

        PageStateModel pageStateModel = refreshItem.getPageStateModel();
        CardModel cardModel = null;
        if ( pageStateModel != null && pageStateModel.getPageModel() != null ) {
            String cardId = refreshItem.getCardName();
            if ( TextUtils.equals(cardId, getCardModel().getId()) ) {
                PageModel pageModel = pageStateModel.getPageModel();
                cardModel = pageModel.getCardModelById(getCardModel().getId());
            }
        }
        if ( cardModel != null ) {
            getCardModel().setError(cardModel.getError());
        }

        switch (refreshItem.getEventName()) {
            case Events.EVENT_LOAD_MORE:
                ObleVelLogger.logError(Targets.LOADMORE_CARD, getHost().getBizId() + " listcard  onRefreshFailed onLoadFailed ", throwable);
                showLoadMoreFail(false);
                break;
            default:
                ObleVelLogger.logError("ListCard", "listcard  onRefreshFailed eventName = " + refreshItem.getEventName(), throwable);
                break;
        }
    }

    @Override
    public void onRefreshSuccess(PageStateModel pageStateModel, RefreshItem refreshItem) {

        if ( pageStateModel == null ) {
            return;
        }
        ObleVelLogger.infoLog(Targets.LOADMORE_CARD, getHost().getBizId() + " onRefreshSuccess eventName = " + refreshItem.getEventName());
        try {
            CardModel cardModel = null;
            if ( pageStateModel.getPageModel() != null ) {
                String cardId = refreshItem.getCardName();
                if ( TextUtils.equals(cardId, getCardModel().getId()) ) {
                    PageModel pageModel = pageStateModel.getPageModel();
                    cardModel = pageModel.getCardModelById(getCardModel().getId());
                }
            }

            if ( TextUtils.equals(refreshItem.getEventName(), Events.EVENT_REFRESH_CARD) || refreshItem.isNeedRefreshCard() ) {
                handleRefreshCardSuccess(cardModel, refreshItem);
                asyncDownloadTemplates(pageStateModel.getPageModel());
            } else if ( TextUtils.equals(refreshItem.getEventName(), Events.EVENT_LOAD_MORE) ) {
                handleLoadMoreSuccess(cardModel, refreshItem);
                asyncDownloadTemplates(pageStateModel.getPageModel());
            }
        } catch (Exception e) {
            ObleVelLogger.logError("ListCard", "listcard  onRefreshSuccess error", e);
        }
    }

    // 点击加载更多时，展示加载中的状态
    private void showLoadMoreLoading() {
        notifyLoadMoreStatus(Events.EVENT_ON_LOAD_MORE_LOADING);
    }


    @Override
    public void onMessage(PageHost pageHost, Message2 message) {

    }
}

/**
 * String constants shared by this file. The on-load-more-success, -fail and -loading names go to
 * the manual loadMore template item. "loadMore" and "refreshCard" are refresh item event names
 * compared in the refresh callbacks.
 */
class Events {

    public static final String EVENT_ON_LOAD_MORE = "on-load-more";
    public static final String EVENT_REFRESH_CARD = "refreshCard";
    public static final String EVENT_LOAD_MORE = "loadMore";

    public static final String EVENT_ON_LOAD_MORE_SUCCESS = "on-load-more-success";
    public static final String EVENT_ON_LOAD_MORE_FAIL = "on-load-more-fail";
    public static final String EVENT_ON_LOAD_MORE_LOADING = "on-load-more-loading";
}

/**
 * Log tag used for load-more messages in this file.
 */
class Targets {
    public static final String LOADMORE_CARD = "loadmoreCard";
}
