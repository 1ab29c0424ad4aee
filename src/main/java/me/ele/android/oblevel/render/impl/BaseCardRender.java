/*
 * Renders card models into a ViewGroup container as ObleVelCardView children, one per expanded
 * card row. Two lists are kept: cardModels holds the top-level models, where a model bound to a
 * ListCardComponent stands for several rows, and renderedCards holds the flattened rows that are
 * meant to line up with the container's child indexes. setCards and replaceCards destroy the old
 * components through prepareUpdate, expand the new models, rebuild the id index and recreate every
 * view. appendCards instead diffs the new expansion against the current rows and applies inserts,
 * removals, changes and moves one view at a time. attachTo must run before any update, because the
 * layout sync, the id index and view creation all read the engine.
 */
package me.ele.android.oblevel.render.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.card.CardComponent;
import app.card.CardContainer;
import app.card.ListCardComponent;
import app.holder.ObleVelCardView;
import app.log6.DiffUtils;
import app.log6.ObleVelLogger;
import app.log6.PageStateValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.ele.android.oblevel.CardListener;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.render.impl.card.listcard.LoadMoreCard;

public abstract class BaseCardRender<T extends ViewGroup> implements CardContainer<T>{

    /**
     * Host page set by attachTo; its page model supplies the layout and it is passed to card
     * resolution and expansion.
     */
    private PageHost engine;
    private T container;
    private PageLayoutModel pageLayout;
    private PositionType positionType;
    /**
     * Top-level models as the caller passed them; removeCard and removeBoundCard remove entries
     * from this same list object.
     */
    private List<CardModel> cardModels;
    /**
     * Flattened rows produced by PageStateValidator.expandCards; an index here is used directly as
     * a child index of the container.
     */
    private List<CardModel> renderedCards = new ArrayList<>();
    /**
     * Bound components in view order: registerBindCard inserts each one at the index its view was
     * added at.
     */
    private final List<CardComponent> bindCards = new ArrayList<>();
    private final Map<String, CardComponent> bindCardsById = new HashMap<>();
    /**
     * Maps a top-level model id to the flat index of its first row; rebuilt from scratch by
     * updatePositions.
     */
    private final Map<String, Integer> positionsById = new HashMap<>();

    public BaseCardRender(T container,PositionType positionType) {
        this.container = container;
        this.positionType = positionType;
    }

    /**
     * Swaps the list card's stored child rows for the component's current getAllCards and
     * reconciles the old rows against the new ones, starting at the list card's flat position.
     */
    private void updateNestedCards(int position, CardModel card, boolean b) {
        if (card == null || !(card.getBindCard() instanceof ListCardComponent)) {
            return;
        }
        ListCardComponent component = (ListCardComponent) card.getBindCard();
        List<CardModel> oldCardList = card.getRenderedCardList();
        List<CardModel> ruledCardList = component.getAllCards();
        card.setRenderedCardList(ruledCardList);
        updateCardRange(position,oldCardList,ruledCardList,b);
    }

    /**
     * The first call always fires onLayoutChanged, because pageLayout starts out null; after that
     * it fires only when the page's layout is not equal to the stored one.
     */
    private void syncPageLayout() {
        if (getEngine().getPageModel() == null) {
            return;
        }
        PageLayoutModel target = getEngine().getPageModel().getPageInfo()
                .getLayout();
        if (pageLayout == null || !Objects.equals(target,pageLayout)) {
            pageLayout = target;
            onLayoutChanged(target);
        }
    }

    /**
     * Each plain model takes one flat slot, and a list model takes as many as its getAllCards
     * returns. For example, [A, L with 3 rows, B] maps A to 0, L to 1 and B to 4. A list with a
     * null row list takes no slot, so the next model gets the same index.
     */
    private void updatePositions() {
        positionsById.clear();

        if(cardModels != null){
            int position = 0;
            for(CardModel cardModel:cardModels){
                // Resolves the component through ObleVelInitializer instead of getBindCard, so the
                // slot count comes from whatever component that call returns.
                CardComponent component = ObleVelInitializer.resolveCard(getEngine(),cardModel);
                positionsById.put(cardModel.getId(),position);
                if(component instanceof ListCardComponent){
                    ListCardComponent listCardComponent = (ListCardComponent) component;
                    List<CardModel> ruledCardList = listCardComponent.getAllCards();
                    if(ruledCardList != null){
                        position += ruledCardList.size();
                    }
                }else{
                    position++;
                }
            }
        }
    }

