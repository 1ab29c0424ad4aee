/*
 * A vertical LinearLayout that puts a MistView tab bar above a ViewPager whose pages are the child
 * cards of a CardModel. Nothing is built in the constructors: the first setCardModel call builds
 * the views, so bindEngine must come first. setCardModel then renders or updates the tab bar, and
 * updateTabs hands the child list to TabPagerAdapter and picks the starting page. Page callbacks
 * and a posted runnable funnel into dispatchTabChanged, which sends tab events to the tab bar
 * node, the bound card and the engine event bus. Bus messages move the pager and resize this view
 * and its parent.
 */
package app.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.card.CardComponent;
import app.card.ViewCardComponent;
import app.card2.BaseCard;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.log6.DiffUtils;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;
import app.oblevel.viewmodel.ObleVelViewPager;

import binder.MistView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.MistItem;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;

public class ObleVelTabView extends LinearLayout {

    private ViewPager pager;
    private PageHost engine;
    private CardModel cardModel;
    private TabPagerAdapter adapter;
    private MistView tabBar;

    /**
     * Index most recently reported by the pager's onPageSelected, or set directly by updateTabs
     * before it posts the first-load dispatch.
     */
    private int currentPosition = 0;
    /**
     * Last pager scroll state; while the page is hidden, a selection is reported only once this is
     * idle.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Index last sent by dispatchTabChanged; starting at -1 makes the first selection of page 0
     * differ from it, so it still gets dispatched.
     */
    private int lastPosition = -1;
    private boolean autoScroll = true;
    private boolean loadPending;
    private boolean stickyListening = true;
    /**
     * Total height of sticky headers; adjustHeight subtracts it from the body container height.
     */
    private int stickyHeight = 0;
    /**
     * Set by the first updateTabs on a visible page, so the model's saved child index is restored
     * only once and later updates keep the user's tab.
     */
    private boolean childIndexInitialized = false;

