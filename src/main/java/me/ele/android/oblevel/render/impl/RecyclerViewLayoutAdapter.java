/*
 * Renders a page's card models into a RecyclerView. CardAdapter keys view types by the hash of
 * each card's view-type string and binds ObleVelCardView holders, while onLayoutChanged installs
 * either a staggered or a grid layout manager for the page layout. Full replacements go through
 * replaceAllCards and notifyDataSetChanged; inserts, removals and range updates build a new list
 * and dispatch a computed diff. A tracked vertical offset, totalScrollY, is kept from scroll
 * deltas, explicit scroll requests and layout passes, and feeds the item decoration, the scroll
 * callback and scroll events on the engine's event bus. onAttach must run before onLayoutChanged,
 * because the latter installs the cardAdapter that onAttach creates.
 */
package me.ele.android.oblevel.render.impl;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.card.CardComponent;
import app.card.ViewCardComponent;
import app.event.Message2;
import app.holder.ObleVelCardView;
import app.log6.ObleVelLogger;
import app.log6.RecyclerScrollHelper;
import app.log6.RecyclerUtils;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.NestedScrollRecyclerView;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.RectOffset;
import me.ele.android.oblevel.model.SceneConfigModel;

public class RecyclerViewLayoutAdapter extends BaseCardRender<RecyclerView> {

    /**
     * Created in onAttach, so it is null before attach; getCardList and addCardViews check for
     * that, but most other users dereference it directly.
     */
    private CardAdapter cardAdapter;
    /**
     * Shares viewTypeMap so the pool can resolve the same hashed type keys the adapter hands out;
     * onRenderFinished asks it to unbind its pooled cards.
     */
    private CardRecycler recycledViewPool;
    /**
     * Guards "on-page-render-finish-once", so that event is posted on the first completed render
     * and never again.
     */
    private boolean hasRenderedOnce = false;
    private ScrollCallback scrollCallback;
    /**
     * Set by replaceAllCards only when the new list is non-empty; the next onLayoutCompleted posts
     * the render-finish events and clears it.
     */
    private boolean needPostRenderFinish = false;
    /**
     * One-shot hook from replaceAllCards, run on the next onLayoutCompleted and then nulled, so it
     * fires at most once per replacement.
     */
    private Runnable renderCallback;
    /**
     * Recreated on every onLayoutChanged; scroll state changes and deltas are forwarded to it, and
     * it is rebound to the list after each layout pass.
     */
    private CardFoldManager scrollListener;
    /**
     * Both maps are keyed by the hash of a card's view-type string and filled in getItemViewType,
     * so onCreateViewHolder can turn the int key back into strings. setCards clears only
     * cardTypeMap; viewTypeMap is only added to or overwritten.
     */
    private Map<Integer, String> cardTypeMap = new HashMap<>();
    private Map<Integer, String> viewTypeMap = new HashMap<>();
    /**
     * Both layout managers AND this into canScrollVertically, so turning it off blocks user and
     * programmatic vertical scrolling from the next check on.
     */
    private boolean scrollEnabled = true;
    private StickyManager stickyManager;
    /**
     * Visible range seen by the previous checkScrollThreshold call; threshold events fire only
     * when the range crosses into a zone, not on every frame inside it.
     */
    private int lastFirstPosition = 0;
    private int lastLastPosition = 0;
    /**
     * Running vertical offset: summed from dy in onScrolled, set directly by scrollToPosition(0,
     * offset) and replaceAllCards, and recomputed by layout passes (always for the grid manager,
     * on request for the staggered one).
     */
    private int totalScrollY = 0;
    private FrameLayout stickyContainer;
    /**
     * Package-visible; its offset provider reads getTotalScrollY, so it always sees the live
     * offset.
     */
    CardItemDecoration cardDecoration;
    /**
     * Taken from the scene UI config in onAttach; when false, reportPageChanged posts nothing.
     */
    private boolean bodyPagingEnable = false;
    private PagerSnapHelper pagingHelper;

    /**
     * Starts true and is re-armed by a non-empty replaceAllCards; reportPageChanged clears it on
     * its first call, so layout passes report only until one report has run.
     */
    private boolean needReportPageChanged = true;
    /**
     * One-shot: replaceAllCards reads it to skip the jump to the top and then resets it to false.
     */
    private boolean preserveScroll = false;
    /**
     * Set by scrollToPosition with a non-zero index; only the staggered manager's
     * onLayoutCompleted reads and clears it.
     */
    private boolean needComputeScroll = false;
    /**
     * Last known "at the bottom" state; layout passes re-check the bottom only while this is true.
     */
    private boolean scrolledToEnd;
    /**
     * Read and cleared only by the staggered manager's onLayoutCompleted, which then refreshes the
     * layout once after a diff update.
     */
    private boolean needLayoutRefresh;
    /**
     * Set by removeCards and consumed by the item animator when a remove animation finishes,
     * triggering one layout refresh.
     */
    private boolean needDeleteRefresh;
    /**
     * Marks a jump from scrollToPosition; the next onScrolled reports it as a start and an end in
     * the same call, then clears it.
     */
    private boolean scrollingToPosition = false;
    /**
     * Package-visible; removeCards and updateCardRange reset its durations for non-animated
     * changes and restore them after a delay.
     */
    CardItemAnimator itemAnimator;
    /**
     * Used only for smooth scrolls to position 0: when scrolling goes idle, totalScrollY is
     * replaced by smoothScrollOffset instead of keeping the summed deltas.
     */
    private boolean smoothScrolling = false;
    private int smoothScrollOffset = 0;