    /**
     * Destroys the components of the current rows, then destroys every ListCardComponent bound to
     * a top-level model.
     */
    private void unbindCards () {
        if (renderedCards != null) {
            for (CardModel model : renderedCards) {
                // A reused row keeps its component this time; clearing the flag means a later
                // unbind destroys it unless the row is marked reused again.
                if (model.isReused()) {
                    // a reused card keeps its component, only the flag is reset
                    model.setReused(false);
                } else {
                    CardComponent component = model.getBindCard();
                    // LoadMoreCard components are left alive here.
                    if (component != null && !(component instanceof LoadMoreCard)) {
                        component.destroy();
                    }
                }
            }
        }
        if(cardModels != null){
            for (CardModel model:cardModels) {
                CardComponent component = model.getBindCard();

                if(component!= null && component instanceof ListCardComponent){
                    component.destroy();
                }
            }
        }

    }

    /**
     * Looks the model up among the flattened rows first. If that fails, it falls back to the id
     * index, which gives the first row of a top-level model. It returns -1 for null or when
     * neither lookup finds the model.
     */
    private int findPosition(CardModel cardModel) {

        if (cardModel == null) {
            return -1;
        }

        if(renderedCards.indexOf(cardModel) != -1) {
            return renderedCards.indexOf(cardModel);
        }

        if(positionsById.containsKey(cardModel.getId())){
            Integer position = positionsById.get(cardModel.getId());
            if(position != null) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Only the child view is moved, from its index start to the index end. The row lists and
     * bindCards keep their order.
     */
    protected void moveCard(CardModel cardModel, int start, int end, boolean b) {
        View view = getContainerView().getChildAt(start);
        getContainerView().removeView(view);
        getContainerView().addView(view, end);
    }

    /**
     * The diff is calculated only when a callback exists. Its callbacks edit views and
     * renderedCards step by step, and after that renderedCards is replaced by nextCardList and the
     * positions are rebuilt in every case.
     */
    protected void applyDiff(List<CardModel> oldCardList,List<CardModel> nextCardList) {
        ListUpdateCallback diffCallback = createDiffCallback(oldCardList, nextCardList);
        if (diffCallback != null) {
            DiffUtil.DiffResult diffResult = calculateDiff(oldCardList, nextCardList);
            diffResult.dispatchUpdatesTo(diffCallback);
        }
        setRenderedCards(nextCardList);
    }

    /**
     * A model with no bound component is ignored. A bound model that cannot be located throws. A
     * list card removes all of its rows from its first flat index and then destroys its own
     * component; the position index is rebuilt at the end.
     */
    public final void removeCard(CardModel cardModel,boolean isDelete) throws ObleVelCardNotFoundException {
        if (cardModel == null || cardModel.getBindCard() == null) {
            return;
        }

        CardComponent cardComponent = cardModel.getBindCard();
        int position = findPosition(cardModel);
        if (position == -1) {
            throw new ObleVelCardNotFoundException(null);
        }
        if (cardComponent instanceof ListCardComponent) {
            removeCards(position, ((ListCardComponent) cardComponent).getAllCards(), isDelete);
            cardModels.remove(cardModel);
            cardComponent.destroy();
        } else {
            removeBoundCard(position, cardModel, isDelete);
        }

        updatePositions();
    }

    /**
     * Removes the component from both the ordered list and the id map, keyed by the id of its own
     * card model.
     */
    protected void unregisterBindCard(CardComponent component) {
        bindCards.remove(component);
        bindCardsById.remove(component.getCardModel().getId());
    }

    /**
     * Clears every child and adds one view per card from index 0.
     */
    protected void replaceAllCards (List<CardModel> cardModels, @Nullable Runnable afterUpdate) {
        getContainerView().removeAllViews();
        addCardViews(0, cardModels);
    }

    /**
     * Stores the given list object itself, so later removals change that list, and reindexes the
     * top-level models.
     */
    protected void setRenderedCards(List<CardModel> cardModels) {
        this.renderedCards = cardModels;

        updatePositions();
    }

    /**
     * Puts the new model in place of the row and pushes it into the view already at that index;
     * the view is reused rather than recreated.
     */
    protected void rebindCard(int position, CardModel next, boolean useAnimation) {
        getRenderedCards().set(position, next);
        ObleVelCardView cardView = (ObleVelCardView) getContainerView().getChildAt(position);
        if (cardView != null) {
            cardView.updateCardModel(next);
        }
    }

    /**
     * Compares the two lists slot by slot from start: shared slots are rebound when the object
     * differs, surplus old rows are removed and extra new rows are inserted. For example, start=5,
     * current [a,b,c], next [a,x]: slot 5 is kept, slot 6 is rebound to x, and c is removed at 7.
     */
    protected void updateCardRange(int start, List<CardModel> currentCards, List<CardModel> nextCards, boolean useAnimation) {
        int currentSize = currentCards == null ? 0 : currentCards.size();
        int nextSize = nextCards == null ? 0 : nextCards.size();
        int minSize = Math.min(currentSize, nextSize);
        for (int i = 0; i < minSize; i++) {
            CardModel current = currentCards.get(i);
            CardModel next = nextCards.get(i);

            if (current != next) {
                rebindCard(start, next, useAnimation);
            }
            start++;
        }

        for (int i = minSize; i < currentSize; i++) {
            // start does not advance here, because each removal shifts the following rows down
            // into the same index.
            removeBoundCard(start, currentCards.get(i),false);
        }

        for (int i = minSize; i < nextSize; i++) {
            addCardView(start, nextCards.get(i));
            start++;
        }
        updatePositions();
    }

    @Override
    public void release() {
        // Components are torn down before the subclass's finish hook runs.
        unbindCards();
        onRenderFinished();
    }

    @Override
    public void setCards(List<CardModel> cardModels) {
        // A lone card that is refreshing skips the layout sync, the unbinding and the rebuild of
        // views; the subclass draws just that card.
        if (cardModels.size() == 1 && cardModels.get(0).getBindCard().isRefreshing()) {
            this.cardModels = cardModels;
            renderedCards = PageStateValidator.expandCards(engine, cardModels);
            renderSingleCard(cardModels.get(0));
        } else {
            syncPageLayout();
            prepareUpdate();

            this.cardModels = cardModels;
            this.renderedCards = PageStateValidator.expandCards(engine, cardModels);
            this.updatePositions();
            replaceAllCards(this.renderedCards, null);
        }
    }

    @Override
    public final void replaceCards(List<CardModel> cardModels, @Nullable Runnable afterUpdate) {
        syncPageLayout();
        prepareUpdate();
        this.cardModels = cardModels;
        this.renderedCards = PageStateValidator.expandCards(engine, cardModels);
        this.updatePositions();
        replaceAllCards(this.renderedCards, afterUpdate);
    }

    @Override
    public final void updateCard(CardModel cardModel,boolean useAnimation) {
        final int position = findPosition(cardModel);
        if (position < 0) {
            return;
        }
        CardComponent component = cardModel.getBindCard();
        if (component == null) {
            return;
        }
        if (component instanceof ListCardComponent) {
            updateNestedCards(position, cardModel, useAnimation);
        } else {
            CardModel last = getRenderedCards().get(position);
            if (last != cardModel) {
                CardComponent lastCard = last.getBindCard();
                if (lastCard != null) {
                    lastCard.destroy();
                }
            }
            rebindCard(position, cardModel, useAnimation);
        }
    }

    @Override
    public final void attachTo(PageHost host,PositionType positionType) {
        this.engine = host;
        this.positionType = positionType;

        onAttach();
    }

    @Override
    public final void appendCards(List<CardModel> cardModels, @Nullable Runnable afterUpdate) {
        syncPageLayout();
        List<CardModel> expandCards = PageStateValidator.expandCards(engine, cardModels);
        applyDiffResult(expandCards, getRenderedCards(),afterUpdate);
        this.renderedCards = expandCards;
        this.cardModels = cardModels;
        updatePositions();
    }

    @Override
    public T getContainerView() {
        return container;
    }

    @Override
    public List<CardModel> getCards() {
        return this.cardModels;
    }

    @Override
    public void refreshCardAt(int position, boolean isDelete) throws ObleVelCardNotFoundException {
        if (this.renderedCards.size() <= position) {
            throw new ObleVelCardNotFoundException(null);
        }
        removeCard(this.renderedCards.get(position),isDelete);
    }

    protected abstract void onAttach();

    /**
     * The index must match the view's child index so that bindCards stays in view order.
     */
    protected void registerBindCard(int position, CardComponent cardComponent) {
        bindCards.add(position, cardComponent);
        bindCardsById.put(cardComponent.getCardModel().getId(),cardComponent);
    }

    protected void onLayoutChanged(PageLayoutModel pageLayout) { }

    protected void applyDiffResult(List<CardModel> cardModels,List<CardModel> oldCardList,@Nullable Runnable afterUpdate) {
        applyDiff(oldCardList,cardModels);
    }

    /**
     * The row, the model, the component registration and the child view are removed in that order,
     * all at the same index.
     */
    protected void removeBoundCard(int position, CardModel component, boolean useAnimation) {
        renderedCards.remove(position);
        cardModels.remove(component);

        CardComponent removedCard = component.getBindCard();

        if (removedCard != null) {
            unregisterBindCard(removedCard);
            removedCard.destroy();
        }

        removeViewAt(position);
    }

    protected abstract void renderSingleCard(CardModel cardModel);

    /**
     * Every row is removed at start because each removal shifts the next row down into that index;
     * cards must be in on-screen order.
     */
    protected void removeCards(int start,List<CardModel> cards,boolean useAnimation) {
        if(cards != null){
            for(CardModel cardModel:cards){
                renderedCards.remove(start);
                cardModels.remove(cardModel);

                CardComponent removedCard = cardModel.getBindCard();

                if (removedCard != null) {
                    unregisterBindCard(removedCard);
                    removedCard.destroy();
                }

                removeViewAt(start);
            }
        }
    }

    /**
     * Only BACKGROUND and FLOAT containers notify the global card listener. The view is attached
     * to the engine, typed and given its model before it is inserted, and its component is then
     * registered at the same index.
     */
    protected void addCardView(int pos,CardModel cardModel) {
        ObleVelCardView cardView = new ObleVelCardView(getContainerView().getContext());

        if (getPositionType() == PositionType.BACKGROUND || getPositionType() == PositionType.FLOAT) {
            CardListener listener = ObleVelInitializer.instance;
            if (listener != null) {
                listener.onCardCreated(cardView);
            }
        }

        cardView.attachContainer(getEngine());
        cardView.bindType(cardModel.getViewType(), cardModel.getType());
        cardView.updateCardModel(cardModel);
        getContainerView().addView(cardView, pos);
        registerBindCard(pos, cardView.getBindCard());
    }

    /**
     * Places the views one after another from index, keeping the order of models.
     */
    protected void addCardViews(int index, List<CardModel> models) {
        for (CardModel cardModel:models) {
            addCardView(index,cardModel);
            index++;
        }
    }

    protected void onRenderFinished() {

    }

    /**
     * Passes this container and the engine to DiffUtils together with both lists.
     */
    protected DiffUtil.DiffResult calculateDiff(List<CardModel> currentList, List<CardModel> nextList) {
        return DiffUtils.createDiffResult(this, getEngine(), currentList, nextList);
    }

    protected void removeViewAt(int index) {
        getContainerView().removeViewAt(index);
    }

    public PageHost getEngine() {
        return engine;
    }

    /**
     * Runs before a full replacement so that the old components are destroyed while the old lists
     * are still held.
     */
    protected void prepareUpdate() {
        unbindCards();
    }

    public List<CardModel> getRenderedCards() {
        return renderedCards;
    }

    /**
     * Each callback turns one diff step into view edits. Positions are the ones DiffUtil reports
     * while it dispatches, so each edit has to change the container at once for the next position
     * to be right.
     */
    protected ListUpdateCallback createDiffCallback(final List<CardModel> currentList, final List<CardModel> nextList) {
        return new ListUpdateCallback() {
            @Override
            public void onInserted(int position,int count) {
                ObleVelLogger.debugLog(BaseCardRender.this.getClass().getSimpleName(),
                        "diff render onInserted position = " + position + ", count = " + count);
                int i = 0;
                // The do-while runs its body once before checking count, inserting the next-list
                // row at each reported slot in turn.
                do {
                    CardModel nextCard = nextList.get(position);
                    addCardView(position,nextCard);
                    position++;
                } while (++i < count);
            }

            @Override
            public void onRemoved(int position,int count) {
                ObleVelLogger.debugLog(BaseCardRender.this.getClass().getSimpleName(),
                        "diff render onRemoved position = " + position + ", count = " + count);
                // removal shifts the following cards down, so the position stays the same
                int i = 0;
                // Uses removeBoundCard, which also removes the row from renderedCards, so the same
                // index then points to the following card.
                do {
                    CardModel currentCard = currentList.get(position);
                    removeBoundCard(position,currentCard,true);
                } while (++i < count);
            }

            @Override
            public void onChanged(int position,int count,@Nullable Object payload) {
                ObleVelLogger.debugLog(BaseCardRender.this.getClass().getSimpleName(),
                        "diff render onChanged position = " + position + ", count = " + count);
                int i = 0;
                // Rebinds each reported slot with the model that currentList holds at that index.
                do {
                    CardModel currentCard = currentList.get(position);
                    rebindCard(position,currentCard,true);
                    position++;
                } while (++i < count);
            }

            @Override
            public void onMoved(int fromPosition,int toPosition) {
                ObleVelLogger.debugLog(BaseCardRender.this.getClass().getSimpleName(),
                        "diff render onMoved fromPosition = " + fromPosition + ", toPosition = " + toPosition);
                // Only the view moves; the row lists keep their old order until applyDiff replaces
                // renderedCards.
                CardModel cardModel = currentList.get(fromPosition);
                moveCard(cardModel,fromPosition,toPosition,true);
            }
        };
    }

    public PageLayoutModel getPageLayout() {
        return pageLayout;
    }

    public PositionType getPositionType() {
        return positionType;
    }
}
