package binder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.Map;

import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.model.CardModel;

/**
 * Shows one card's Mist item: the item's view is rendered into this frame and reused on the next
 * render of the same card. Sticky, fold and scroll changes reach the card's template as events.
 */
public class MistView extends FrameLayout {

    private PageHost host;
    private CardModel card;
    private View contentView;

    public MistView(Context context) {
        super(context);
    }

    public void setObleVelContext(PageHost host) {
        this.host = host;
    }

    private MistItem item() {
        Object result = card != null ? card.getRenderResult() : null;
        return result instanceof MistItem ? (MistItem) result : null;
    }

    /** Makes sure the card has its Mist item (pre-rendered, or created now); false without one. */
    public boolean prepareRenderResult(CardModel cardModel) {
        if (cardModel == null) {
            return false;
        }
        Object result = cardModel.getRenderResult();
        if (!(result instanceof MistItem)) {
            result = ObleVelMistManager.preRenderMistItem(host, cardModel);
            if (result != null) {
                cardModel.setRenderResult(result);
            }
        }
        return result instanceof MistItem;
    }

    /** Renders the card's item into this view; false when the card has no item. */
    public boolean renderCard(CardModel cardModel) {
        this.card = cardModel;
        MistItem item = item();
        if (item == null) {
            return false;
        }
        View view = item.renderConvertView(getContext(), this, contentView, null, 0);
        if (view != null && view != contentView) {
            removeAllViews();
            addView(view);
            contentView = view;
        }
        return view != null;
    }

    /** New data for the card's template: the item takes it and the card is drawn again. */
    public void updateTemplateData(CardModel cardModel) {
        this.card = cardModel;
        MistItem item = item();
        if (item != null && cardModel != null) {
            item.updateData(cardModel.getFields(), true);
            renderCard(cardModel);
        }
    }

    /** Fires the template's on-display event on the rendered view. */
    public void triggerDisplayEvent() {
        MistItem item = item();
        DisplayNode node = item != null ? item.getDisplayNode() : null;
        if (node != null && contentView != null) {
            node.triggerEvent(contentView, "on-display", null);
        }
    }

    public void notifyStickyChanged(boolean sticky) {
        dispatch("on-sticky-changed", Collections.singletonMap("sticky", sticky));
    }

    public void notifyStickyScroll(int position) {
        dispatch("on-sticky-scroll", Collections.singletonMap("position", position));
    }

    public void notifyFoldChanged(boolean fold) {
        dispatch("on-fold-changed", Collections.singletonMap("fold", fold));
    }

    public void notifyFoldStatusChanged(String status) {
        dispatch("on-fold-status-changed", Collections.singletonMap("status", status));
    }

    /** Fires a template event on the card's rendered view. */
    public void sendEvent(String event, Map<String, ?> args) {
        dispatch(event, args);
    }

    private void dispatch(String event, Map<String, ?> args) {
        MistItem item = item();
        if (item != null) {
            @SuppressWarnings("unchecked")
            Map<String, Object> params = (Map<String, Object>) args;
            item.dispatchEvent(event, params, contentView != null ? contentView : this);
        }
    }

    public CardModel getCardModel() {
        return card;
    }

    /** Lets go of the card; the next card renders from scratch. */
    public void clearCard() {
        removeAllViews();
        contentView = null;
        card = null;
    }
}