    /**
     * Single listener instance, so onLayoutChanged can remove and re-add it without registering it
     * twice.
     */
    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {

        // True once any non-idle state has been seen since the last idle, so a DRAGGING then
        // SETTLING then IDLE sequence gives one onScrollStart and one onScrollEnd.
        private boolean wasScrolling;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerUtils.onScrollStateChanged(recyclerView);

            // The state string is used only for the dev-tools log below.
            String scrollState = "UNKNOW";
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    scrollState = "IDEL";
                    // When a smooth scroll to position 0 ends, the summed dy is replaced by the
                    // requested offset. For example, offset 0 sets totalScrollY to 0, and the
                    // callback gets the new value.
                    if (smoothScrolling) {
                        smoothScrolling = false;
                        totalScrollY = smoothScrollOffset;
                        if (scrollCallback != null) {
                            scrollCallback.onTotalScrollChanged(getScrollY());
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    scrollState = "DRAGGING";
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    scrollState = "SETTLING";
                    break;
            }
            if (ObleVelInitializer.isDevToolsEnabled()) {
                ObleVelLogger.debugLog("RecyclerViewLayoutAdapter", String.format("onScrollStateChanged isParentContext = %s newState is %s", getEngine().getParentPage() == null, scrollState));
            }
            // The page-changed report is sent only on a real transition to idle, so an idle state
            // reported without prior scrolling posts nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动停止
                if (wasScrolling && scrollCallback != null) {
                    scrollCallback.onScrollEnd();
                }
                if (wasScrolling) {
                    // 索引变化上报
                    reportPageChanged(recyclerView);
                }
                wasScrolling = false;
            } else {
                // 开始滚动
                if (!wasScrolling && scrollCallback != null) {
                    scrollCallback.onScrollStart();
                }
                wasScrolling = true;
            }
            // The fold manager sees the state after this listener's own callbacks and reports have
            // run.
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // A scrollToPosition jump arrives here as a single onScrolled call; it is reported as
            // a start now and as an end further down in the same call.
            if (scrollingToPosition && scrollCallback != null) {
                scrollCallback.onScrollStart();
            }

            // Positive dy means the content moved up, so totalScrollY grows as the user scrolls
            // toward the bottom.
            totalScrollY += dy;

            if (scrollCallback != null) {
                scrollCallback.onTotalScrollChanged(getScrollY());
            }

            // 滚动监听: 是否滑动到底部 ScrollThreshold回调
            if (!recyclerView.canScrollVertically(1)) {
                getEngine().getEventBus().post(Message2.ofSelf("on-scroll-to-end"));
                scrolledToEnd = true;
            } else {
                getEngine().getEventBus().post(Message2.ofSelf("on-scrolling-self"));
                scrolledToEnd = false;
            }

            // The real dy is passed so its sign picks which threshold, lower or upper, is checked.
            checkScrollThreshold(dy);

            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }

