/*
 * Binds a Mist template item to a page host's event bus and turns bus messages into template
 * actions. attachPage stores the host, links the current child's "onDestroyCalled" message to
 * unregisterInstance, then calls registerEvents. Scroll and render-finish subscriptions are added
 * separately through registerScrollEvents, guarded by a flag. Each received message passes through
 * onMessage to dispatchEvent, which runs only actions the template defines. setCardModel should
 * run before attachPage, because isTab, read during registration, decides which tab subscriptions
 * are made. unregisterInstance removes subscriptions on both buses, then runs and empties the
 * clear listeners.
 */
package me.ele.android.oblevel.mist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.expression.ExpressionContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.Message2;
import app.event.MessageSubscriber;
import app.log6.ObleVelLogger;
import app.page.state.PageState;
import app.render.CoreMistItem;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.res.model.ResModel;

public class MistItem extends CoreMistItem implements MessageSubscriber {
    private PageHost oblevelPage;
    private CardModel cardModel;
    /**
     * True when the card type is "tab"; such items skip "on-tab-changed" and "on-tab-scrolling".
     * It stays false if setCardModel was never called.
     */
    private boolean isTab;
    /**
     * Keeps registerScrollEvents from subscribing twice; unregisterScrollEvents resets it so
     * scrolling can be registered again.
     */
    private boolean scrollRegistered;

    @Nullable
    private ResModel resModel;

    private boolean isActive = false;

    public interface ClearListener {
        void onClear();
    }

    /**
     * Copy-on-write, so the iteration in notifyClearListeners sees a fixed snapshot even if the
     * list changes meanwhile.
     */
    private CopyOnWriteArrayList<ClearListener> clearListeners
            = new CopyOnWriteArrayList<>();

    /**
     * Makes notifying and clearing one step, so two concurrent teardowns cannot both run the same
     * listeners.
     */
    private final Object clearLock = new Object();

    public MistItem(Context context, Env env, TemplateModel templateModel, Object oldObj) {
        super(context, env, templateModel, oldObj);
    }

    /**
     * A listener that throws is logged and the rest still run. The list is emptied afterwards, so
     * a second unregisterInstance notifies nobody.
     */
    private void notifyClearListeners() {
        synchronized (clearLock) {
            for (ClearListener clearListener : clearListeners) {
                try {
                    clearListener.onClear();
                } catch (Throwable throwable) {
                    ObleVelLogger.logError("ObleVelMistItem", "dispatchClearListener", throwable);
                }
            }
            clearListeners.clear();
        }
    }

    public void registerEvents(boolean isUpdate) {
        // On an update the page appear/disappear subscriptions are not made again; every other
        // subscription below is made on each call.
        if (!isUpdate) {
            getOblevelPage().getEventBus().subscribe(this, "on-page-appear", this);
            getOblevelPage().getEventBus().subscribe(this, "on-page-disappear", this);
        }

        if (!isTab) {
            getOblevelPage().getEventBus().subscribe(this, "on-tab-changed", this);
        }

        // These three subscriptions are made for every card, tab or not.
        getOblevelPage().getEventBus().subscribe(this, "on-tab-refreshed", this);

        getOblevelPage().getEventBus().subscribe(this, "on-login", this);
        getOblevelPage().getEventBus().subscribe(this, "on-logout", this);
        getOblevelPage().getEventBus().subscribe(this, "on-click-back", this);

        trace("registEvents ");
    }

    public void registerScrollEvents() {
        // Idempotent: a repeat call returns here until unregisterScrollEvents clears the flag.
        if (scrollRegistered) {
            return;
        }

        scrollRegistered = true;

        getOblevelPage().getEventBus().subscribe(this, "on-page-scroll", this);
        getOblevelPage().getEventBus().subscribe(this, "on-page-scroll-start", this);
        getOblevelPage().getEventBus().subscribe(this, "on-page-scroll-end", this);
        if (!isTab) {
            getOblevelPage().getEventBus().subscribe(this, "on-tab-scrolling", this);
        }
        getOblevelPage().getEventBus().subscribe(this, "on-page-changed", this);

        getOblevelPage().getEventBus().subscribe(this, "on-page-render-finish", this);
        getOblevelPage().getEventBus().subscribe(this, "on-page-render-finish-once", this);
    }

    public MistItem setCardModel(CardModel cardModel) {
        this.cardModel = cardModel;

        // TextUtils.equals is null-safe, so a null type gives false. A null cardModel, however,
        // throws here.
        this.isTab = TextUtils.equals(cardModel.getType(), "tab");

        return this;
    }

