/*
 * Relays how a payment ended (success, failure or cancel) to an EventListener, passing the method,
 * pay data and message through unchanged. Each of the three static methods first asks
 * InstrumentAPI whether $surgeonFlag supports that method's own key. If it does, the arguments go
 * to surgeon$dispatch and the listener is not called. Otherwise a null listener is ignored, so
 * callers need not check for one.
 */
package app.listener;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EventDispatcher {
    private static transient ISurgeon $surgeonFlag;

    public static void notifySuccess(EventListener listener, String method, String payData, String message) {
        if (InstrumentAPI.support(EventDispatcher.$surgeonFlag, "2")) {
            EventDispatcher.$surgeonFlag.surgeon$dispatch("2", new Object[] { listener, method, payData, message });
            return;
        }
        if (listener != null) {
            listener.onSuccess(method, payData, message);
        }
    }
    
    public static void notifyFailure(EventListener listener, String method, String payData, String message) {
        if (InstrumentAPI.support(EventDispatcher.$surgeonFlag, "1")) {
            EventDispatcher.$surgeonFlag.surgeon$dispatch("1", new Object[] { listener, method, payData, message });
            return;
        }
        if (listener != null) {
            listener.onFailure(method, payData, message);
        }
    }
    
    public static void notifyCancel(EventListener listener, String method, String payData, String message) {
        if (InstrumentAPI.support(EventDispatcher.$surgeonFlag, "3")) {
            EventDispatcher.$surgeonFlag.surgeon$dispatch("3", new Object[] { listener, method, payData, message });
            return;
        }
        if (listener != null) {
            listener.onCancel(method, payData, message);
        }
    }
}
