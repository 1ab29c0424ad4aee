package app.listener;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Each method first asks InstrumentAPI about its own key. If that key is supported, the listener
 * and strings go to surgeon$dispatch and the listener is not called.
 */
public class EventDispatcher {
    private static transient ISurgeon $surgeonFlag;

    public static void dispatchPrimary(EventListener listener, String category, String action, String label) {
        if (InstrumentAPI.support(EventDispatcher.$surgeonFlag, "2")) {
            EventDispatcher.$surgeonFlag.surgeon$dispatch("2", new Object[] { listener, category, action, label });
            return;
        }
        // A null listener drops the event without error.
        if (listener != null) {
            listener.onPrimary(category, action, label);
        }
    }
    
    public static void dispatchSecondary(EventListener listener, String category, String action, String label) {
        if (InstrumentAPI.support(EventDispatcher.$surgeonFlag, "1")) {
            EventDispatcher.$surgeonFlag.surgeon$dispatch("1", new Object[] { listener, category, action, label });
            return;
        }
        if (listener != null) {
            listener.onSecondary(category, action, label);
        }
    }
    
    public static void dispatchTertiary(EventListener listener, String category, String action, String label) {
        if (InstrumentAPI.support(EventDispatcher.$surgeonFlag, "3")) {
            EventDispatcher.$surgeonFlag.surgeon$dispatch("3", new Object[] { listener, category, action, label });
            return;
        }
        if (listener != null) {
            listener.onTertiary(category, action, label);
        }
    }
}
