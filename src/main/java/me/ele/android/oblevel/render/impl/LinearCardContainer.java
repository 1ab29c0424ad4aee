/*
 * Renders card models as child views of a LinearLayout and relies on BaseCardRender for the list
 * of rendered cards and the container view. To re-render one card, it uses that card's index in
 * the list as its child index, so the list order must match the child order. onAttach does nothing
 * beyond the surgeon hook.
 */
package me.ele.android.oblevel.render.impl;

import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.holder.ObleVelCardView;

import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PositionType;

/**
 * Renders cards as children of a LinearLayout.
 */

public class LinearCardContainer extends BaseCardRender<LinearLayout> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void renderSingleCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cardModel});
            return;
        }
        // indexOf matches by equals, and the third rendered card, for example, updates child 2;
        // the cast assumes that every child is an ObleVelCardView.
        int idx = getRenderedCards().indexOf(cardModel);
        ObleVelCardView cardView = (ObleVelCardView) getContainerView().getChildAt(idx);
        cardView.updateCardModel(cardModel);
    }


    public LinearCardContainer(LinearLayout containerView, PositionType positionType) {
        super(containerView, positionType);
    }

    @Override
    protected void onAttach() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }

    }

}
