/*
 * Reports a partial data failure tagged PARTIAL_DATA_ERROR that can carry the affected card model
 * and page state model. Both models are null until their setters are called. The setters return
 * void, so they cannot be chained.
 */
package me.ele.android.oblevel.exception;

import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageStateModel;

public class ObleVelPartialDataErrorException extends ObleVelException {
    private PageStateModel pageStateModel;
    private CardModel cardModel;

    public ObleVelPartialDataErrorException(String detailMessage) {
        super(detailMessage);
        setErrorCode("PARTIAL_DATA_ERROR");
    }

    public ObleVelPartialDataErrorException(Throwable throwable) {
        super(throwable);
        setErrorCode("PARTIAL_DATA_ERROR");
    }

    public ObleVelPartialDataErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("PARTIAL_DATA_ERROR");
    }

    /**
     * Returns null unless setCardModel was called first.
     */
    public CardModel getCardModel() {
        return cardModel;
    }

    public void setCardModel(CardModel cardModel) {
        this.cardModel = cardModel;
    }

    public void setPageStateModel(PageStateModel pageStateModel) {
        this.pageStateModel = pageStateModel;
    }
}
