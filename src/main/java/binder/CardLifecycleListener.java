/*
 * Declares the two calls made when a card model is unbound or bound.
 */
package binder;

import me.ele.android.oblevel.model.CardModel;

public interface CardLifecycleListener

//卡片生命周期监听器
{
    void onCardUnbound(CardModel cardModel);
    void onCardBound(CardModel cardModel);
}
