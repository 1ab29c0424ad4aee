/*
 * A card component that also exposes its visible cards and all its cards.
 */
package app.card;

import java.util.List;

import me.ele.android.oblevel.model.CardModel;

public interface ListCardComponent extends CardComponent {
    List<CardModel> getVisibleCards();

    List<CardModel> getAllCards();
}
