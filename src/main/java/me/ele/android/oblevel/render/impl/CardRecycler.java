/*
 * A RecyclerView view pool that also keeps its own list of every holder given to putRecycledView,
 * and drops a holder from that list when getRecycledView hands it back out, so the list follows
 * what the pool holds. unbindCards empties the pool, destroys the bound card of each tracked
 * holder, and then empties the list. Each method first hands the call to the surgeon hook when
 * that hook supports the method's id.
 */
package me.ele.android.oblevel.render.impl;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.holder.ObleVelCardView;

import app.card.CardComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recycled view pool that remembers the pooled holders so their cards can be destroyed.
 */
public class CardRecycler extends RecyclerView.RecycledViewPool {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holders put into the pool and not yet taken out again; unbindCards casts each entry to
     * RecyclerViewLayoutAdapter.CardViewHolder.
     */
    private final List<RecyclerView.ViewHolder> attachedHolders = new ArrayList<>();

    private Map<Integer, String> cardTypes;

    public CardRecycler(Map<Integer, String> cardTypes) {
        this.cardTypes = cardTypes;
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, viewType});
        }

        RecyclerView.ViewHolder holder = super.getRecycledView(viewType);
        // When the pool has no holder of this type, super returns null and remove(null) leaves the
        // list unchanged.
        attachedHolders.remove(holder);

        return holder;
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder holder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder});
            return;
        }

        super.putRecycledView(holder);
        attachedHolders.add(holder);
    }

    public void unbindCards() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        // The pool is cleared first, but the tracked list still holds the holders, so their cards
        // can still be reached and destroyed in the loop.
        super.clear();
        for (RecyclerView.ViewHolder ah : attachedHolders) {
            RecyclerViewLayoutAdapter.CardViewHolder cardViewHolder = (RecyclerViewLayoutAdapter.CardViewHolder) ah;
            ObleVelCardView cardView = cardViewHolder.getCardView();
            if (cardView == null) continue;

            CardComponent card = cardView.getBindCard();
            // A holder with no bound card is skipped whether or not it has a card model, so only a
            // non-null card is destroyed.
            if (card == null && cardView.getCardModel() == null) continue;
            else if (card == null) {
                continue;
            }
            card.destroy();
        }
        // Emptying the list keeps it in step with the now-empty pool.
        attachedHolders.clear();

    }
}
