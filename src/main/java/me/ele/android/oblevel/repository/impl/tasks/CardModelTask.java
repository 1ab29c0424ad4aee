/*
 * Receives CardModel values as an RxJava Consumer and takes no action on any of them.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import me.ele.android.oblevel.model.CardModel;

import io.reactivex.functions.Consumer;

public class CardModelTask implements Consumer<CardModel> {

    @Override
    public void accept(CardModel cardModel) throws Exception {

    }
}
