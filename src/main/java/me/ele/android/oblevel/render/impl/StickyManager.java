/*
 * Keeps sticky cards pinned above a RecyclerView by moving each card's view into an overlay
 * FrameLayout once its top reaches the height already stuck there, and moving it back into its
 * holder's container when it no longer qualifies. Each scroll callback, and each "on-page-scroll"
 * message from another page, runs doStickyTask: it rebuilds a StickyState from the overlay
 * children and walks positions from 0 up to the last visible one to decide which cards stick and
 * at what translation. It then reparents the views, slides the last active pull-back card, posts
 * the resulting sticky height and reports the stuck offset to the last card's component. Besides
 * the model list, the overlay children and their tagged StickyItem objects are what carry sticky
 * state from one pass to the next. attach must receive a RecyclerView that already has an adapter,
 * and setCardModels must supply models before any pass does work.
 */
package me.ele.android.oblevel.render.impl;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.card.CardComponent;
import app.card.ViewCardComponent;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.holder.ObleVelCardView;
import app.log6.RecyclerUtils;
import app.log6.TraceUtil;
import app.resources.ViewIds;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.StickyOptions;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter.CardAdapter;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter.CardViewHolder;

import static app.log6.ObleVelLogger.debugLog;
import static app.log6.ObleVelLogger.verboseLog;

/**
 * Moves sticky cards from the RecyclerView into the overlay FrameLayout when they reach the top,
 * and back again when they leave. Every child of the overlay must carry a StickyItem under
 * tag_oblevel_sticky_item, because the overlay loops below cast that tag without checking it.
 */
public class StickyManager implements MessageSubscriber {

    /**
     * Models indexed by adapter position; null or empty turns doStickyTask into a no-op, and reset
     * sets it back to null.
     */
    private List<CardModel> cardModels;
    /**
     * Set by attach and cleared by removeListeners; doStickyTask does nothing while it is null.
     */
    private RecyclerView recyclerView;
    private PageHost page;
    /**
     * Overlay holding the stuck card views; every child is expected to carry its StickyItem under
     * tag_oblevel_sticky_item.
     */
    private FrameLayout container;

    /**
     * When false, doPullBack and getParentPullBackConsumedY return early and no card slides.
     */
    private boolean pullBackEnabled = true;
    /**
     * Largest sticky height posted so far; it only grows until reset sets it to 0, and
     * getTotalStickyHeight returns it.
     */
    private int postedStickyHeight = 0;