            // Clearing happens after all other handling, so the threshold check and fold manager
            // above still see this jump.
            if (scrollingToPosition) {
                scrollingToPosition = false;
                if (scrollCallback != null) {
                    scrollCallback.onScrollEnd();
                }
            }
        }
    };

    /**
     * itemView is always an ObleVelCardView, since the constructor takes only that type.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        public CardViewHolder(ObleVelCardView itemView) {
            super(itemView);
        }

        public ObleVelCardView getCardView() {
            return (ObleVelCardView) itemView;
        }

    }

    /**
     * Keeps the card list plus a cached count; getItemCount returns that cached count, so the
     * list's size is only picked up when setCards runs again.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

        private List<CardModel> cardList;
        private PageHost host;
        private int cardCount;

        public CardAdapter(PageHost host) {
            this.host = host;
        }

        /**
         * Assigns each card its adapter position as renderIndex, and gives a "list" parent the
         * index of its first child. For example, with cards [A, B, C] where B and C are children
         * of list L and B is first, A=0, B=1, L=1, C=2. A null list gives a count of 0.
         */
        public CardAdapter setCards(List<CardModel> cards) {
            getEngine().getMonitor().start("RecyclerViewLayoutAdapter setData 耗时");
            cardList = cards;
            cardCount = cards != null ? cards.size() : 0;
            if (cardCount > 0) {
                int index = 0;
                for (CardModel cardModel : cards) {
                    CardModel parentCard = cardModel.getParentCard();
                    if (parentCard != null && TextUtils.equals(parentCard.getType(), "list")) {
                        List<CardModel> childCardList = parentCard.getChildCardList();
                        if (childCardList != null && childCardList.size() > 0) {
                            CardModel firstChild = childCardList.get(0);
                            if (firstChild == cardModel) {
                                parentCard.setRenderIndex(index);
                            }
                        }
                    }
                    cardModel.setRenderIndex(index++);
                }
            }
            // Only the card-type map is reset; getItemViewType refills it before
            // onCreateViewHolder reads it for each type.
            cardTypeMap.clear();
            getEngine().getMonitor().end("RecyclerViewLayoutAdapter setData 耗时");
            return this;
        }

        public List<CardModel> getCards() {
            return cardList;
        }

        @Override
        public int getItemCount() {
            return cardCount;
        }

        /**
         * Bounds-checked lookup: a negative or too-large position returns null instead of
         * throwing, unlike the direct get in onBindViewHolder.
         */
        private CardModel getCardAt(int position) {
            if (position < 0) {
                return null;
            }
            if (cardList != null && cardList.size() > position) {
                return cardList.get(position);
            }
            return null;
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the hashed key from getItemViewType, and both maps turn it back into the
            // view-type and card-type strings that the new card view is bound to.
            ObleVelCardView cardView = new ObleVelCardView(parent.getContext());
            cardView.attachContainer(host);
            cardView.bindType(viewTypeMap.get(viewType), cardTypeMap.get(viewType));
            CardViewHolder holder = new CardViewHolder(cardView);
            if (getEngine().getPageModel().getPageInfo().getLayout() != null &&
                    getEngine().getPageModel().getPageInfo().getLayout().isWaterFallsFlow()) {
                // Waterfall layouts need StaggeredGridLayoutManager params up front, because
                // onViewAttachedToWindow casts the params to that type to set full span.
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cardView.setLayoutParams(lp);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(CardViewHolder baseViewHolder, int position) {
            // The position comes from RecyclerView and is used without a bounds check, so cardList
            // must already hold the data that was notified.
            CardModel cardModel = cardList.get(position);
            if (ObleVelInitializer.isDevToolsEnabled()) {
                ObleVelLogger.debugLog("ObleVelCardView", "CardViewRender onBindViewHolder " + cardModel.getId() + ", position " + position + ", index " + cardModel.getRenderIndex());
            }
            // The sticky manager is set on every bind because onLayoutChanged can replace it
            // between binds.
            baseViewHolder.getCardView().setStickyManager(stickyManager);
            baseViewHolder.getCardView().updateCardModel(cardModel);
        }

        /**
         * The type key is String.hashCode of the card's view type; the card type and view type
         * written last for a key are what onCreateViewHolder reads.
         */
        @Override
        public int getItemViewType(int position) {
            CardModel cardModel = cardList.get(position);
            String type = cardModel.getType();
            String viewType = cardModel.getViewType();
            int viewTypeHashCode = viewType.hashCode();
            cardTypeMap.put(viewTypeHashCode, type);
            viewTypeMap.put(viewTypeHashCode, viewType);
            Log.i("RecyclerViewLayoutAdapter", "getItemViewType cardModel id = " + cardModel.getId() + ", bizCode = " + cardModel.getBizCode() + ", viewType = " + viewType + ", viewTypeHashCode = " + viewTypeHashCode + ", type = " + type + ", sceneName = " + host.getBizId());
            // Every call raises the pool capacity for this key to 25, so each type can keep up to
            // 25 recycled holders.
            getContainerView().getRecycledViewPool().setMaxRecycledViews(viewTypeHashCode, 25);
            return viewTypeHashCode;
        }

        @Override
        public void onViewAttachedToWindow(CardViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ObleVelCardView cardView = holder.getCardView();
            if (cardView != null) {
                ViewCardComponent component = cardView.getBindCard();
                boolean floating = component != null ? component.isFloatingEnabled() : false;
                // Waterfall: full span is false only when the card is not floating and its
                // columnSize is below the layout's columnCount. With 2 columns, a non-floating
                // card of columnSize 1 takes one column; columnSize 2, or any floating card, spans
                // both.
                if (getPageLayout().isWaterFallsFlow()) {
                    // floating 为 false 且当前 card 的 columnSize 小于 columnCount 时, fullSpan 为 false, 否则为 true
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) cardView.getLayoutParams();
                    CardModel cardModel = cardView.getCardModel();
                    lp.setFullSpan(!(!floating && cardModel.getColumnSize() < host.getPageModel().getPageInfo().getLayout().getColumnCount()));
                } else {
                    // Grid: the span index is stored on the model because computeScrollY adds only
                    // cards with spanIndex 0, counting each row once.
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
                    cardView.getCardModel().spanIndex = lp.getSpanIndex();
                }
                // onShow runs after the layout params are set, and onViewDetachedFromWindow pairs
                // it with onHide.
                if (component != null) {
                    component.onShow(cardView.getCardView());
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(CardViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            ObleVelCardView cardView = holder.getCardView();
            if (cardView != null) {
                ViewCardComponent component = cardView.getBindCard();
                if (component != null) {
                    component.onHide(cardView.getCardView());
                }
            }
        }

        /**
         * Recycled holders drop their card model so a reused view is rebound from scratch in
         * onBindViewHolder.
         */
        @Override
        public void onViewRecycled(CardViewHolder holder) {
            super.onViewRecycled(holder);
            ObleVelCardView cardView = holder.getCardView();
            if (cardView != null) {
                cardView.clearCardModel();
            }
        }

    }

    /**
     * 检查是否在ScrollThreshold区间，是的话，进行回调
     */
    private void checkScrollThreshold(int dy) {
        int[] pos = RecyclerUtils.findVisiblePositions(getContainerView());
        int firstPos = pos[0];
        int lastPos = pos[1];

        // 获取ScrollThreshold配置
        int lower; // 下边界
        int upper = 0; // 上边界
        SceneConfigModel.Scroll scrollConfigInfo = getEngine().getSceneConfig().getScroll();
        if (scrollConfigInfo != null) {
            lower = Math.max(cardAdapter.getItemCount() - scrollConfigInfo.getLowerThreshold() - 1, 0);
            upper = Math.max(scrollConfigInfo.getUpperThreshold(), 0);
        } else {
            lower = cardAdapter.getItemCount() - 1;
        }

        // Layout passes call this with dy 0, so they take this branch and can fire the lower event
        // when content changes without scrolling.
        if (dy >= 0) {
            // 向上滚动
            if (lastLastPosition < lower && lastPos >= lower) {
                Message2 message = Message2.ofSelfData("on-scroll-to-lower", pos);
                getEngine().getEventBus().post(message);
            }
        } else {
            // 向下滚动
            if (lastFirstPosition > upper && firstPos <= upper) {
                Message2 message = Message2.ofSelfData("on-scroll-to-upper", pos);
                getEngine().getEventBus().post(message);
            }
        }
        // Positions are stored on every call, including ones that fire nothing, so the next call
        // compares against the latest range.
        lastFirstPosition = firstPos;
        lastLastPosition = lastPos;
    }

    /**
     * Walks the page's body container cards and adds each earlier card's render size, so the
     * result is an adapter position. For example, sizes 1, 3 and 2 with the target third give 4.
     * Returns -1 when no card has this id.
     */
    private int findCardIndex(PageHost page, String cardId) {
        List<CardModel> cardModels = page.getBridge().getBodyContainer().getCards();
        int renderIndex = 0;
        CardModel cardModel = null;
        for (CardModel model : cardModels) {
            if (TextUtils.equals(cardId, model.getId())) {
                cardModel = model;
                break;
            }
            renderIndex += model.getRenderSize();
        }
        if (cardModel != null) {
            return Math.max(0, renderIndex);
        }
        return -1;
    }

    /**
     * When the card is not on this page, the request goes to the parent page's body renderer (cast
     * to this class); with no parent it returns without scrolling.
     */
    public void scrollToCard(String cardId, int offset) {
        if (getContainerView().getLayoutManager() == null) {
            return;
        }
        int index = findCardIndex(getEngine(), cardId);
        if (index < 0) {
            if (getEngine().getParentPage() != null) {
                RecyclerViewLayoutAdapter renderer = (RecyclerViewLayoutAdapter) getEngine().getParentPage().getBridge().getBodyContainer();
                renderer.scrollToCard(cardId, offset);
            }
            return;
        }
        scrollToPosition(index, offset);
    }

    /**
     * Stops any fling first so it cannot carry the list past the target after the jump.
     */
    public void scrollToPosition(int index, int offset) {
        RecyclerView.LayoutManager layoutManager = getContainerView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        getContainerView().stopScroll();
        scrollingToPosition = true;
        // onLayoutChanged installs only these two manager types, so anything that is not a grid
        // manager is cast to the staggered one.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.scrollToPositionWithOffset(index, offset);
        } else {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            gridLayoutManager.scrollToPositionWithOffset(index, offset);
        }
        // The grid manager recomputes totalScrollY on every layout pass, so needComputeScroll only
        // has an effect with the staggered manager.
        if (index != 0) {
            // index != 0时, totalScrollY又动态计算而来
            needComputeScroll = true;
        } else {
            // index == 0时, totalScrollY为offset
            totalScrollY = offset;
            ObleVelLogger.verboseLog("RecyclerViewLayoutAdapter", "scrollToPosition totalScrollY = " + totalScrollY);
        }
    }

    /**
     * 索引位置发生变化上报
     */
    private void reportPageChanged(RecyclerView recyclerView) {
        needReportPageChanged = false;
        if (!bodyPagingEnable) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        // The index is -1 when there is no snap helper, no layout manager or no snap view; the
        // card model is then left out of the data.
        int curr = findFirstVisiblePosition(recyclerView);
        data.put("index", curr);
        if (cardAdapter.cardList != null &&
                curr != -1 &&
                cardAdapter.cardList.size() > curr) {
            data.put("cardModel", cardAdapter.cardList.get(curr));
        }

        getEngine().getEventBus().post(Message2.ofPageData("on-page-changed", data));
    }

    /**
     * Returns the position of the view PagerSnapHelper would snap to, which is not necessarily the
     * first visible item.
     */
    private int findFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || pagingHelper == null) {
            return -1;
        }

        View view = pagingHelper.findSnapView(layoutManager);
        if (view == null) {
            return -1;
        }

        return layoutManager.getPosition(view);
    }

    /**
     * 元素从数组移除
     */
    @Override
    protected void removeBoundCard(int index, CardModel card, boolean withAnim) {
        removeCards(index, Arrays.asList(card), withAnim);
    }

    /**
     * 删除卡片
     */
    @Override
    protected void removeCards(int index, List<CardModel> cards, boolean withAnim) {
        if (cards == null) {
            return;
        }
        ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "CardViewRender deleteListCard , tabIndex = " + this.getEngine().getTabIndex());
        // The rendered list is copied so the diff can compare the old list with the new one.
        List<CardModel> previousCardList = getRenderedCards();
        List<CardModel> currentCardList = new ArrayList<>(previousCardList);
        currentCardList.removeAll(cards);

        for (CardModel cardModel : cards) {
            CardModel parentList = cardModel.getParentCard();
            PageModel parentPage = cardModel.getParentPage();
            if (parentList != null) {
                if (parentList.getChildCardList() != null) {
                    parentList.getChildCardList().remove(cardModel);
                }
            } else if (parentPage != null) {
                parentPage.getBodyCardList().remove(cardModel);
            }
        }

        if (!withAnim) {
            itemAnimator.resetAnimDurations();
        }
        // needDeleteRefresh is consumed when the remove animation finishes; needLayoutRefresh is
        // consumed in the staggered manager's next onLayoutCompleted.
        needLayoutRefresh = true;
        needDeleteRefresh = true; // 删除数据源 刷新布局
        this.diffUpdate(previousCardList, currentCardList);
        ViewUtil.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemAnimator.applyAnimDurations();
            }
        }, 200);
    }

    /**
     * 数据源新增数据
     */
    @Override
    protected void addCardViews(int position, List<CardModel> cards) {
        if (cardAdapter == null) {
            return;
        }
        List<CardModel> previousCardList = getRenderedCards();
        List<CardModel> currentCardList = new ArrayList<>(previousCardList);

        currentCardList.addAll(position, cards);
        cardAdapter.setCards(cards);
        this.diffUpdate(previousCardList, currentCardList);
    }

    /**
     * The adapter gets the new list before dispatch, so the notifications describe data that
     * getItemCount and onBindViewHolder can already serve. Afterwards the base class's rendered
     * list is replaced too.
     */
    private void diffUpdate(List<CardModel> cardList, final List<CardModel> newCardList) {
        ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "CardViewRender diff update , tabIndex = " + this.getEngine().getTabIndex());
        cardAdapter.setCards(newCardList);
        calculateDiff(cardList, newCardList).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "CardViewRender diff update " + "onInserted position = " + position + ", count = " + count + ", thread = " + Thread.currentThread());
                cardAdapter.notifyItemRangeInserted(position, count);

            }

            @Override
            public void onRemoved(int position, int count) {
                ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "CardViewRender diff update " + "onRemoved position = " + position + ", count = " + count + ", thread = " + Thread.currentThread());
                // Bound components of the removed old cards are destroyed, looking the cards up in
                // the old list by the dispatched position.
                cardAdapter.notifyItemRangeRemoved(position, count);
                for (int i = 0; i < count; i++) {
                    final CardModel cardModel = cardList.get(position + i);
                    CardComponent vcc = cardModel.getBindCard();
                    if (vcc != null) {
                        vcc.destroy();
                    }
                }
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "CardViewRender diff update " + "onChanged position = " + position + ", count = " + count + ", thread = " + Thread.currentThread());
                cardAdapter.notifyItemRangeChanged(position, count, payload);
                for (int i = 0; i < count; i++) {
                    CardModel previousModel = cardList.get(position + i);
                    CardModel newModel = null;
                    if (newCardList.size() > position + i) {
                        newModel = newCardList.get(position + i);
                    }
                    // A position still holding the same instance keeps its bound component; only
                    // replaced models are destroyed.
                    if (previousModel == newModel) {
                        continue;
                    }
                    CardComponent vcc = previousModel.getBindCard();
                    if (vcc != null) {
                        vcc.destroy();
                    }
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "CardViewRender diff update " + "onMoved fromPosition = " + fromPosition + ", toPosition = " + toPosition + ", thread = " + Thread.currentThread());
                cardAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        });
        this.setRenderedCards(newCardList);
    }

    /**
     * Resolves the card like scrollToCard and hands the request to the parent page's renderer when
     * the card is not here; the chain stops at a page with no parent.
     */
    public void smoothScrollToCard(String cardId, int duration, int offset) throws ObleVelCardNotFoundException {
        if (getContainerView().getLayoutManager() == null) {
            return;
        }
        int index = findCardIndex(getEngine(), cardId);
        // Unlike scrollToCard, a card found on no page raises ObleVelCardNotFoundException.
        if (index < 0) {
            if (getEngine().getParentPage() == null) {
                throw new ObleVelCardNotFoundException(null);
            }
            RecyclerViewLayoutAdapter renderer = (RecyclerViewLayoutAdapter) getEngine().getParentPage().getBridge().getBodyContainer();
            renderer.smoothScrollToCard(cardId, duration, offset);
            return;
        }
        smoothScrollToPosition(index, duration, offset);
    }

    /**
     * Builds a CardSmoothScroller with the duration, target and extra offset, stops any fling,
     * then starts it. Only a target of 0 arms smoothScrolling, so that when scrolling goes idle
     * totalScrollY is set to the offset; other targets keep summing deltas.
     */
    public void smoothScrollToPosition(int position, int duration, int offset) {
        RecyclerView.LayoutManager layoutManager = getContainerView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        CardSmoothScroller scroller = new CardSmoothScroller(getContainerView());
        scroller.setDuration(duration);
        scroller.setStateListener(new CardSmoothScroller.StateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        });
        scroller.setTargetPosition(position);
        scroller.setExtraOffset(offset);
        getContainerView().stopScroll();
        if (position == 0) {
            smoothScrolling = true;
            smoothScrollOffset = offset;
        } else {
            smoothScrolling = false;
        }
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * Tears down the sticky manager and unbinds pooled cards after the base class handles render
     * completion.
     */
    @Override
    protected void onRenderFinished() {
        super.onRenderFinished();
        if (stickyManager != null) {
            stickyManager.destroy();
        }
        recycledViewPool.unbindCards();
    }

    public List<CardModel> getCardList() {
        if (cardAdapter == null) return null;
        return cardAdapter.cardList;
    }

    /**
     * Uses the bounds-checked lookup, so an out-of-range position returns null.
     */
    public CardModel getCard(int position) {
        return cardAdapter.getCardAt(position);
    }

    public StickyManager getStickyManager() {
        return stickyManager;
    }

    /**
     * Raw offset; getScrollY returns 0 instead while the list has no children.
     */
    public int getTotalScrollY() {
        return totalScrollY;
    }

    public RecyclerViewLayoutAdapter setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        return this;
    }

    /**
     * One-shot flag: it affects only the next replaceAllCards, which resets it.
     */
    public RecyclerViewLayoutAdapter setPreserveScroll(boolean preserve) {
        preserveScroll = preserve;
        return this;
    }

    /**
     * The view starts hidden; replaceAllCards shows it only once it has at least one card.
     */
    public RecyclerViewLayoutAdapter(RecyclerView view, PositionType positionType) {
        super(view, positionType);

        RecyclerScrollHelper.fixRecyclerScroll(view.getContext(), view);

        // This local animator shadows the field until it is assigned further down; its removal
        // hook refreshes the layout once after a removeCards deletion.
        CardItemAnimator itemAnimator = new CardItemAnimator() {
            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder viewHolder) {
                super.onRemoveFinished(viewHolder);
                if (needDeleteRefresh) { // 删除数据源 刷新布局
                    RecyclerUtils.refreshLayout(getContainerView());
                    needDeleteRefresh = false;
                }
            }
        };
        // With change animations off, notifyItemChanged rebinds the item without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recycledViewPool = new CardRecycler(viewTypeMap);
        view.setRecycledViewPool(recycledViewPool);

        // The decoration pulls the live offset through this provider rather than keeping its own
        // copy.
        cardDecoration = new CardItemDecoration(new CardItemDecoration.OffsetProvider() {

            @Override
            public int getOffset() {
                return getTotalScrollY();
            }
        });
        view.addItemDecoration(cardDecoration);
        this.itemAnimator = itemAnimator;
        view.setItemAnimator(itemAnimator);
        view.setVisibility(View.GONE);
    }

    /**
     * The container must be a NestedScrollRecyclerView, since the cast is unconditional; a
     * PagerSnapHelper is attached only when the scene UI config enables body paging.
     */
    @Override
    protected void onAttach() {
        ((NestedScrollRecyclerView) getContainerView()).setObleVelContext(getEngine());
        cardAdapter = new CardAdapter(getEngine());
        if (getEngine().getSceneConfig() != null) {
            SceneConfigModel.UI uiConfigInfo = getEngine().getSceneConfig().getUI();
            if (uiConfigInfo != null && uiConfigInfo.bodyPagingEnable) {
                bodyPagingEnable = true;
                pagingHelper = new PagerSnapHelper();
                pagingHelper.attachToRecyclerView(getContainerView());
            }

        }
    }

    /**
     * Returns 0 for an empty list even if totalScrollY still holds an older value.
     */
    public int getScrollY() {
        int count = getContainerView().getChildCount();
        if (count == 0) {
            return 0;
        }
        return totalScrollY;
    }

    /**
     * Called for each new page layout: it swaps the layout manager, re-sets the adapter and
     * listener, and rebuilds the sticky and fold managers.
     */
    @Override
    protected void onLayoutChanged(final PageLayoutModel layout) {
        // Left and right padding are converted from dp to px, and the sticky container gets the
        // same horizontal padding so pinned cards line up with the list.
        if (layout.isLayoutLRUsePadding()) {
            RectOffset lr = layout.getPadding();
            if (lr != null) {
                int left = ViewUtil.dpToPxInt(lr.getLeft());
                int right = ViewUtil.dpToPxInt(lr.getRight());
                getContainerView().setPadding(left, getContainerView().getPaddingTop(), right, getContainerView().getPaddingBottom());
                if (stickyContainer != null) {
                    stickyContainer.setPadding(left, 0, right, 0);
                }
            }
        }
        int columnCount = layout.getColumnCount();

        if (layout.isWaterFallsFlow()) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                    return false;
                }

                @Override
                public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
                    super.onItemsRemoved(recyclerView, positionStart, itemCount);
                    Map<String, Object> data = new HashMap<>();
                    data.put("positionStart", positionStart);
                    data.put("itemCount", itemCount);
                    getEngine().getEventBus().post(Message2.ofSelfData("on-item-remove", data));
                }

                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                    TraceUtil.beginTrace("StaggeredGridLayoutManager#onLayoutCompleted");
                    // Checked again only while previously at the bottom, since a layout change can
                    // add content below and turn the end state back into scrolling.
                    if (scrolledToEnd) {
                        if (!getContainerView().canScrollVertically(1)) {
                            getEngine().getEventBus().post(Message2.ofSelf("on-scroll-to-end"));
                            scrolledToEnd = true;
                        } else {
                            getEngine().getEventBus().post(Message2.ofSelf("on-scrolling-self"));
                            scrolledToEnd = false;
                        }
                    }
                    // The staggered offset is recomputed only after scrollToPosition to a nonzero
                    // position. Otherwise it stays the sum of dy.
                    if (needComputeScroll) {
                        totalScrollY = computeVerticalScrollOffset(state);
                        ObleVelLogger.verboseLog("RecyclerViewLayoutAdapter", "onLayoutCompleted computeVerticalScrollOffset totalScrollY = " + totalScrollY);
                        needComputeScroll = false;
                    }
                    // Sticky positions are refreshed after every layout, not only after scrolls.
                    if (stickyManager != null) {
                        stickyManager.doStickyTask(0);
                    }
                    if (needLayoutRefresh) { // 删除数据源 刷新布局
                        RecyclerUtils.refreshLayout(getContainerView());
                        needLayoutRefresh = false;
                    }

                    ((ObleVelController) getEngine()).dispatchOnLayoutCompleted();
                    if (needReportPageChanged) {
                        reportPageChanged(getContainerView());
                    }
                    getEngine().getEventBus().post(Message2.ofPage("on-page-layout-changed"));

                    // Runs the threshold check with dy 0 so a layout that changes the visible
                    // range can still fire the lower event.
                    checkScrollThreshold(0);

                    if (renderCallback != null) {
                        renderCallback.run();
                        renderCallback = null;
                    }
                    if (scrollListener != null) {
                        scrollListener.bindRecyclerView(getContainerView());
                    }
                    // On the first render only, the once event is posted before the regular
                    // render-finish event; the flag is cleared even when nothing was posted.
                    if (needPostRenderFinish) {
                        if (!hasRenderedOnce) {
                            getEngine().getEventBus().post(Message2.ofSelf("on-page-render-finish-once"));
                            hasRenderedOnce = true;
                        }
                        getEngine().getEventBus().post(Message2.ofSelf("on-page-render-finish"));
                        ObleVelLogger.infoLog("onPageRenderFinish", "post event isParent = " + (getEngine().getParentPage() == null));
                    }
                    needPostRenderFinish = false;
                    TraceUtil.endTrace();
                }

                @Override
                public void onScrollStateChanged(int state) {
                    // Exceptions from the base class are logged instead of reaching RecyclerView.
                    try {
                        super.onScrollStateChanged(state);
                    } catch (Throwable e) {
                        ObleVelLogger.logError("RecyclerViewLayoutAdapter", "onScrollStateChanged", e);
                    }
                }

                @Override
                public boolean canScrollVertically() {
                    return super.canScrollVertically() && scrollEnabled;
                }

                @Override
                public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        int scrolledBy = super.scrollVerticallyBy(dy, recycler, state);
                        return scrolledBy;
                    } catch (Throwable e) {
                        ObleVelLogger.logError("RecyclerViewLayoutAdapter", "scrollVerticallyBy", e);
                        return 0;
                    }
                }
            };
            // Gap strategy 0 is GAP_HANDLING_NONE, so the manager does not move items to close
            // gaps between columns after scrolling.
            layoutManager.setGapStrategy(0);

            layoutManager.setSpanCount(layout.getColumnCount());
            getContainerView().setLayoutManager(layoutManager);
        } else {
            final GridLayoutManager layoutManager = new GridLayoutManager(getEngine().getContext(), columnCount, GridLayoutManager.VERTICAL, false) {
                // Position to measured height, filled in onLayoutCompleted; entries are only added
                // or overwritten, so heights of rows scrolled out of view stay available.
                private Map<Integer, Integer> childHeights = new HashMap<>();

                // Offset = minus the first visible child's y, plus top decoration, height and
                // bottom decoration of every earlier card with spanIndex 0. For example, first
                // visible position 3 at y -40 and earlier heights 100, 120 and 80 with no
                // decoration give 340. A missing cached height falls back to the model's item
                // height; any exception yields 0.
                private int computeScrollY() {
                    if (getChildCount() == 0) {
                        return 0;
                    }
                    try {
                        int firstVisibleChildPosition = findFirstVisibleItemPosition();
                        View view = findViewByPosition(firstVisibleChildPosition);
                        int scrollY = -(int) view.getY();
                        for (int i = 0; i < firstVisibleChildPosition; i++) {
                            int height = 0;
                            if (childHeights.get(i) == null) {
                                height = 0;
                            } else {
                                height = childHeights.get(i);
                            }
                            CardModel cardModel = null;
                            if (cardAdapter.getCards() != null && cardAdapter.getCards().size() > i) {
                                cardModel = cardAdapter.getCards().get(i);
                                if (height == 0) {
                                    height = cardModel.getItemHeight();
                                }
                            }
                            // Only cards in span 0 are added, so a row of a multi-column grid is
                            // counted once.
                            if (cardModel != null && cardModel.spanIndex == 0) {
                                int top = cardModel.decorateTop;
                                int bottom = cardModel.decorateBottom;
                                scrollY += top + height + bottom;

                            }

                            ObleVelLogger.debugLog("RecyclerViewLayoutAdapter", "computeScrollY i = " + i + ", offsetY = " + scrollY + ", cardId = " + (cardModel != null ? cardModel.getId() : ""));
                        }
                        return scrollY;
                    } catch (Exception r) {
                    }
                    return 0;
                }

                @Override
                public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
                    super.onItemsRemoved(recyclerView, positionStart, itemCount);
                    Map<String, Object> data = new HashMap<>();
                    data.put("positionStart", positionStart);
                    data.put("itemCount", itemCount);
                    getEngine().getEventBus().post(Message2.ofSelfData("on-item-remove", data));
                }

                // These item update, add, change and move overrides only call through to
                // GridLayoutManager.
                @Override
                public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
                    super.onItemsUpdated(recyclerView, positionStart, itemCount);
                }

                @Override
                public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
                    super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
                }

                @Override
                public boolean canScrollVertically() {
                    return super.canScrollVertically() && scrollEnabled;
                }

                @Override
                public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                    return false;
                }

                @Override
                public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
                    try {
                        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
                    } catch (Throwable t) {
                        // Every child is cast to ObleVelCardView; the failing card view is logged
                        // and the error rethrown.
                        ObleVelCardView obleVelCardView = (ObleVelCardView) child;
                        Log.e("RecyclerViewLayoutAdapter", "layoutDecoratedWithMargins child = " + obleVelCardView.getCardView(), t);
                        throw t;
                    }
                }

                @Override
                public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
                    super.onItemsAdded(recyclerView, positionStart, itemCount);
                }

                @Override
                public void onItemsChanged(RecyclerView recyclerView) {
                    super.onItemsChanged(recyclerView);
                }

                @Override
                public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
                    super.onItemsMoved(recyclerView, from, to, itemCount);
                }

                // Times the base layout pass for the debug log only.
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    long startTime = SystemClock.uptimeMillis();
                    super.onLayoutChildren(recycler, state);
                    long costTime = SystemClock.uptimeMillis() - startTime;
                    ObleVelLogger.debugLog("RecyclerViewLayoutAdapter", "RecyclerView onLayoutChildren cost " + costTime);
                }

                // Unlike the staggered manager, this one recomputes totalScrollY on every pass,
                // does not read needComputeScroll or needLayoutRefresh, and posts
                // "on-page-layout-changed" as a self event rather than a page event.
                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                    TraceUtil.beginTrace("StaggeredGridLayoutManager#onLayoutCompleted");
                    getEngine().getMonitor().start("onLayoutCompleted 耗时");
                    if (scrolledToEnd) {
                        if (!getContainerView().canScrollVertically(1)) {
                            getEngine().getEventBus().post(Message2.ofSelf("on-scroll-to-end"));
                            scrolledToEnd = true;
                        } else {
                            getEngine().getEventBus().post(Message2.ofSelf("on-scrolling-self"));
                            scrolledToEnd = false;
                        }
                    }
                    // Every laid-out child's height is cached by position. Later computeScrollY
                    // calls can then still sum rows that have scrolled out of view. Every child is
                    // cast to ObleVelCardView.
                    int childCount = getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = getChildAt(i);
                        // A child with no adapter position is cached under -1, a key
                        // computeScrollY never reads because its loop starts at 0.
                        int index = getContainerView().getChildAdapterPosition(childView);
                        childHeights.put(index, childView.getHeight());
                        CardModel cardModel = ((ObleVelCardView) childView).getCardModel();
                        ObleVelLogger.debugLog("RecyclerViewLayoutAdapter", "computeScrollY putHeight i = " + index + ", height = " + childView.getHeight() + ", cardId = " + cardModel.getId());
                    }
                    // The heights must be cached before this call so rows above the first visible
                    // one are summed with their measured sizes.
                    totalScrollY = computeScrollY();
                    ObleVelLogger.debugLog("RecyclerViewLayoutAdapter", "computeScrollY = " + totalScrollY);
                    if (stickyManager != null) {
                        stickyManager.doStickyTask(0);
                    }
                    getEngine().getMonitor().end("onLayoutCompleted 耗时");

                    ((ObleVelController) getEngine()).dispatchOnLayoutCompleted();
                    if (needReportPageChanged) {
                        reportPageChanged(getContainerView());
                    }
                    getEngine().getEventBus().post(Message2.ofSelf("on-page-layout-changed"));
                    checkScrollThreshold(0);

                    if (renderCallback != null) {
                        renderCallback.run();
                        renderCallback = null;
                    }
                    if (scrollListener != null) {
                        scrollListener.bindRecyclerView(getContainerView());
                    }
                    if (needPostRenderFinish) {
                        if (!hasRenderedOnce) {
                            getEngine().getEventBus().post(Message2.ofSelf("on-page-render-finish-once"));
                            hasRenderedOnce = true;
                        }
                        getEngine().getEventBus().post(Message2.ofSelf("on-page-render-finish"));
                        ObleVelLogger.infoLog("onPageRenderFinish", "post event isParent = " + (getEngine().getParentPage() == null));
                    }
                    needPostRenderFinish = false;
                    TraceUtil.endTrace();
                }
            };

            // Span size is the card's columnSize clamped to between 1 and columnCount. For
            // example, with 2 columns, columnSize 0 gives 1 and columnSize 3 gives 2.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return Math.max(Math.min(cardAdapter.getCards().get(position).getColumnSize(), columnCount), 1);
                }
            });
            getContainerView().setLayoutManager(layoutManager);
        }

        // The decoration is told about the new layout before the adapter is set, so the first
        // layout pass draws with it.
        cardDecoration.setPageLayout(layout);
        getContainerView().setAdapter(cardAdapter);
        // Removing before adding keeps one registration when onLayoutChanged runs more than once.
        getContainerView().removeOnScrollListener(recyclerScrollListener);
        getContainerView().addOnScrollListener(recyclerScrollListener);

        if (stickyManager != null) {
            stickyManager.destroy();
        }
        // A sticky manager exists only if setStickyContainer was called before this point; the old
        // one is destroyed either way.
        if (stickyContainer != null) {
            stickyManager = new StickyManager(getEngine(), stickyContainer);
            stickyManager.attach(getContainerView());
            if (getContainerView() instanceof NestedScrollRecyclerView) {
                ((NestedScrollRecyclerView) getContainerView()).setScrollHelper(stickyManager);
            }
        }
        scrollListener = new CardFoldManager(getEngine(), this);
        if (getContainerView() instanceof NestedScrollRecyclerView) {
            ((NestedScrollRecyclerView) getContainerView()).setAbilityManager(scrollListener);
        }
    }

    /**
     * Full replacement: it stores the callback for the next onLayoutCompleted, stops scrolling,
     * resets sticky state, swaps the adapter list and notifies a full data change. It returns with
     * no effect while no page layout is set.
     */
    @Override
    protected void replaceAllCards(List<CardModel> cards, Runnable runnable) {
        ObleVelLogger.infoLog("onPageRenderFinish", "renderCardList isParent = " + (getEngine().getParentPage() == null));
        if (this.getPageLayout() == null) {
            return;
        }
        this.renderCallback = runnable;
        ((NestedScrollRecyclerView) this.getContainerView()).stopScroll();
        if (getEngine().getParentPage() == null) {
            ObleVelLogger.debugLog("Monitor", "onLayoutCompleted renderCardList");
        }
        if (stickyManager != null) {
            stickyManager.reset();
            stickyManager.setCardModels(cards);
        }
        cardAdapter.setCards(cards);

        // With no cards the view is hidden and neither render-finish flag is armed.
        if (cardAdapter.getItemCount() > 0) {
            this.getContainerView().setVisibility(View.VISIBLE);
            needReportPageChanged = true;
            needPostRenderFinish = true;
            ObleVelLogger.infoLog("onPageRenderFinish", "isNeedPostRenderFinish setTrue isParent = " + (getEngine().getParentPage() == null));
        } else {
            this.getContainerView().setVisibility(View.GONE);
        }
        cardDecoration.clearBackgroundInfos();
        cardAdapter.notifyDataSetChanged();
        // Unless preserveScroll was set, the list jumps to the top and the tracked offset is reset
        // to 0 to match.
        if (!preserveScroll) {
            getContainerView().getLayoutManager().scrollToPosition(0);
            totalScrollY = 0;
            ObleVelLogger.verboseLog("RecyclerViewLayoutAdapter", "onRenderCardList totalScrollY = " + totalScrollY);
        }
        preserveScroll = false;

    }

    /**
     * Runs the first list through replaceAllCards with preserveScroll set, so the full rebind
     * keeps the current scroll position and totalScrollY.
     */
    @Override
    protected void applyDiffResult(List<CardModel> cards, List<CardModel> cards2, Runnable runnable) {
        ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "RecyclerViewLayoutAdapter renderDiffCardList tabIndex = " + getEngine().getTabIndex());
        preserveScroll = true;
        replaceAllCards(cards, runnable);
    }

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public RecyclerViewLayoutAdapter addInternalCallback(ScrollCallback callback) {
        scrollCallback = callback;
        return this;
    }

    /**
     * card级别更新
     */
    @Override
    protected void rebindCard(int index, CardModel newCard, boolean withAnim) {
        List<CardModel> list = getRenderedCards();
        CardModel oldCard = list.get(index);

        if (oldCard != newCard) {
            //回收老的绑定Card
            CardComponent vcc = oldCard.getBindCard();
            if (vcc != null) {
                vcc.destroy();
            }
        }
        list.set(index, newCard);
        newCard.setRenderIndex(index);
        getContainerView().getAdapter().notifyItemChanged(index);

    }

    @Override
    protected void renderSingleCard(CardModel card) {

    }

    /**
     * index applies to the list after removal. For example, [A, B, C, D] with B and C removed and
     * X added at 1 becomes [A, X, D]. Without animation, durations are reset and restored 500 ms
     * later.
     */
    @Override
    protected void updateCardRange(int index, List<CardModel> removed, List<CardModel> added, boolean withAnim) {
        ObleVelLogger.infoLog("RecyclerViewLayoutAdapter", "CardViewRender updateListCard , tabIndex = " + this.getEngine().getTabIndex());
        List<CardModel> previousList = this.getRenderedCards();
        List<CardModel> newList = new ArrayList<>(previousList);
        newList.removeAll(removed); // 待更新的卡片从原缓存数据中移除
        newList.addAll(index, added);
        if (!withAnim) {
            itemAnimator.resetAnimDurations();
        }
        needLayoutRefresh = true;
        this.diffUpdate(previousList, newList);
        if (!withAnim) {
            ViewUtil.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemAnimator.applyAnimDurations();
                }
            }, 500);
        }
    }


    /**
     * Must be set before onLayoutChanged for a sticky manager to be created; onLayoutChanged also
     * gives it the list's horizontal padding.
     */
    public RecyclerViewLayoutAdapter setStickyContainer(FrameLayout container) {
        stickyContainer = container;
        return this;
    }

    /**
     * onScrollStart and onScrollEnd come once per scroll gesture and once per scrollToPosition
     * jump; onTotalScrollChanged receives getScrollY, which is 0 while the list has no children.
     */
    public interface ScrollCallback {

        void onScrollEnd();

        void onScrollStart();

        void onTotalScrollChanged(int totalScrollY);

    }

}
