/*
 * Renders cards into a FrameLayout by inserting one full-size card view per card at the given
 * index. Attach and single-card rendering do nothing here, so views are created only through
 * addCardView.
 */
package me.ele.android.oblevel.render.impl;

import android.widget.FrameLayout;

import app.holder.ObleVelCardView;

import me.ele.android.oblevel.CardListener;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PositionType;

public class FrameCardRenderer extends BaseCardRender<FrameLayout> {


    @Override
    protected void onAttach() {

    }

    @Override
    protected void renderSingleCard(CardModel card) {

    }

    @Override
    protected void addCardView(int index, CardModel card) {
        ObleVelCardView cardView = new ObleVelCardView(getContainerView().getContext());
        // Background and float positions let the global listener, when present, handle each new
        // view before it is attached, typed and bound to its card.
        if (getPositionType() == PositionType.BACKGROUND || getPositionType() == PositionType.FLOAT) {
            CardListener listener = ObleVelInitializer.instance;
            if (listener != null) {
                listener.onCardViewCreated(cardView);
            }
        }
        cardView.attachContainer(getEngine());
        cardView.bindType(card.getViewType(), card.getType());
        cardView.updateCardModel(card);
        // Every card fills the frame, and later indexes draw on top.
        cardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        getContainerView().addView(cardView, index);

        // The card view's bound component is registered under the same index the view was inserted
        // at.
        registerBindCard(index, cardView.getBindCard());
    }


    public FrameCardRenderer(FrameLayout containerView, PositionType type) {
        super(containerView, type);
    }


}
