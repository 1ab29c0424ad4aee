/*
 * Tracker subclass whose report passes the inherited context to listener.onRegisterHonor; logEvent
 * and logWarning do nothing.
 */
package app.push.vendor;

import hf0.RegisterCallback;
import app.strategy2.Tracker;

public class HonorOperator extends Tracker {
    @Override
    public void report(RegisterCallback listener) {
        listener.onRegisterHonor(this.context);
    }

    @Override
    public void logEvent(String tag) {
    }

    @Override
    public void logWarning(String tag) {
    }
}
