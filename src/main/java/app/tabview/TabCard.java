/*
 * Subscribes this card to two scroll messages on the page event bus, then shows or hides the
 * hosted tab view as they arrive: on-scroll-to-end shows it and on-scrolling-self hides it.
 * Loading pre-renders the card model for this host. Unbinding releases that render result and then
 * the view. The view fills its parent, is bound to the host engine, and on bind receives the card
 * model and this card as its page-change listener.
 */
package app.tabview;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.card2.ViewCard;
import app.event.Message2;
import app.event.MessageSubscriber;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.model.CardModel;

import app.log6.ObleVelLogger;

/**
 * Card that hosts an ObleVelTabView and shows or hides it in response to scroll messages from the
 * page event bus.
 */
public class TabCard extends ViewCard<ObleVelTabView> implements ViewPager.OnPageChangeListener, MessageSubscriber {

    @Override
    protected void onPageBind(PageHost pageContext) {
        // The card is passed as both owner and subscriber, so onMessage gets these events; the
        // type strings must match the case labels there or the messages do nothing.
        pageContext.getEventBus().register(this, "on-scroll-to-end", this);
        pageContext.getEventBus().register(this, "on-scrolling-self", this);
    }

    @Override
    protected void onCardBind(CardModel card) {

    }

    @Override
    protected Object loadData() throws Exception {
        ObleVelLogger.debugLog("PreRenderCheck", "TabCard prerender");
        return ObleVelMistManager.preRenderMistItem(getHost(), getCardModel());
    }

    @Override
    protected ObleVelTabView onCreateView(ViewGroup parent) {

        ObleVelTabView view = new ObleVelTabView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.bindEngine(getHost());
        return view;
    }

    @Override
    protected boolean bindContent(ObleVelTabView view, CardModel card) {
        // A null view fails the bind at once, before the model is set or a listener is added.
        if (view == null) {
            return false;
        }
        // The view's own result decides success, but the listener is added either way.
        boolean result = view.setCardModel(card);
        view.addPageChangeListener(this);
        return result;
    }

    @Override
    protected void applySticky(ObleVelTabView view, boolean isVisible) {
    }

    @Override
    protected void onCardUnbind(CardModel card) {
        // The render result is released before the null check, so it is freed even when no view
        // was ever created.
        ObleVelMistManager.releaseRenderResult(getHost(), card);
        if(getContentView() == null){
           return;
        }
        getContentView().release();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMessage(PageHost pageHost, Message2 message2) {
        switch (message2.getType()) {
            case "on-scroll-to-end":
                // Each message changes visibility only when it differs from the target state; any
                // other message type falls through the switch with no effect.
                if (getContentView() != null && !getContentView().isVisible()) {
                    getContentView().setVisible(true);
                }
                break;
            case "on-scrolling-self":
                if (getContentView() != null && getContentView().isVisible()) {
                    getContentView().setVisible(false);
                }
                break;
        }
    }
}