    /**
     * The constructor registers nothing; attach adds the list listeners and reset registers for
     * page messages.
     */
    public StickyManager(PageHost page, FrameLayout stickyContainer) {
        this.page = page;
        this.container = stickyContainer;
    }

    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

    };

    /**
     * Each scroll callback runs a full sticky pass with the scroll delta, so layout work happens
     * on every scrolled frame.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            debugLog("StickyManager", "onScrollStateChanged");
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                debugLog("StickyManager", "totalStickyedHeight changed IDEL");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            debugLog("StickyManager", "onScrolled dy " + dy + "  recyclerView:" + recyclerView);
            // A negative dy means the list moved toward its start, which doPullBack treats as
            // pulling the card down.
            doStickyTask(dy);
        }
    };

    /**
     * Per-pass bookkeeping built fresh by createCurrentState. alwaysStickyHeight sums the stuck
     * heights of always-fixed cards, and totalStickyHeight sums the stuck heights of every card
     * flagged stickyFixed; the collect methods compare card tops against these two values.
     */
    public static class StickyState {

        int alwaysStickyHeight;
        int totalStickyHeight;
        List<StickyItem> stickyItems = new ArrayList<>();
        HashMap<String, StickyItem> alwaysFixedById = new HashMap<>();
        List<StickyItem> alwaysFixedItems = new ArrayList<>();
        /**
         * Lets a pass reuse the StickyItem of a card that is already in the overlay instead of
         * building a new one.
         */
        Map<String, StickyItem> allItemsById = new HashMap<>();

        /**
         * Only createCurrentState builds a state, so each pass starts from what the overlay
         * currently holds.
         */
        private StickyState() {
        }

        /**
         * The three mutators below change only alwaysStickyHeight; callers adjust
         * totalStickyHeight separately.
         */
        public StickyState addStickyHeight(int height) {
            this.alwaysStickyHeight += height;
            debugLog("StickyManager", "StickyState Changed addTotalStickyHeight " + this.alwaysStickyHeight + ", height = " + height);
            return this;
        }

        public StickyState subtractStickyHeight(int height) {
            this.alwaysStickyHeight -= height;
            debugLog("StickyManager", "StickyState Changed delTotalStickyHeight " + this.alwaysStickyHeight + ", height = " + height);
            return this;
        }

        public StickyState setStickyHeight(int height) {
            this.alwaysStickyHeight = height;
            debugLog("StickyManager", "StickyState Changed setTotalStickyHeight " + this.alwaysStickyHeight + ", height = " + height);
            return this;
        }
    }

    /**
     * Sticky bookkeeping for one card, stored as a tag on the card view while that view lives in
     * the overlay.
     */
    public static class StickyItem {
        public StickyItem(String id, int position, CardModel cardModel, CardViewHolder cardHolder, int height) {
            this.id = id;
            this.position = position;
            this.cardModel = cardModel;
            this.stickyOptions = cardModel.getStickyOptions();
            this.viewHolder = cardHolder;
            this.height = height;
        }

        CardModel cardModel;
        boolean stickyActive;//是否吸顶的
        boolean stickyFixed;//是否已经作为sticky过
        /**
         * Set when the holder came from the pool or was created for a position above the visible
         * range; layoutToList then puts the holder back into the pool.
         */
        boolean autoCreated;
        /**
         * Set to true by createCurrentState for items found in the overlay; a new item starts
         * false, which tells the layout code it still has to be moved.
         */
        boolean attached;
        View cardView;
        /**
         * Holder whose container receives the view on the way back to the list; assigned in
         * collectStickyItemsFromViews, and layoutToList does nothing while it is null.
         */
        CardViewHolder cardHolder;
        CardViewHolder viewHolder;
        /**
         * Translation applied to the card view while it sits in the overlay.
         */
        int translateY;
        String id;
        int position;
        int height;
        /**
         * Part of the height counted toward the stuck height, normally height minus
         * resolveOffset().
         */
        int stickyHeight;
        StickyOptions stickyOptions;

        /**
         * Pixels of the card hidden above the stuck area. With height 120 and offset 40 this
         * returns 40, so 80 counts as stuck; offset -1 returns the whole height, so the card
         * counts 0.
         */
        public int resolveOffset() {
            if (stickyOptions == null) {
                return 0;
            } else if (stickyOptions.getOffset() == -1) {
                return height;
            } else {
                return stickyOptions.getOffset();
            }
        }

        /**
         * Items are equal when their ids match; id must be non-null here, since it is
         * dereferenced.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StickyItem that = (StickyItem) o;
            return id.equals(that.id);
        }
    }

    /**
     * Listeners are removed first so that re-attaching does not leave them on a previous list; the
     * new list must already have an adapter.
     */
    public void attach(RecyclerView recyclerView) {
        removeListeners();
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getAdapter().registerAdapterDataObserver(adapterObserver);
    }

    /**
     * The adapter is read again here, so it must still be set when listeners are removed.
     */
    private void removeListeners() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }
        recyclerView = null;
    }

    /**
     * reset runs first, which moves overlay views back to their holders and empties the overlay
     * before this page unregisters from the event bus.
     */
    public void destroy() {
        reset();
        page.getEventBus().unregister(this);
        removeListeners();
        if (container.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            StickyItem si = (StickyItem) view.getTag(ViewIds.tag_oblevel_sticky_item);
            CardComponent cardComponent = (ViewCardComponent) si.cardModel.getBindCard();
            if (cardComponent != null) {
                cardComponent.destroy();
            }
        }
    }

    /**
     * Runs a pass: rebuild state, collect sticky items, reparent views, apply pull-back, post the
     * height, then report the scroll offset to the last stuck card.
     */
    public void doStickyTask(int dy) {
        if (cardModels == null || cardModels.size() == 0 || recyclerView == null) {
            return;
        }
        TraceUtil.beginTrace("StickyManager#doStickyTask");
        try {
            RecyclerView recyclerView = this.recyclerView;

            long startTime = SystemClock.uptimeMillis();
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Index 0 is the first visible position and index 1 the last; the collect methods stop
            // before the last one, so positions 0 to last-1 are examined.
            int[] scrollPositions = RecyclerUtils.findVisibleRange(recyclerView);
            int firstVisiblePosition = scrollPositions[0];
            int lastVisiblePosition = scrollPositions[1];

            // This must come before collection so that cards already in the overlay are reused and
            // their heights are already counted.
            StickyState state = createCurrentState();

            List<StickyItem> stickyItems = new ArrayList<>();

            // The walk starts at position 0 with no previous sticky card, so cards scrolled away
            // above the screen are accounted for too.
            collectStickyItemsFromModels(state, recyclerView, null, 0, firstVisiblePosition, lastVisiblePosition, stickyItems);

            // Layout happens before doPullBack because pull-back reads the cardView assigned when
            // a card moves to the overlay.
            layoutStickyItems(stickyItems);

            StickyItem pullBackItem = doPullBack(state, stickyItems, dy);

            int pullBackPreHeight = 0;
            if (pullBackItem != null) {
                // Counts the visible part of the pull-back card, for example height 100 with
                // offset 30 adds 70.
                int beforePullBackOffsetHeight = pullBackItem.height - pullBackItem.resolveOffset();
                pullBackPreHeight += beforePullBackOffsetHeight;
            }

            int index = 0;
            int size = stickyItems.size();
            int alwaysfixedOffset = 0;
            // Sums height minus offset for always-fixed cards and for the last collected card when
            // it is not pull-back; with fixed cards of 50 and 60 and offset 0, the result is 110.
            for (StickyItem item : stickyItems) {
                if (item.height > 0) {
                    //计算最大滚动高度,用于parent
                    if (item.stickyOptions.isAlwaysFixed() || (index == size - 1 && !item.stickyOptions.isPullback())) {
                        alwaysfixedOffset += (item.height - item.resolveOffset());
                    }
                }
                index++;
            }
            verboseLog("TabPullBack", "totalStickyHeight = " + state.totalStickyHeight + ", pullBackOverHeight = " + pullBackPreHeight + ", maxTotalAlwaysStickyHeight = " + alwaysfixedOffset);
            // The pull-back part is added on top, and postStickyHeightChanged posts only when the
            // total exceeds the previous post.
            alwaysfixedOffset += pullBackPreHeight;
            postStickyHeightChanged(alwaysfixedOffset);

            postStickyScroll(state);

            long endTime = SystemClock.uptimeMillis();
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Scans from the end for the last active item; if none is active, the loop ends on index 0 and
     * that item is used. It returns the item whose height doStickyTask adds, or null when no card
     * can slide.
     */
    private StickyItem doPullBack(StickyState state, List<StickyItem> stickyItems, int dy) {
        if (!this.pullBackEnabled) {
            return null;
        }
        TraceUtil.beginTrace("StickyManager#doPullBack");
        try {
            if (stickyItems.size() == 0) {
                return null;
            }
            int index = stickyItems.size() - 1;
            StickyItem item;
            do {
                item = stickyItems.get(index);
                if (item.stickyActive) {
                    break;
                }
                index--;
            } while (index >= 0);

            StickyItem pullableItem = item;
            View pullableCardView = pullableItem.cardView;
            if (pullableCardView == null) {
                return null;
            }

            // Only pull-back cards that are not always-fixed slide.
            if (!pullableItem.stickyOptions.isPullback() || pullableItem.stickyOptions.isAlwaysFixed()) {
                return null;
            }

            // An item that was not in the overlay when the pass began already got its translation
            // in layoutToStickyLayout, so it is returned without sliding.
            if (!pullableItem.attached) {
                return pullableItem;
            }

            // Always-fixed items returned above, so this equals alwaysStickyHeight: the y just
            // below the always-fixed cards.
            int stickyOffset = state.alwaysStickyHeight - (pullableItem.stickyOptions.isAlwaysFixed() ? pullableItem.stickyHeight : 0);

            int tsy = pullableItem.translateY;

            // -1 means the holder is no longer laid out in the list; otherwise it is the card's
            // content top, that is its decorated top plus the top decoration.
            int realTranslationY = -1;

            if (pullableItem.viewHolder != null && RecyclerUtils.containsView(recyclerView, pullableItem.viewHolder.itemView)
                    && (pullableItem.viewHolder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                realTranslationY = recyclerView.getLayoutManager().getDecoratedTop(pullableItem.viewHolder.itemView) + recyclerView.getLayoutManager().getTopDecorationHeight(pullableItem.viewHolder.itemView);
            }

            verboseLog("TabPullBack", "doPullback realTranslateY = " + realTranslationY + ", translateY = " + tsy + ", cardView.translateY = " + pullableCardView.getTranslationY());

            // When the list copy sits at or below stickyOffset, the card follows its list position
            // instead of its stored translation.
            if (realTranslationY < stickyOffset) {
            } else {
                tsy = realTranslationY;
            }

            // The card slides down by |dy| but not past stickyOffset. With stickyOffset 100, tsy
            // 60 and dy -25 it moves to 85; another -25 gives min(100, 110) = 100.
            if (dy < 0) {//向下

                if (tsy > stickyOffset) {
                    debugLog("StickyManager", "doPullback translateY > beforTotalAlwaysStickyHeight translateY = " + tsy + ", beforTotalAlwaysStickyHeight = " + stickyOffset);
                    verboseLog("TabPullBack", "doPullback translateY > beforTotalAlwaysStickyHeight translateY = " + tsy + ", beforTotalAlwaysStickyHeight = " + stickyOffset);
                } else {
                    if (realTranslationY < stickyOffset) {
                        pullableItem.translateY = Math.min(stickyOffset, tsy + ((pullableItem.attached) ? Math.abs(dy) : 0));
                    } else {
                        pullableItem.translateY = realTranslationY;
                    }

                    debugLog("StickyManager", "pullback onPullDown maxTranslateY = " + stickyOffset + ", setTranslationY = " + pullableItem.translateY);
                    verboseLog("TabPullBack", "pullback onPullDown maxTranslateY = " + stickyOffset + ", setTranslationY = " + pullableItem.translateY);

                    pullableCardView.setTranslationY(pullableItem.translateY);
                }
            } else {
                // The page's body container must be a RecyclerViewLayoutAdapter for this cast.
                RecyclerViewLayoutAdapter adapter = ((RecyclerViewLayoutAdapter) page.getBridge().getBodyContainer());

                // A zero-delta pass at the very top of the list with the first card puts the card
                // back to translation 0.
                if (adapter.getScrollY() <= 0 && pullableItem.position == 0 && dy == 0) {
                    debugLog("StickyManager", "pullback onPullUp scrollOffset = 0, position = 0, setTranslationY = 0");
                    pullableItem.translateY = 0;
                    pullableCardView.setTranslationY(0);
                    return pullableItem;
                }

                // The highest the card may slide. With stickyOffset 100 and offset 40 this is 60,
                // so tsy 90 and dy 50 give max(60, 40) = 60, leaving height minus 40 visible below
                // the fixed cards.
                int minTranslateY = stickyOffset - pullableItem.resolveOffset();

                if (tsy > minTranslateY) {
                    if (realTranslationY < stickyOffset) {
                        pullableItem.translateY = Math.max(minTranslateY, tsy - ((pullableItem.attached) ? Math.abs(dy) : 0));
                    } else {
                        pullableItem.translateY = realTranslationY;
                    }

                    debugLog("StickyManager", "pullback onPullUp minTranslateY = " + minTranslateY + ", setTranslationY = " + pullableItem.translateY);
                    verboseLog("TabPullBack", "pullback onPullUp minTranslateY = " + minTranslateY + ", setTranslationY = " + pullableItem.translateY + ", dy = " + dy);

                    pullableCardView.setTranslationY(pullableItem.translateY);
                } else { //已经不大于 minTranslateY
                    verboseLog("TabPullBack", "doPullback translateY <= minTranslateY translateY = " + tsy + ", minTranslateY = " + minTranslateY);
                }
            }
            return pullableItem;
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Reports to the last overlay item's component how far its card is shifted from the
     * always-fixed cards above it; the item list reflects the overlay as it was at the start of
     * the pass.
     */
    private void postStickyScroll(StickyState state) {
        TraceUtil.beginTrace("StickyManager#postStickyScroll");
        try {
            List<StickyItem> stickyItems = state.stickyItems;
            if (stickyItems.size() == 0) {
                return;
            }
            StickyItem item = stickyItems.get(stickyItems.size() - 1);
            // The last item's viewHolder and cardView must be non-null here.
            ViewCardComponent component = item.viewHolder.getCardView().getBindCard();
            // height of the always-fixed items placed before the last item
            int beforeAlwaysStickyHeight = 0;
            for (StickyItem item2 : stickyItems) {
                if (item2 == item) {
                    break;
                }
                if (item2.stickyOptions.isAlwaysFixed()) {
                    beforeAlwaysStickyHeight += item2.height - item2.resolveOffset();
                }
            }
            //计算stickyOffsset
            int stickyOffsset = 0;
            // For example a translation of -30 with 50 px of fixed cards above gives |(-30 - 50)|
            // = 80.
            if (item.cardView.getTranslationY() != 0) {
                stickyOffsset = Math.abs((int) (item.cardView.getTranslationY() - beforeAlwaysStickyHeight));
            }
            debugLog("StickyManager", "onStickyScroll cardName = " + (item.cardModel != null ? item.cardModel.getName() :"UNKNOW") + ", stickyOffset = " + stickyOffsset + ", cardViewHeight = " + ((item.cardView != null) ? item.cardView.getHeight() : "UNKNOW"));
            component.bindItem(item.cardView, stickyOffsset);
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Active items go to the overlay and the rest return to their holders, in collection order.
     */
    private void layoutStickyItems(List<StickyItem> stickyItems) {
        TraceUtil.beginTrace("StickyManager#layoutStickyItems");
        for (StickyItem item : stickyItems) {//sticky放在syickyLayout 上
            if (item.stickyActive) {
                layoutToStickyLayout(item);
            } else {
                layoutToList(item);
            }
        }
        TraceUtil.endTrace();
    }

    /**
     * An item that was in the overlay has its view detached, untagged and re-added at index 0 of
     * the holder's container; otherwise the container's own view is used, and in both cases the
     * translation is reset.
     */
    private void layoutToList(StickyItem stickyItem) {
        debugLog("StickyManager", "layoutToList currentPos = " + stickyItem.position);
        CardViewHolder viewHolder = stickyItem.cardHolder;
        if (viewHolder == null) {
            debugLog("StickyManager", "layoutToList holder is null");
            return;
        }

        CardModel model = stickyItem.cardModel;
        ObleVelCardView cardContainer = viewHolder.getCardView();
        ViewCardComponent component = (ViewCardComponent) model.getBindCard();
        View cardView = stickyItem.cardView;

        if (stickyItem.attached) {//exist view

            debugLog("StickyManager", "layoutToList addview cardContainer instance is " + viewHolder.hashCode() + ", cardName = " +(stickyItem.cardModel != null ? stickyItem.cardModel.getName() : ""));

            component.setSticky(cardView, false);

            //remove if need
            ViewGroup parent = (ViewGroup) cardView.getParent();
            if (parent != null) {
                parent.removeView(cardView);
            }
            cardView.setTag(ViewIds.tag_oblevel_sticky_item, null);

            //add
            cardContainer.addView(cardView, 0);
        } else {//holder的view
            cardView = cardContainer.getCardView();
        }

        if (cardView.getTranslationY() != 0) {
            cardView.setTranslationY(0);
        }

        // Holders built only for measuring off-screen positions are returned to the pool so the
        // list can reuse them.
        if (stickyItem.autoCreated) {
            recyclerView.getRecycledViewPool().putRecycledView(stickyItem.viewHolder);
        }
    }

    /**
     * Prefers the card view currently in the holder's container and moves it into the overlay only
     * when it is not already there; the translation is applied on every call.
     */
    private void layoutToStickyLayout(StickyItem stickyItem) {
        debugLog("StickyManager", "layoutToStickyLayout currentPos = " + stickyItem.position);
        CardViewHolder viewHolder = stickyItem.viewHolder;
        CardModel model = stickyItem.cardModel;
        ObleVelCardView cardContainer = viewHolder != null ? viewHolder.getCardView() : null;
        ViewCardComponent component = (ViewCardComponent) model.getBindCard();
        View cardView = cardContainer != null ? cardContainer.getCardView() : stickyItem.cardView;

        if (!stickyItem.attached) {

            debugLog("StickyManager", "layoutToStickyLayout addview, cardName = " + ((stickyItem.cardModel != null) ? stickyItem.cardModel.getName() :  ""));

            component.setSticky(cardView, true);
            //remove if need
            ViewGroup parent = (ViewGroup) cardView.getParent();
            if (parent != null) {
                parent.removeView(cardView);
            }
            // This tag is what createCurrentState, reset, updateCardStickyState and findCardView
            // read back.
            cardView.setTag(ViewIds.tag_oblevel_sticky_item, stickyItem);
            //add
            container.addView(cardView, 0);
            stickyItem.cardView = cardView;
        }

        if (cardView.getTranslationY() != stickyItem.translateY) {
            debugLog("StickyManager", "setTranslationY = " + stickyItem.translateY);
            verboseLog("TabPullBack", "setTranslationY = " + stickyItem.translateY + ", cardView.translationY = " + cardView.getTranslationY());
            cardView.setTranslationY(stickyItem.translateY);
        }
    }

    /**
     * Recurses once per position. Positions above the visible range have no laid-out holder, so a
     * pooled or newly created holder is bound and measured against the overlay to get the card
     * height; the walk hands over to collectStickyItemsFromViews at the first visible position.
     */
    private void collectStickyItemsFromModels(StickyState state, RecyclerView rv, StickyItem lastStikcyItem, int currentPos, int firstVisiblePosition, int lastVisiblePosition, List<StickyItem> stickyItems) {
        TraceUtil.beginTrace("StickyManager#caculateStickyItems1");
        try {
            if (currentPos >= lastVisiblePosition) {
                return;
            }

            // positions above the visible range are resolved from the models
            if (currentPos < firstVisiblePosition) {
                if (currentPos >= cardModels.size()) return;
                CardModel currentModel = cardModels.get(currentPos);

                StickyOptions stickyOptions = currentModel.getStickyOptions();

                // Sticky options must be non-null for every model reached here.
                if (!stickyOptions.isNeedSticky()) {
                    collectStickyItemsFromModels(state, rv, lastStikcyItem, currentPos + 1, firstVisiblePosition, lastVisiblePosition, stickyItems);
                    return;
                }

                StickyItem item = state.allItemsById.get(currentModel.getId());
                //not cached, make a new viewholder,And call bind if need
                if (item == null) {
                    CardAdapter adapter = (CardAdapter) rv.getAdapter();
                    int viewType = adapter.getItemViewType(currentPos);
                    // The pool lookup uses the hash of the model's view type, while a new holder
                    // uses the adapter's view type for the position.
                    CardViewHolder cardViewHolder = (CardViewHolder) recyclerView.getRecycledViewPool().getRecycledView(currentModel.getViewType().hashCode());

                    if (cardViewHolder == null) {
                        cardViewHolder = adapter.createViewHolder(rv, viewType);
                        debugLog("StickyManager", "create new viewholder");
                    } else {
                        debugLog("StickyManager", "use cache viewholder");
                    }

                    ObleVelCardView cardContainer = cardViewHolder.getCardView();
                    CardComponent component = cardContainer.getBindCard();
                    CardModel model = component != null ? component.getCardModel() : null;

                    // Binding is skipped when the holder is already bound to this same model.
                    if (model != currentModel) {
                        adapter.bindViewHolder(cardViewHolder, currentPos);
                        debugLog("StickyManager", "bindviewholder");
                    }

                    View cardView = cardContainer.getCardView();

                    // A position with no card view, or one that still measures 0 high, is skipped
                    // and the walk moves on.
                    if (cardView == null) {
                        collectStickyItemsFromModels(state, rv, lastStikcyItem, currentPos + 1, firstVisiblePosition, lastVisiblePosition, stickyItems);
                        return;
                    }

                    if (cardView.getMeasuredHeight() == 0) {
                        measureCardView(cardView);
                        debugLog("StickyManager", "measure cardView");
                    }
                    if (cardView.getMeasuredHeight() == 0) {
                        collectStickyItemsFromModels(state, rv, lastStikcyItem, currentPos + 1, firstVisiblePosition, lastVisiblePosition, stickyItems);
                        return;
                    }


                    CardViewHolder item2 = cardViewHolder;
                    int itemHeight = cardViewHolder.getCardView().getCardView().getMeasuredHeight();
                    item = new StickyItem(currentModel.getId(), currentPos, currentModel, item2, itemHeight);
                    item.autoCreated = true;

                    debugLog("StickyManager", "autoCreateViewHolder");
                }

                //顶部偏移归零，递归运算
                if (lastStikcyItem != null) {
                    // A later sticky card above the screen fully replaces the previous non-fixed
                    // one: its flags are cleared and its stuck height removed, so at most one
                    // non-fixed card from above stays stuck.
                    lastStikcyItem.stickyActive = false;
                    lastStikcyItem.stickyFixed = false;
                    state.totalStickyHeight -= (lastStikcyItem.stickyHeight);
                    lastStikcyItem.stickyHeight = 0;
                    lastStikcyItem = null;
                }

                // Stacks below the always-fixed items that come before it. With 50 px of earlier
                // fixed cards, height 80 and offset 20, it gets stickyHeight 60 and translateY 30.
                int alwayFixedOffset = 0;
                if (stickyOptions.isAlwaysFixed()) {
                    for (StickyItem other : state.alwaysFixedItems) {
                        if (other == item) {
                            break;
                        }
                        alwayFixedOffset += other.stickyHeight;
                    }

                    if (!item.attached) {
                        item.stickyHeight = item.height - item.resolveOffset();
                        item.translateY = alwayFixedOffset - item.resolveOffset();
                        state.addStickyHeight(item.stickyHeight);
                    } else {
                        // An attached item was already counted by createCurrentState, so its old
                        // height is removed before the new one is added.
                        state.subtractStickyHeight(item.stickyHeight);
                        item.stickyHeight = item.height - item.resolveOffset();
                        item.translateY = alwayFixedOffset - item.resolveOffset();
                        state.addStickyHeight(item.stickyHeight);
                    }
                } else {
                    if (!item.attached) {
                        // A non-fixed card sits just below the current stuck height; an attached
                        // card keeps its previous values.
                        item.translateY = (state.totalStickyHeight - item.resolveOffset());
                        item.stickyHeight = item.height - item.resolveOffset();
                        state.totalStickyHeight += item.stickyHeight;
                    }
                    lastStikcyItem = item;
                }

                verboseLog("TabPullBack", "is ready for sticky3 cardModel is " + currentModel.getName());
                item.stickyActive = true;
                item.stickyFixed = true;
                debugLog("StickyManager", "stickyed from autoCreateViewHolder currentPos = " + currentPos);
                stickyItems.add(item);

                collectStickyItemsFromModels(state, rv, lastStikcyItem, currentPos + 1, firstVisiblePosition, lastVisiblePosition, stickyItems);
            } else {//位于可视区域的，以holder为准
                // The first visible position continues from laid-out holders, carrying the last
                // non-fixed sticky card along.
                collectStickyItemsFromViews(state, rv, lastStikcyItem, currentPos, lastVisiblePosition, stickyItems);
            }
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Recurses over laid-out holders and decides stickiness from each card's real top against the
     * stuck heights, pushing the previous non-fixed card up as the next one arrives. validSticky
     * adds the card's height to the stuck total, while activeSticky alone only places it in the
     * overlay.
     */
    private void collectStickyItemsFromViews(StickyState state, RecyclerView rv, StickyItem lastStikcyItem, int currentPos, int lastVisiblePosition, List<StickyItem> stickyItems) {
        TraceUtil.beginTrace("StickyManager#caculateStickyItems2");
        try {
            if (currentPos >= lastVisiblePosition) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(currentPos);
            // Positions without a card holder, including ones not laid out, are skipped.
            if (!(viewHolder instanceof RecyclerViewLayoutAdapter.CardViewHolder)) {
                collectStickyItemsFromViews(state, rv, lastStikcyItem, currentPos + 1, lastVisiblePosition, stickyItems);
                return;
            }
            // validSticky: counted as stuck in the sticky layer; activeSticky: laid out in the sticky layer
            boolean validSticky = false;
            boolean activeSticky = false;
            RecyclerViewLayoutAdapter.CardViewHolder holder = (RecyclerViewLayoutAdapter.CardViewHolder) viewHolder;

            StickyItem item = null;

            ObleVelCardView container = holder.getCardView();
            CardComponent component = container.getBindCard();
            View cardView = container.getCardView();
            int height = 0;

            // The container must be bound to a component whose model has sticky options.
            CardModel model = component.getCardModel();
            StickyOptions stickyOptions = model.getStickyOptions();

            if (cardView != null) {
                height = cardView.getHeight();
            }
            if (stickyOptions.isNeedSticky() && height > 0) {

                debugLog("StickyManager", "recyclerView sticky holder instance is " + viewHolder.hashCode());

                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

                // top becomes the card's content top, that is its decorated top plus the top
                // decoration.
                int top = layoutManager.getDecoratedTop(container);
                int bottom = layoutManager.getDecoratedBottom(container);
                int topInset = layoutManager.getTopDecorationHeight(container);
                int bottomInset = layoutManager.getBottomDecorationHeight(container);
                top += topInset;
                item = state.allItemsById.get(model.getId());
                if (item == null) {
                    item = new StickyItem(model.getId(), currentPos, model, holder, height);
                }

                int topY = state.totalStickyHeight;

                debugLog("StickyManager", "cardName = " + model.getName() + ", top = " + top + ", totalStickyHeight = " + topY);

                // A card can stick only once its top reaches the height already stuck.
                if (top <= topY) {

                    //顶部偏移归零，递归运算
                    if (lastStikcyItem != null && top < topY) {
                        // How far the new card has pushed into the previous one. With a total of
                        // 150 and a top of 120 this is 30; if the previous card's stuck height is
                        // 60 it moves up 30 more, and at 60 or more it is released.
                        int alreadyPushupPreItem = topY - top;
                        debugLog("StickyManager", "preStickyItem alreadyPushupPreItemHeight = " + topY + ", top = " + top + ", pushupOffset = " + alreadyPushupPreItem + ", preStickyItem.height = " + lastStikcyItem.height + ", preStickyItem.translateY = " + lastStikcyItem.translateY);

                        if (alreadyPushupPreItem >= lastStikcyItem.stickyHeight) {
                            lastStikcyItem.stickyActive = false;
                            lastStikcyItem.stickyFixed = false;
                            state.totalStickyHeight -= lastStikcyItem.stickyHeight;
                        } else {
                            if (!lastStikcyItem.attached || !lastStikcyItem.stickyOptions.isPullback()) {
                                lastStikcyItem.translateY = (state.totalStickyHeight - lastStikcyItem.stickyHeight - lastStikcyItem.resolveOffset());
                                lastStikcyItem.translateY -= alreadyPushupPreItem;
                            }
                        }
                        lastStikcyItem = null;
                    }

                    // An attached always-fixed card measures from the fixed cards before it; every
                    // other card measures from alwaysStickyHeight.
                    int alwayFixedOffset = state.alwaysStickyHeight;
                    if (stickyOptions.isAlwaysFixed() && item.attached) {
                        alwayFixedOffset = 0;
                        for (StickyItem other : state.alwaysFixedItems) {
                            if (other == item) {
                                break;
                            }
                            alwayFixedOffset += other.stickyHeight;
                        }
                    }

                    // Threshold for full sticking. With offset 100 and resolveOffset 40 the card
                    // fully sticks once its top is at or above 60.
                    int alreadyStickyedePreHeight = alwayFixedOffset - item.resolveOffset();
                    if (top <= alreadyStickyedePreHeight) {
                        verboseLog("TabPullBack", "is ready for sticky1 top = " + top + ", alreadyStickyItemHeight = " + alreadyStickyedePreHeight + ", cardModel is " + model.getName());

                        if (stickyOptions.isAlwaysFixed()) {
                            item.stickyHeight = item.height - item.resolveOffset();
                            item.translateY = alwayFixedOffset - item.resolveOffset();
                            // Both heights become offset plus this card. For example 50 + 60 sets
                            // each to 110.
                            state.setStickyHeight(alwayFixedOffset + item.stickyHeight);
                            state.totalStickyHeight = alwayFixedOffset + item.stickyHeight;
                        } else {
                            if (!item.attached || !stickyOptions.isPullback()) {
                                item.translateY = state.alwaysStickyHeight - item.resolveOffset();
                            }
                            if (item.attached) {
                                // The old stuck height of an attached card is removed first so it
                                // is not counted twice.
                                state.totalStickyHeight -= item.stickyHeight;
                            }
                            item.stickyHeight = item.height - item.resolveOffset();
                            state.totalStickyHeight += item.stickyHeight;
                            lastStikcyItem = item;
                        }
                        validSticky = true;
                        activeSticky = true;
                    } else {
                        // Between the threshold and the offset the card is shown in the overlay at
                        // its list top without counting as stuck. With offset 100 and top 80 it
                        // gets translateY 80 and stickyHeight of height minus 20.
                        if (top <= alwayFixedOffset) {
                            verboseLog("TabPullBack", "is ready for sticky2 top = " + top + ", beforeAlwaysStickyHeight = " + alwayFixedOffset + ", cardModel is " + model.getName());
                            if (!item.attached || !stickyOptions.isPullback() || stickyOptions.isAlwaysFixed()) {
                                item.stickyHeight = item.height - Math.abs(alwayFixedOffset - top);
                                item.translateY = top;
                            }
                            activeSticky = true;
                        }
                    }
                }

                // An always-fixed card that no longer sticks gives its height back from
                // alwaysStickyHeight.
                if (!validSticky) {//低于临界值
                    if (stickyOptions.isAlwaysFixed()) {
                        if (item.attached) {
                            state.subtractStickyHeight(item.stickyHeight);
                        }
                    } else {
                        if (item.attached) {
                            Log.e("StickyTab", "totalStickyHeight7 = " + state.totalStickyHeight);
                        }
                    }
                }
                item.stickyFixed = validSticky;
                item.stickyActive = activeSticky;
                // Records the holder that layoutToList will return the view to.
                item.cardHolder = holder;

                if (validSticky) {
                    debugLog("StickyManager", "stickyed from recyclerview viewholder, stickyItem.translateY = " + item.translateY);
                }

                stickyItems.add(item);
                currentPos += 1;
                collectStickyItemsFromViews(state, rv, lastStikcyItem, currentPos, lastVisiblePosition, stickyItems);
                return;
            }

            currentPos += 1;
            collectStickyItemsFromViews(state, rv, lastStikcyItem, currentPos, lastVisiblePosition, stickyItems);
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Width is exactly the overlay's inner width and height is at most its inner height, so the
     * overlay must already be measured for the result to be meaningful.
     */
    private void measureCardView(View sticky) {
        TraceUtil.beginTrace("StickyManager#measureCardView");
        sticky.measure(
                View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth() - container.getPaddingLeft() - container.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(container.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom(), View.MeasureSpec.AT_MOST)
        );
        TraceUtil.endTrace();
    }

    /**
     * Rebuilds the state from the overlay children: each is marked attached and its height filled
     * in if still 0. Always-fixed items flagged stickyFixed add to alwaysStickyHeight, and every
     * stickyFixed item adds to totalStickyHeight.
     */
    private StickyState createCurrentState() {
        TraceUtil.beginTrace("StickyManager#createCurrentStickyState");
        try {
            StickyState state = new StickyState();
            if (container.getChildCount() == 0) {
                return state;
            }
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                StickyItem item = (StickyItem) view.getTag(ViewIds.tag_oblevel_sticky_item);

                if (item.height == 0) {
                    View cardView = item.cardView;
                    if (cardView != null) {
                        item.height = cardView.getHeight();
                    }
                }

                item.attached = true;

                if (item.stickyOptions.isAlwaysFixed() && item.stickyFixed) {
                    state.addStickyHeight(item.stickyHeight);
                    state.alwaysFixedById.put(item.id, item);
                    state.alwaysFixedItems.add(item);
                }
                state.allItemsById.put(item.id, item);
                state.stickyItems.add(item);
                if (item.stickyFixed) {
                    state.totalStickyHeight += item.stickyHeight;
                }
            }

            Collections.sort(state.alwaysFixedItems, new Comparator<StickyItem>() {
                @Override
                public int compare(StickyItem o1, StickyItem o2) {
                    return -1;
                }
            });

            Collections.sort(state.stickyItems, new Comparator<StickyItem>() {
                @Override
                public int compare(StickyItem o1, StickyItem o2) {
                    return -1;
                }
            });
            return state;
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Tells a parent scroller how much of dy to consume so the pull-back card slides before the
     * list scrolls; it reads the card's real translation rather than the stored one.
     */
    public int getParentPullBackConsumedY(int dy) {
        if (!this.pullBackEnabled) {
            return 0;
        }
        TraceUtil.beginTrace("StickyManager#checkParentPullBackConsumedY");
        try {
            StickyState state = createCurrentState();
            if (state.stickyItems.size() == 0) {
                return 0;
            }
            int index = state.stickyItems.size() - 1;
            StickyItem item;
            do {
                item = state.stickyItems.get(index);
                if (item.stickyActive) {
                    break;
                }
                index--;
            } while (index >= 0);

            StickyItem pullableItem = item;
            View pullableCardView = pullableItem.cardView;

            if (pullableCardView == null) {
                return 0;
            }

            if (!pullableItem.stickyOptions.isPullback() || pullableItem.stickyOptions.isAlwaysFixed()) {
                return 0;
            }

            int stickyOffset = state.alwaysStickyHeight - (pullableItem.stickyOptions.isAlwaysFixed() ? pullableItem.stickyHeight : 0);
            int tsy = (int) pullableCardView.getTranslationY();

            // Pulling down consumes up to the gap to stickyOffset. With stickyOffset 100 and
            // translation 70 the gap is -30, so dy -50 returns -30 and dy -10 returns -10.
            if (dy < 0) {//向下
                ViewGroup cardViewParent = (ViewGroup) pullableItem.cardView.getParent();
                int realTranslationY = -1;
                if (pullableItem.viewHolder != null && RecyclerUtils.containsView(recyclerView, pullableItem.viewHolder.itemView)
                        && (pullableItem.viewHolder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    realTranslationY = recyclerView.getLayoutManager().getDecoratedTop(pullableItem.viewHolder.itemView) + recyclerView.getLayoutManager().getTopDecorationHeight(pullableItem.viewHolder.itemView);
                }
                if (realTranslationY >= stickyOffset) {
                    verboseLog("TabPullBack", "checkParentPullBackConsumedY realTranslateY = " + realTranslationY);
                    tsy = realTranslationY;
                } else {
                    verboseLog("TabPullBack", "checkParentPullBackConsumedY translateY = " + tsy);
                }
                if (tsy >= stickyOffset) {
                    return 0;
                }
                int delta = tsy - stickyOffset;
                return delta <= 0 ? Math.max(dy, delta) : 0;//优先消耗
            } else {//向上

                // Pushing up consumes |min| - |translation| when that is not negative. With
                // stickyOffset 0 and offset 40, min is -40; a translation of -10 gives 30, so dy
                // 50 returns 30.
                int minTranslateY = stickyOffset - pullableItem.resolveOffset();

                if (tsy > minTranslateY) {
                    int consumedY = Math.abs(minTranslateY) - Math.abs(tsy);

                    if (consumedY >= 0) {
                        return Math.min(dy, consumedY);
                    }
                }
                return 0;
            }
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Estimates the sticky height from model item heights before any views exist; c counts the
     * sticky-enabled models seen so far and is compared against the count of all models. A height
     * of 100 with offset 30 adds 70, while offset -1 adds 0.
     */
    public void calculateTotalStickyHeight() {
        if (cardModels == null) {
            return;
        }
        int len = cardModels.size();
        if (len == 0) {
            return;
        }
        int c = 0;
        int stickyHeight = 0;

        for (CardModel model : cardModels) {
            StickyOptions stickyOptions = model.getStickyOptions();
            if (stickyOptions == null || !stickyOptions.isNeedSticky()) {
                continue;
            }
            int height = model.getItemHeight();
            if (height > 0) {
                int offset = stickyOptions.getOffset();
                if (offset == -1) {
                    offset = height;
                }
                if (stickyOptions.isAlwaysFixed() || (stickyOptions.isPullback() && c == len - 1)) {
                    stickyHeight += (height - offset);
                }
            }
            c++;
        }

        postStickyHeightChanged(stickyHeight);
    }

    /**
     * Posts only increases. If 80 was posted, 60 is ignored and 120 is posted and stored.
     */
    private void postStickyHeightChanged(int stickyHeight) {
        Log.e("StickyTab", "totalStickyHeight = " + stickyHeight);
        TraceUtil.beginTrace("StickyManager#postStickyHeightChanged");
        if (stickyHeight > postedStickyHeight) {
            postedStickyHeight = stickyHeight;
            page.getEventBus().post(Message2.ofSelfData("on-sticky-height-changed", stickyHeight));
        }
        TraceUtil.endTrace();
    }

    /**
     * A card is marked sticky only when the page is sticky and the card is active.
     */
    public void updateCardStickyState() {
        boolean sticky = page.isSticky();
        if (container.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            StickyItem si = (StickyItem) view.getTag(ViewIds.tag_oblevel_sticky_item);
            ViewCardComponent cardComponent = (ViewCardComponent) si.cardModel.getBindCard();
            if (cardComponent != null) {
                cardComponent.setSticky(si.cardView, page.isSticky() && si.stickyActive);
            }
        }
    }

    /**
     * Walks from the end because layoutToList may remove the child from the overlay, which would
     * shift lower indices; removeAllViews then clears whatever remains. Only a page without a
     * parent registers for "on-page-scroll", and unregistering first keeps it from registering
     * twice.
     */
    public void reset() {
        postedStickyHeight = 0;
        this.cardModels = null;
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View view = container.getChildAt(i);
            StickyItem si = (StickyItem) view.getTag(ViewIds.tag_oblevel_sticky_item);
            debugLog("StickyManager", "refresh layoutToList");
            layoutToList(si);
        }
        container.removeAllViews();
        if (page.getParentPage() == null) {
            page.getEventBus().unregister(this);
            page.getEventBus().register(this, "on-page-scroll", this);
        }
    }

    /**
     * Also posts the estimated sticky height from the new models.
     */
    public void setCardModels(List<CardModel> cardModels) {
        this.cardModels = cardModels;
        this.calculateTotalStickyHeight();
    }

    @Override
    public void onMessage(PageHost host, Message2 message) {
        // Ignores messages from its own page and does nothing on pages that have a parent;
        // otherwise another page's scroll triggers a zero-delta pass.
        if (page == host || page.getParentPage() != null) {
            return;
        }
        String type = message.getType();
        switch (type) {
            case "on-page-scroll":
                doStickyTask(0);
                break;
        }
    }

    /**
     * Returns the largest height posted since the last reset, not the height of the most recent
     * pass.
     */
    public int getTotalStickyHeight() {
        return postedStickyHeight;
    }

    /**
     * Matches by model identity and returns null when the card is not in the overlay.
     */
    public View findCardView(CardModel model) {
        if (container.getChildCount() == 0) {
            return null;
        }
        View find = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            StickyItem si = (StickyItem) view.getTag(ViewIds.tag_oblevel_sticky_item);
            if (model == si.cardModel) {
                find = view;
                break;
            }
        }
        return find;
    }
}
