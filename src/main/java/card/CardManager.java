/*
 * Routes a page's card and page events to the DataCallback service obtained from
 * ObleVelInitializer, and keeps the card models it has seen keyed by JS component id.
 * ensureService gates both dispatch methods. It lazily resolves a component service object for the
 * PageHost under a lock, and it stops granting access once resetService has run. notifyRendered
 * and resetService bracket the page with onStart and onStop calls on the same callback. Every
 * method but the constructor first offers the call to the static ISurgeon hook and skips its own
 * body when the hook claims that method's key.
 */
package card;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.action.context.NodeEvent;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.loader.DataCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;

public class CardManager implements MessageSubscriber {

    /**
     * Serializes the resolve step in ensureService so that concurrent first callers do not each
     * call resolve.
     */
    private final Object lock     = new Object();
    /**
     * Only resetService sets this, and nothing here clears it again, so once it is set
     * ensureService returns false on every call.
     */
    private AtomicBoolean serviceBound = new AtomicBoolean(false);
    /**
     * Result of DataCallback.resolve for the card context; when non-null, ensureService succeeds.
     * unbindService clears it only when a DataCallback is registered.
     */
    private Object componentService;
    /**
     * Card models keyed by JS component id, added and pruned by dispatchComponentEvent; as a
     * ConcurrentHashMap it rejects null keys and values.
     */
    private Map<String, CardModel> cards = new ConcurrentHashMap();
    private NodeEvent  component;
    private PageHost cardContext;

    public CardManager(PageHost pageHost) {
        this.cardContext = pageHost;
    }

    /**
     * Calls onStop for the page and drops the resolved service; with no DataCallback registered it
     * returns early and leaves componentService as it was.
     */
    private void unbindService() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        DataCallback dataCallback = ObleVelInitializer.getService(DataCallback.class);
        if (dataCallback == null) {
            return;
        }
        dataCallback.onStop(this.cardContext);
        this.componentService = null;
    }

    /**
     * Returns true only when the manager has not been reset, a DataCallback is registered and a
     * service has been resolved for the page. The unlocked null check is the fast path, and the
     * re-check inside the lock stops a second caller from resolving again after the first one
     * succeeded. A null from resolve gives false, so the next call tries again.
     */
    public boolean ensureService() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        if (this.serviceBound.get()) {
            return false;
        }
        if (ObleVelInitializer.getService(DataCallback.class) == null) {
            return false;
        }
        if (this.componentService != null) {
            return true;
        }
        synchronized (this.lock) {
            if (this.componentService != null) {
                return true;
            }
            this.componentService = ObleVelInitializer.getService(DataCallback.class).resolve(this.cardContext);
            if (this.componentService != null) {
                return true;
            }
            return false;
        }
    }

    public void resetService() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The flag is set before unbinding, so ensureService already refuses callers while onStop
        // runs.
        this.serviceBound.set(true);
        unbindService();
    }

    /**
     * Events are dropped silently unless ensureService passes and the model has a template.
     * Example: eventName "destroyComponent" removes the model's id from getCards before onRequest,
     * while any other name stores or replaces the model, so the map follows the live components.
     */
    public void dispatchComponentEvent(CardModel cardModel, DataCallback.Extra extra, String eventName, Object data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, cardModel, extra, eventName, data});
            return;
        }
        if (!ensureService()) {
            return;
        }
        if (cardModel == null || cardModel.getTemplate() == null) {
            return;
        }
        // Must be non-null, because the concurrent map throws on a null key.
        String jsComponentId = cardModel.getJSComponentId();
        String templateName = cardModel.getTemplate().name;
        DataCallback dataCallback = ObleVelInitializer.getService(DataCallback.class);
        if (TextUtils.equals("destroyComponent", eventName)) {
            getCards().remove(jsComponentId);
        } else {
            getCards().put(jsComponentId, cardModel);
        }
        dataCallback.onRequest(this.cardContext, jsComponentId, templateName, eventName, extra, data);
    }

    /**
     * Page-level events go to the DataCallback's onFailed with the page context, and like
     * component events they are dropped when ensureService returns false.
     */
    public void dispatchPageEvent(DataCallback.Extra extra, String eventName, Object data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, extra, eventName, data});
            return;
        }
        if (!ensureService()) {
            return;
        }
        ObleVelInitializer.getService(DataCallback.class).onFailed(this.cardContext, eventName, extra, data);
    }

    /**
     * Unlike the dispatch methods, this does not consult ensureService, so onStart still reaches
     * the callback after resetService.
     */
    public void notifyRendered() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        DataCallback dataCallback = ObleVelInitializer.getService(DataCallback.class);
        if (dataCallback == null) {
            return;
        }
        dataCallback.onStart(this.cardContext);
    }

    @Override
    public void onMessage(PageHost pageHost, Message2 message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, pageHost, message});
            return;
        }
        // getType must not return null, since a switch on a null String throws
        // NullPointerException.
        String type = message.getType();

        // Maps page message types to the event names used by the component service
        switch (type) {
            case "on-page-disappear":
                type = "onPageDisappear";
                break;
            case "on-tab-changed":
                type = "onTabChanged";
                break;
            case "on-page-appear":
                type = "onPageAppear";
                break;
            case "on-page-destroy":
                type = "onPageDestroy";
                break;
        }
        // Types outside the four mapped ones pass through unchanged: "on-page-appear" becomes
        // "onPageAppear", but "refresh" stays "refresh". No Extra is sent.
        dispatchPageEvent(null, type, message.getData());
    }

    /**
     * The body returns the live map rather than a copy, so callers see later puts and removals,
     * and their own changes show up here too.
     */
    public Map<String, CardModel> getCards() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (Map) iSurgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.cards;
    }

    public void setComponent(NodeEvent nodeEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, nodeEvent});
            return;
        }
        this.component = nodeEvent;
    }

    private static transient ISurgeon $surgeonFlag;
}