    public MistItem attachPage(PageHost page, boolean isUpdate) {
        // Must be set before registerEvents, which reaches the bus through getOblevelPage.
        this.oblevelPage = page;

        // This subscription goes on the current child's bus, not the page bus. Destroying the
        // child therefore tears this item down through unregisterInstance.
        page.getCurrentChild().getEventBus().subscribe(this,
                "onDestroyCalled",
                new MessageSubscriber() {
                    @Override
                    public void onMessage(PageHost obleVelPage, Message2 message) {
                        // Assumes the environment's env is an ObleVelMistEnv; any other type
                        // throws ClassCastException before the log line is written.
                        CardModel cardModel = ((ObleVelMistEnv) getEnvironment().env).getCardModel();
                        ObleVelLogger.infoLog("MistInstance", "unDestroy instance name = " + getTemplateModel().getName()
                                + (cardModel != null ? ", cardId = " + cardModel.getId() : ""));
                        unregisterInstance();
                    }
                });

        registerEvents(isUpdate);

        return this;
    }

    public void unregisterScrollEvents() {
        // Unsubscribes every scroll topic without checking scrollRegistered, so calling it when
        // nothing was registered still sends the same unsubscribe calls.
        getOblevelPage().getEventBus().unsubscribe(this, "on-page-scroll", this);
        getOblevelPage().getEventBus().unsubscribe(this, "on-page-scroll-start", this);
        getOblevelPage().getEventBus().unsubscribe(this, "on-page-scroll-end", this);
        if (!isTab) {
            getOblevelPage().getEventBus().unsubscribe(this, "on-tab-scrolling", this);
        }
        getOblevelPage().getEventBus().unsubscribe(this, "on-page-changed", this);

        getOblevelPage().getEventBus().unsubscribe(this, "on-page-render-finish", this);
        getOblevelPage().getEventBus().unsubscribe(this, "on-page-render-finish-once", this);

        scrollRegistered = false;
    }

    /**
     * Needs attachPage to have run, since oblevelPage is dereferenced. Clear listeners are notified
     * last, after every bus subscription is gone.
     */
    @Override
    public void unregisterInstance() {
        super.unregisterInstance();
        trace("clear");

        unregisterScrollEvents();

        // Catches the remaining page-bus subscriptions, such as appear, tab and login, that
        // unregisterScrollEvents does not cover.
        oblevelPage.getEventBus().unsubscribeAll(this);
        // Also removes the "onDestroyCalled" hook that attachPage added on the child bus.
        oblevelPage.getCurrentChild().getEventBus().unsubscribeAll(this);

        notifyClearListeners();
    }

    @Override
    public void dispatchEvent(String eventName, Map<String, Object> args, View view) {
        // Events with no matching template action are dropped before any view lookup.
        if (!hasAction(eventName)) {
            return;
        }

        // A substring test, so it matches both "on-page-render-finish" and
        // "on-page-render-finish-once".
        if (eventName.contains("on-page-render-finish")) {
            trace("runAction " + eventName);
        }

        // A null view is replaced by the convert view, so actions always receive the item's own
        // view when none is given.
        super.dispatchEvent(eventName, args, view != null ? view : getConvertView());
    }


    @Override
    public void onMessage(PageHost obleVelPage, Message2 message) {
        trace("onMessage type = " + message.getType());

        // Listed types forward their data as-is, "on-login" is converted first, and any other type
        // is ignored.
        switch (message.getType()) {
            case "on-page-appear":
            case "on-page-disappear":
            case "on-click-back":
            case "on-tab-refreshed":
            case "on-page-scroll":
            case "on-page-scroll-end":
            case "on-page-scroll-start":
            case "on-tab-scrolling":
            case "on-tab-changed":
            case "on-page-changed":
            case "on-page-render-finish":
            case "on-page-render-finish-once":
            case "on-logout":
                // Unchecked cast: data that is not a Map throws ClassCastException, while null is
                // passed through as null args.
                Map<String, Object> data = (Map<String, Object>) message.getData();

                dispatchEvent(message.getType(), data);
                break;
            case "on-login":
                // Login data must be a PageState. Its fields are repacked under user keys, for
                // example loaded becomes "isLogined" and url becomes "userId".
                PageState pageState = (PageState) message.getData();
                Map<String, Object> userInfo = new HashMap<>();
                userInfo.put("isLogined", pageState.loaded);
                userInfo.put("userId", pageState.url);
                userInfo.put("userName", pageState.title);
                userInfo.put("mobile", pageState.cacheKey);
                userInfo.put("havanaId", pageState.type);
                userInfo.put("avatar", pageState.message);

                dispatchEvent(message.getType(), userInfo);
                break;
        }
    }

    private void trace(String s) {
        // Debug trace hook; intentionally does nothing.
    }

    /**
     * Supplies the convert view directly; the three-argument overload still swaps in the convert
     * view if this is null.
     */
    public void dispatchEvent(String eventName, Map<String, Object> args) {
        dispatchEvent(eventName, args, getConvertView());
    }

    public MistItem setResModel(ResModel data) {
        this.resModel = data;

        return this;
    }

    @Override
    public void postUpdateState(Map changed, ExpressionContext expressionContext) {
        super.postUpdateState(changed, expressionContext);
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
    }

    // =========== getters ===========

    public CardModel getCardModel() {
        return cardModel;
    }

    public PageHost getOblevelPage() {
        return oblevelPage;
    }

    @Nullable
    public ResModel getResModel() {
        return resModel;
    }
}