    /**
     * Posted from updateTabs so the first-load dispatch runs after the pager has applied
     * setCurrentItem; it reports isFirstLoad as true.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchTabChanged(true);
        }
    };

    public ObleVelTabView(Context context) {
        this(context, null);
    }

    public ObleVelTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the index of the first child whose parent block item has isLoadData true. For
     * example, children with items [none, {isLoadData:false}, {isLoadData:true}] give 2. It is
     * used only when the page is not visible.
     */
    private int findLoadedChildIndex() {
        if (cardModel == null) {
            return -1;
        }
        List<CardModel> childCards = cardModel.getChildCardList();
        if (childCards.size() == 0) {
            return -1;
        }
        int i = 0;
        for (CardModel childCard : childCards) {
            // Children with no parent block item are skipped but still counted in i. If no child is
            // flagged isLoadData, 0 is returned. -1 is returned only for no model or an empty
            // list.
            JSONObject data = childCard.getParentBlockItem();
            if (data == null) {
                i++;
                continue;
            }
            if (data.getBooleanValue("isLoadData")) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public ObleVelTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before setCardModel, because initViews and setCardModel read engine without a
     * null check; it returns this for chaining.
     */
    public ObleVelTabView bindEngine(PageHost engine) {
        this.engine = engine;
        return this;
    }

    public CardModel getCardModel() {
        return cardModel;
    }

    /**
     * Builds the child views once, registers the pager listener and bus subscribers, then sizes
     * the view for the current sticky height.
     */
    private void initViews() {
        TraceUtil.beginTrace("ObleVelTabView#initViews");
        setOrientation(LinearLayout.VERTICAL);
        tabBar = new MistView(getContext());
        tabBar.setObleVelContext(engine);
        // True only when the scene config, its UI part and the flag are all present; the same
        // value is passed to the pager and is the default for indicator jumps.
        boolean forbidTabScroll = engine.getSceneConfig() != null
                && engine.getSceneConfig().getUI() != null
                && engine.getSceneConfig().getUI().forbidTabScroll;
        // The tab bar is added before the pager, so in this vertical layout it sits on top.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ObleVelViewPager(getContext(), forbidTabScroll);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(pager);
        adapter = new TabPagerAdapter(engine, pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position and pixel offset are combined into an absolute scroll X. For
                // example, page 1 with a 120px offset on a 1080px screen gives 1200px, converted
                // to dp for the offsetX event.
                ObleVelLogger.debugLog("ObleVelTabView", "pageScroll scrollX = " + computeScrollX(position, positionOffsetPixels));
                MistItem mistNode = (MistItem) cardModel.getRenderResult();
                Map<String, Object> params = Collections.singletonMap("offsetX", ViewUtil.pxToDp(computeScrollX(position, positionOffsetPixels) * 1.0f));
                if (mistNode != null) {
                    mistNode.dispatchEvent("on-tab-scrolling", params);
                }
                engine.getEventBus().post(Message2.ofPageData("on-tab-scrolling", params));
            }

            @Override
            public void onPageSelected(int position) {
                // When the page is visible, every change of position is dispatched at once. When
                // hidden, it is dispatched only if the pager is already idle; otherwise
                // onPageScrollStateChanged sends it once scrolling settles.
                ObleVelLogger.verboseLog("TabChangedLog", "onPageSelected currentPosition = " + position);
                currentPosition = position;
                if (cardModel != null) {
                    cardModel.setCurrentChildIndex(currentPosition);
                }
                if (engine.isPageVisible()) {
                    if (lastPosition != currentPosition) {
                        dispatchTabChanged(false);
                    }
                } else {
                    if (scrollState == ViewPager.SCROLL_STATE_IDLE && lastPosition != currentPosition) {
                        dispatchTabChanged(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ObleVelLogger.verboseLog("TabChangedLog", "onPageScrollStateChanged state = " + state + ", lastPosition = " + lastPosition + ", currentPosition = " + currentPosition);
                // Pairs with onPageSelected: on a hidden page, a selection made during a drag or
                // settle is dispatched here when the state returns to idle, unless lastPosition
                // already matches.
                scrollState = state;
                if (!engine.isPageVisible() && state == ViewPager.SCROLL_STATE_IDLE
                        && lastPosition != currentPosition) {
                    ObleVelLogger.verboseLog("TabChangedLog", "onPageScrollStateChanged postTabChangedMessage");
                    dispatchTabChanged(false);
                }
            }
        });
        TraceUtil.beginTrace("setAdapter");
        pager.setAdapter(adapter);
        TraceUtil.endTrace();
        // Jumps the pager to the index in the message. A missing or non-numeric index is ignored.
        engine.getEventBus().subscribe(this, "on-indicator-changed",
                (host, message) -> {
                    Map<String, Object> data = (Map<String, Object>) message.getData();
                    int index = -1;
                    boolean smoothScroll = false;
                    if (data != null) {
                        index = data.get("index") instanceof Number ? ((Number) data.get("index")).intValue() : -1;
                        // The animate flag is the negation of forbidTabScroll: the config value is
                        // the default, and a Boolean in the message overrides it. So
                        // forbidTabScroll true means setCurrentItem(index, false), an instant
                        // jump.
                        smoothScroll = engine.getSceneConfig() != null && engine.getSceneConfig().getUI() != null && engine.getSceneConfig().getUI().forbidTabScroll;
                        if (data.get("forbidTabScroll") instanceof Boolean) {
                            smoothScroll = (boolean) data.get("forbidTabScroll");
                        }
                    }
                    if (index == -1) {
                        return;
                    }
                    pager.setCurrentItem(index, !smoothScroll);
                });
        engine.getEventBus().subscribe(this, "on-sticky-height-changed", new MessageSubscriber() {
            @Override
            public void onMessage(PageHost engine, Message2 message) {
                // The new height is stored even when not listening, so a later adjustHeight uses
                // the latest value.
                stickyHeight = (int) message.getData();
                if (!stickyListening) {
                    return;
                }
                adjustHeight();
            }
        });
        // The initial sticky height is read by casting the body container to
        // RecyclerViewLayoutAdapter and asking its sticky manager.
        this.stickyHeight = ((RecyclerViewLayoutAdapter) engine.getBridge().getBodyContainer()).getStickyManager().getTotalStickyHeight();
        adjustHeight();
        TraceUtil.endTrace();
    }

    /**
     * autoDispatch is true only when called from scrollRunnable. Updating lastPosition first makes
     * later callbacks for the same index skip dispatching.
     */
    private void dispatchTabChanged(boolean autoDispatch) {

        ObleVelLogger.infoLog("ObleVelTabView", "pageScroll scrollX = " + computeScrollX(currentPosition, 0) + ", currentPosition = " + currentPosition);
        Map<String, Object> data = new HashMap<>();
        data.put("index", currentPosition);
        data.put("isFirstLoad", autoDispatch);
        lastPosition = currentPosition;
        if (cardModel != null) {
            cardModel.setCurrentChildIndex(lastPosition);
        }
        // The child model is attached as data only when the index is within the child list.
        if (cardModel != null && cardModel.getChildCardList().size() > currentPosition) {
            data.put("data", cardModel.getChildCardList().get(currentPosition));
        }
        Map<String, Object> params = Collections.singletonMap("offsetX", ViewUtil.pxToDp(computeScrollX(currentPosition, 0) * 1.0f));
        MistItem mistNode = (MistItem) cardModel.getRenderResult();
        if (mistNode != null) {
            mistNode.dispatchEvent("on-tab-changed", data);
            mistNode.dispatchEvent("on-tab-scrolling", params);
        }
        // Card-level events go only to the bound card and only while the page is visible; the tab
        // bar node and the event bus always receive them.
        if (engine.isPageVisible()) {
            CardComponent component = getCardModel().getBindCard();
            engine.getMistController().dispatchCardEvent(component, "on-tab-changed", data);
            engine.getMistController().dispatchCardEvent(component, "on-tab-scrolling", params);
        }
        engine.getEventBus().post(Message2.ofPageData("on-tab-changed", data));
        engine.getEventBus().post(Message2.ofPageData("on-tab-scrolling", params));
    }

    /**
     * A null model clears the adapter. Otherwise the adapter gets the child list before
     * setCurrentItem, so the pager's page count already covers the chosen index.
     */
    private void updateTabs() {
        if (cardModel == null) {
            adapter.setData(null);
            return;
        }
        adapter.setData(cardModel.getChildCardList());
        if (!engine.isPageVisible()) {
            // On a hidden page, findLoadedChildIndex returns 0 when no child is flagged, so any
            // non-empty list jumps and posts a first-load dispatch.
            int childIndex = findLoadedChildIndex();
            if (childIndex > -1) {
                currentPosition = childIndex;
                pager.setCurrentItem(childIndex);
                post(scrollRunnable);
            }
        } else {
            if (!childIndexInitialized) {
                // On a visible page, a stored index of -1 leaves the current page unchanged, yet
                // childIndexInitialized is still set below.
                int childIndex = cardModel.getCurrentChildIndex();
                if (childIndex > -1) {
                    currentPosition = childIndex;
                    pager.setCurrentItem(childIndex);
                    post(scrollRunnable);
                }
            }
            childIndexInitialized = true;
        }
    }

    /**
     * Sets this view's height to the body container's measured height minus the sticky height, for
     * example 2000 - 300 = 1700. A sticky height of 0 gives MATCH_PARENT instead.
     */
    private void adjustHeight() {
        if (engine == null) {
            return;
        }
        View contentView = engine.getBridge().getBodyContainer().getContainerView();
        if (contentView == null) {
            return;
        }
        int viewHeight = contentView.getMeasuredHeight();
        int finalHeight = viewHeight - stickyHeight;
        if (stickyHeight == 0) {
            finalHeight = LayoutParams.MATCH_PARENT;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params are reassigned only when the height changes, avoiding a layout request on
        // every sticky event.
        if (params.height != finalHeight) {
            ObleVelLogger.infoLog("TabPullBack", "Tab finalheight = " + finalHeight + " measuredHeight=" + viewHeight);
            params.height = finalHeight;
            setLayoutParams(params);
        }
        if (getParent() == null) {
            return;
        }
        // The parent gets the same height, so a wrapping container does not stay taller than the
        // tab view.
        ViewGroup parent = (ViewGroup) getParent();
        ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
        if (parentParams != null && parentParams.height != finalHeight) {
            ObleVelLogger.infoLog("TabPullBack", "Tab parent finalheight = " + finalHeight);
            parentParams.height = finalHeight;
            parent.setLayoutParams(parentParams);
        }
    }

    /**
     * 增加page change 监听
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Removing first keeps a listener from being registered twice. The pager exists only after
        // the first setCardModel call.
        pager.removeOnPageChangeListener(listener);
        pager.addOnPageChangeListener(listener);
    }

    /**
     * Cancels a pending first-load dispatch and destroys every bound card in the adapter's current
     * list.
     */
    public void release() {
        removeCallbacks(scrollRunnable);
        if (this.adapter != null) {
            this.adapter.unbindCards();
        }
    }

    /**
     * Reports the adapter's sticky flag; it is false before the views are built.
     */
    public boolean isVisible() {
        if (adapter != null) {
            return adapter.visible;
        }
        return false;
    }

    /**
     * Passes the flag to the tab bar's sticky state and to each page render through the adapter.
     */
    public void setVisible(boolean visible) {
        if (tabBar != null) {
            tabBar.notifyStickyChanged(visible);
        }
        if (adapter != null) {
            adapter.setVisible(visible);
        }
    }

    /**
     * This is a no-op until setCardModel has built the adapter.
     */
    public void updateChildCard(int pos, CardModel model) {
        if (adapter == null) return;
        adapter.updateCard(pos, model);
    }

    /**
     * Returns true on every path. On a hidden page, passing the same model again does nothing. On
     * a visible page, when a model was already held and the new one has a render result, the tab
     * bar's template data is updated in place; otherwise the tab bar renders from the template
     * once prepareRenderResult accepts it. The tabs are then refreshed.
     */
    public boolean setCardModel(CardModel cardModel) {
        boolean cached = this.cardModel != null;
        boolean sameData = this.cardModel != null && this.cardModel == cardModel;
        if (sameData && !engine.isPageVisible()) {
            return true;
        }
        if (tabBar == null) {
            initViews();
        }
        this.cardModel = cardModel;
        boolean hasData = engine.isPageVisible() && cached && cardModel != null && cardModel.getRenderResult() != null;
        if (hasData) {
            tabBar.updateTemplateData(cardModel);
        } else {
            if (cardModel != null && cardModel.getTemplate() != null && tabBar.prepareRenderResult(cardModel)) {
                loadPending = tabBar.renderCard(cardModel);
            }
        }
        updateTabs();
        return true;
    }

    private int computeScrollX(int position, float percent) {
        // The second argument is a pixel offset: the result is position times the screen width
        // plus that offset, truncated to int.
        return (int) (percent + position * ViewUtil.getScreenWidth(getContext()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Object returned by instantiateItem that pairs a page view with its render, so destroyItem
     * and isViewFromObject can find both.
     */
    private static class PageHolder {
        View view;
        ViewCardComponent render;
    }

    /**
     * count is kept apart from cards and is updated only by setData and diffAndUpdate; getCount
     * returns it.
     */
    public static class TabPagerAdapter extends PagerAdapter {
        private PageHost engine;
        private int count;
        private List<CardModel> cards;
        private ViewPager pager;
        private boolean visible;

        public TabPagerAdapter(PageHost engine, ViewPager pager) {
            this.engine = engine;
            this.pager = pager;
        }

        /**
         * Destroys the bound card of each model; models with no bound card, or a null list, are
         * skipped.
         */
        private void unbindCards() {
            if (cards == null) return;
            for (CardModel model : cards) {
                CardComponent card = model.getBindCard();
                if (card == null) continue;
                card.destroy();
            }
        }

        /**
         * Installs the new list and count before diffing. With no old list it returns true and
         * does no diff. Otherwise it replays the diff on a copy of the old list, so removed
         * entries can be matched to their models and their cards destroyed.
         */
        private boolean diffAndUpdate(List<CardModel> oldList, List<CardModel> newList, Runnable callback) {
            if (ObleVelInitializer.isDevToolsEnabled())
                ObleVelLogger.debugLog("TabView", "newList = " + newList + ", oldList = " + oldList);
            this.cards = newList;
            this.count = newList != null ? newList.size() : 0;
            if (oldList == null) return true;
            AtomicBoolean needNotify = new AtomicBoolean();
            List<CardModel> current = new ArrayList<>(oldList);
            DiffUtils.createDiffResult(this, engine, oldList, newList).dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    ObleVelLogger.debugLog("ObleVelTabView", "diff render onInserted position = " + position + ", count = " + count);
                    // Inserted slots get null placeholders to keep indexes aligned for later
                    // removals and moves. For example, [A,B] with an insert at 0 becomes
                    // [null,A,B], and a removal at 2 then destroys B's card; removing a
                    // placeholder destroys nothing.
                    for (int k = 0; k < count; k++) {
                        current.add(position, null);
                    }
                    needNotify.set(true);
                }

                @Override
                public void onRemoved(int position, int count) {
                    ObleVelLogger.debugLog("ObleVelTabView", "diff render onRemoved position = " + position + ", count = " + count);
                    // The bound cards of all removed old items are destroyed.
                    for (int k = 0; k < count; k++) {
                        CardModel removed = current.remove(position);
                        CardComponent card = removed != null ? removed.getBindCard() : null;
                        if (card != null) {
                            card.destroy();
                        }
                    }
                    needNotify.set(true);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    ObleVelLogger.debugLog("ObleVelTabView", "diff render onMoved fromPosition = " + fromPosition + ", toPosition = " + toPosition);
                    // Moves only reorder the working copy; no card is destroyed.
                    current.add(toPosition, current.remove(fromPosition));
                    needNotify.set(true);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    ObleVelLogger.debugLog("ObleVelTabView", "diff render onChanged position = " + position + ", count = " + count);
                }
            });
            return needNotify.get();
        }

        /**
         * Applies selection and sticky state to a page render. The rebind branch rebinds only an
         * attached view; both callers shown pass false.
         */
        private void bindView(int position, View view, boolean rebind) {
            CardModel model = cards.get(position);
            ViewCardComponent render = (ViewCardComponent) ObleVelInitializer.resolveCard(engine, model);
            if (view == null) return;
            if (rebind) {
                if (view.getParent() == null) return;
                render.bindCard(model);
            }
            int current = pager.getCurrentItem();
            render.canScrollDown(view);
            if (render instanceof BaseCard) {
                // Only BaseCard renders track selection, which is true when the page is the
                // pager's current item.
                if (current == position) {
                    ((BaseCard) render).setSelected(true);
                } else {
                    ((BaseCard) render).setSelected(false);
                }
            }
            boolean sticky = this.visible;
            render.setSticky(view, sticky);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PageHolder holder = (PageHolder) object;
            container.removeView(holder.view);
            holder.render.onHide(holder.view);
        }

        /**
         * Stores the flag for pages bound later and applies it to every model that already has a
         * bound render.
         */
        public void setVisible(boolean visible) {
            this.visible = visible;
            if (cards != null) {
                for (CardModel card : cards) {
                    ViewCardComponent render = (ViewCardComponent) card.getBindCard();
                    if (render == null) continue;
                    render.setSticky(render.getContentView(), visible);
                }
            }
        }

        public TabPagerAdapter setData(List<CardModel> data) {
            TraceUtil.beginTrace("TabPagerAdapter#setData");
            // On a hidden page the list is replaced wholesale and all previously bound cards are
            // destroyed. On a visible page it is diffed against a copy of the incoming list, so
            // only removed items lose their cards. Both paths notify the pager.
            if (!engine.isPageVisible()) {
                unbindCards();
                cards = data;
                this.count = data != null ? data.size() : 0;
                notifyDataSetChanged();
            } else {
                this.diffAndUpdate(cards, data != null ? new ArrayList<>(data) : null, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                ObleVelLogger.infoLog("ObleVelTabView", "TabView setData needNotify");
                notifyDataSetChanged();
            }
            TraceUtil.endTrace();
            return this;
        }

        /**
         * A null list or an index past the end is ignored. The view is rebound only if the render
         * already has a content view; otherwise instantiateItem picks up the new model later.
         */
        public void updateCard(int pos, CardModel model) {
            if (cards == null) return;
            if (cards.size() <= pos) return;
            cards.set(pos, model);
            ViewCardComponent render = (ViewCardComponent) ObleVelInitializer.resolveCard(engine, model);
            if (render == null) return;
            View view = render.getContentView();
            if (view == null) {
                return;
            }
            render.bindCard(model);
            bindView(pos, view, false);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TraceUtil.beginTrace("TabPagerAdapter#instantiateItem#" + position);
            CardModel model = cards.get(position);
            ViewCardComponent render = (ViewCardComponent) ObleVelInitializer.resolveCard(engine, model);
            View view = render.getContentView();
            render.bindCard(model);
            if (view == null) {
                view = render.createView(container);
            }
            ObleVelLogger.debugLog("ObleVelTabView", "CardViewRender diff tab instantiateItem position = " + position + ", count = " + count + ", view = " + view.hashCode());
            bindView(position, view, false);
            container.addView(view);
            render.onShow(view);
            PageHolder holder = new PageHolder();
            holder.render = render;
            holder.view = view;
            TraceUtil.endTrace();
            return holder;
        }

        @Override
        public boolean isViewFromObject(View view, Object ori) {
            // Identity comparison against the holder's view, which is the view instantiateItem
            // added.
            return view == ((PageHolder) ori).view;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so pages always rebuild from the current list.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

}
