/*
 * Checks a loaded page state and flattens cards for layout, reporting problems by throwing.
 * checkEmptyData throws when no card carries data. checkPartialError throws when the target card
 * of a partial refresh came back with an error. expandCards resolves each card to its component
 * and replaces every list card with its child cards, recursively.
 */
package app.log6;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelDataEmptyException;
import me.ele.android.oblevel.exception.ObleVelPartialDataErrorException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import app.card.CardComponent;
import app.card.ListCardComponent;

public class PageStateValidator {

    /**
     * Throws ObleVelDataEmptyException unless some card carries fields. A null page model, a null
     * card list or an empty list all count as empty.
     */
    public static void checkEmptyData(PageStateModel pageStateModel) throws Exception {
        // The monitor span is closed before the empty-data exception is thrown, so the timing
        // covers only the scan.
        pageStateModel.getMonitor().start("检查空态数据耗时");
        boolean noFields = true;
        PageModel pageModel = pageStateModel.getPageModel();
        if (pageModel != null) {
            List<CardModel> cardModelList = pageModel.getAllCardModelList();
            if (cardModelList != null) {
                int cardSize = cardModelList.size();
                // A page holding a single container card is judged by the cards of the container's
                // converted page. cardSize is recomputed so the single list-card rule below
                // applies to that inner list.
                if (cardSize == 1 && TextUtils.equals(cardModelList.get(0).getType(), "container")) {
                    //兼容container card
                    PageModel containerPageModel = cardModelList.get(0).getConvertedPageModel();
                    if (containerPageModel != null) {
                        cardModelList = containerPageModel.getAllCardModelList();
                        if (cardModelList == null) {
                            cardModelList = new ArrayList<>();
                        }
                        cardSize = cardModelList.size();
                    }
                }
                for (CardModel cardModel : cardModelList) {
                    if (cardModel != null) {
                        if (cardModel.getFields() != null && !cardModel.getFields().isEmpty()) {
                            noFields = false;
                        } else {
                            // Example: a lone list card with no fields but with an error and an
                            // empty child in its child card map counts as data, so nothing is
                            // thrown. The same card alongside any other card does not qualify.
                            if (cardSize == 1 && TextUtils.equals(cardModel.getType(), "list")) {
                                // 1 自身有error数据及有对数结构的空态卡片，不抛出异常
                                if (cardModel.getError() != null && cardModel.getChildCardMap() != null &&
                                        cardModel.getChildCardMap().get("empty") != null) {
                                    noFields = false;
                                }
                            }
                        }
                        // The scan stops at the first card that counts as data; null entries are
                        // skipped.
                        if (noFields == false) {
                            break;
                        }
                    }
                }
            }
        }
        pageStateModel.getMonitor().end("检查空态数据耗时");

        if (noFields) {
            throw new ObleVelDataEmptyException("all cardModel fields is empty");
        }
    }

    public static void checkPartialError(PageStateModel pageStateModel) throws Exception {
        if (!pageStateModel.getPageRequest().isPartial()) {
            return;
        }
        List<RefreshItem> refreshItemList = pageStateModel.getRefreshItems();
        if (refreshItemList == null || refreshItemList.size() == 0) {
            return;
        }
        // Only the first refresh item is inspected, and only when it supports business errors. The
        // thrown exception carries both the page state and the card that has the error.
        RefreshItem refreshItem = refreshItemList.get(0);
        if (refreshItem == null) {
            return;
        }
        if (!refreshItem.isSupportBusinessError()) {
            return;
        }
        CardModel cardModel = pageStateModel.getPageModel().getCardModelById(refreshItem.getCallbackCardName());
        if (cardModel.getError() != null && !cardModel.getError().isEmpty()) {
            ObleVelPartialDataErrorException exception = new ObleVelPartialDataErrorException("partialRefresh result data has error!");
            exception.setPageStateModel(pageStateModel);
            exception.setCardModel(cardModel);
            throw exception;
        }
    }

    /**
     * Order is kept, and list cards themselves are not emitted. Example: [A, L1(B, L2(C)), D]
     * yields [A, B, C, D], and L1 and L2 each get a copy of their child list via
     * setRenderedCardList. Each list component is bound to its model as a side effect.
     */
    public static List<CardModel> expandCards(final PageHost host, final List<CardModel> layoutCards) {
        List<CardModel> allCards = new ArrayList<>();
        for (final CardModel cardModel : layoutCards) {
            CardComponent card = ObleVelInitializer.resolveCard(host, cardModel);
            if (card instanceof ListCardComponent) {
                card.bindCard(cardModel);
                List<CardModel> cards = ((ListCardComponent) card).getAllCards();
                cardModel.setRenderedCardList(new ArrayList<>(cards));        // 矫正list的card列表
                allCards.addAll(expandCards(host, cards));
            } else {
                allCards.add(cardModel);
            }
        }
        return allCards;
    }

}
