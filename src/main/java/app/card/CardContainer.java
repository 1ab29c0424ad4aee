/*
 * Declares the card holder for one page area, as PageManager uses it: attachTo binds it to a host
 * and PositionType, cards are replaced, set or appended as whole lists, single cards are updated
 * or refreshed by index, and release frees it when the page is destroyed.
 */
package app.card;

import android.view.ViewGroup;

import java.util.List;

import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PositionType;

public interface CardContainer<VIEW extends ViewGroup> {
    void attachTo(PageHost host, PositionType positionType);

    void setCards(List<CardModel> cards);

    void replaceCards(List<CardModel> cards, Runnable callback);

    void appendCards(List<CardModel> cards, Runnable callback);

    void updateCard(CardModel card, boolean useRefreshAction);

    /**
     * Index-based refresh declares ObleVelCardNotFoundException for an index with no card.
     */
    void refreshCardAt(int index, boolean forceRender) throws ObleVelCardNotFoundException;

    VIEW getContainerView();

    List<CardModel> getCards();

    void release();
}
