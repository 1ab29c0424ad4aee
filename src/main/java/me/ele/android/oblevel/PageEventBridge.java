/*
 * Relays page visibility and tab events from the page's event bus to a list of subscribers, and
 * keeps the latest event of each kind so it can be sent again. The constructor subscribes to three
 * event types. onMessage maps each type to a slot key for recordEvent, which forwards the event at
 * once after the page has appeared and always stores it. onPageAppear and onPageDisappear replay
 * every stored event, and destroy sends a final destroy event before clearing everything and
 * unsubscribing.
 */
package me.ele.android.oblevel;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;
import java.util.List;

import app.event.Message2;
import app.event.MessageSubscriber;

public class PageEventBridge implements MessageSubscriber {

    // Hot-patch hook: when a patch supports a method index, the call is handed to it.
    private static transient ISurgeon $surgeonFlag;

    private final PageHost page;

    /**
     * Used as passed in, not copied, so the clear in destroy also empties the caller's list.
     */
    private List<MessageSubscriber> listeners;

    class PendingEvent {
        PageHost page;

        String name;

        Message2 data;

        PendingEvent(PageHost page, String name, Message2 data) {
            this.page = page;
            this.name = name;
            this.data = data;
        }
    }

    /**
     * Keyed by slot name. Putting an existing key replaces its event but keeps its first position,
     * so replay follows the order in which each slot was first filled.
     */
    private final LinkedHashMap<String, PendingEvent> pendingEvents = new LinkedHashMap<>();

    /**
     * Set only by onPageAppear; until then recordEvent stores events without forwarding them.
     */
    private boolean appeared;

    PageEventBridge(PageHost page, List<MessageSubscriber> listeners) {
        this.page = page;
        this.listeners = listeners;
        // This bridge is both owner and subscriber, so unregisterOwner(this) in destroy drops all
        // three registrations.
        page.getEventBus().addSubscriber(this, "on-page-appear", this);
        page.getEventBus().addSubscriber(this, "on-page-disappear", this);
        page.getEventBus().addSubscriber(this, "on-tab-changed", this);
    }

    private void recordEvent(PageHost page, Message2 message, String ver) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, page, message, ver});
            return;
        }
        // The event is stored even when forwarded here, so the next replay sends it again. For
        // example, a tab change after appear reaches listeners now and once more on the next
        // appear or disappear.
        if (appeared) {
            dispatchToListeners(page, message);
        }
        pendingEvents.put(ver, new PendingEvent(page, ver, message));
    }

    private void replayPending() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        for (PendingEvent event : pendingEvents.values()) {
            dispatchToListeners(event.page, event.data);
        }
    }

    private void dispatchToListeners(PageHost page, Message2 message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, page, message});
            return;
        }
        for (MessageSubscriber listener : listeners) {
            listener.onMessage(page, message);
        }
    }

    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Runs before the listeners are cleared so they can still receive it, but only if the page
        // has appeared; the clear right after drops its stored copy.
        recordEvent(page, Message2.ofPage("on-page-destroy"), "on-page-destroy");
        listeners.clear();
        pendingEvents.clear();
        page.getEventBus().unregisterOwner(this);
    }

    public void onPageAppear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Set before replaying, so events recorded from now on are forwarded at once.
        appeared = true;
        page.getPageLifecycle().ensureService();
        replayPending();
    }

    public void onPageDisappear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        page.getPageLifecycle().notifyRendered();
        replayPending();
    }

    /**
     * Uses the page passed with the message, not the bridge's own page. Message2 types other than
     * the three subscribed ones are ignored.
     */
    @Override
    public void onMessage(PageHost page, Message2 message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, page, message});
            return;
        }
        // A null type throws NullPointerException from the string switch.
        switch (message.getType()) {
            case "on-page-appear":
                recordEvent(page, message, "on-page-appear");
                break;
            case "on-tab-changed":
                recordEvent(page, message, "on-tab-changed");
                break;
            case "on-page-disappear":
                // appear and disappear share one slot, so only the latest visibility event is kept
                recordEvent(page, message, "on-page-appear");
                break;
            default:
                break;
        }
    }
}
