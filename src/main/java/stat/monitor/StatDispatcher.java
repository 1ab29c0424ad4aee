/*
 * Holds the process-wide StatListener that stat reports are sent to. setListener wraps the given
 * listener in a ForwardingStatListener, which on each report first notifies overrideListener when
 * one is set and then the wrapped listener. Both fields are volatile so a listener swapped on one
 * thread is seen by reporting threads.
 */
package stat.monitor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.stat.StatObject;

public class StatDispatcher {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Starts as a forwarder with no next listener, so before setListener only overrideListener can
     * receive reports.
     */
    private static volatile StatListener listener = new ForwardingStatListener(null);
    private static volatile StatListener overrideListener = null;

    public static StatListener getListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (StatListener) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return listener;
    }

    public static void setListener(StatListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{listener});
            return;
        }
        // Passing null leaves a forwarder that only feeds overrideListener.
        StatDispatcher.listener = new ForwardingStatListener(listener);
    }


    public static class ForwardingStatListener implements StatListener {
        private static transient ISurgeon $surgeonFlag;
        StatListener next;

        ForwardingStatListener(StatListener next) {
            this.next = next;
        }

        @Override
        public void report(StatObject statObject) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, statObject});
                return;
            }
            if (overrideListener != null) {
                overrideListener.report(statObject);
            }
            StatListener next = this.next;
            if (next != null) {
                next.report(statObject);
            }
        }
    }
}
