/*
 * Debug logging controlled by a three-way switch. By default, output follows
 * EnvManager.isTesting(); set() forces logging on or off from then on. Each message goes to Log.d
 * with the formatted stack trace of an optional throwable appended.
 */
package me.ele.common;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import me.ele.foundation.EnvManager;
import me.ele.util.IOUtils;

public class Debuger {
    private static transient ISurgeon $surgeonFlag;
    private static final int STATE_OPEN = 1;
    private static final int STATE_CLOSED = 2;
    private static final int STATE_ENV = 0;
    /**
     * Starts as STATE_ENV; once set() runs, nothing here returns it to environment-driven
     * behavior.
     */
    private static int state = STATE_ENV;

    public static void set(boolean isOpen) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{isOpen});
            return;
        }
        state = isOpen ? STATE_OPEN : STATE_CLOSED;
    }

    public static void debug(String tag, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{tag, message});
            return;
        }
        // Passing null makes getStackTraceString return an empty string, so the logged text is the
        // message followed by a newline.
        debug(tag, message, null);
    }

    public static void debug(String tag, String message, Throwable e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{tag, message, e});
            return;
        }
        // && binds tighter than ||, so this reads: forced open, or not overridden while the
        // environment is testing. In STATE_CLOSED nothing is logged.
        if (state == STATE_OPEN || state == STATE_ENV && me.ele.foundation.EnvManager.isTesting()) {
            Log.d(tag, message + "\n" + getStackTraceString(e));
        }
    }

    public static String getStackTraceString(Throwable tr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{tr});
        }
        if (tr == null) {
            return "";
        }

        // An UnknownHostException anywhere in the cause chain is reported without a stack trace.
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return t.toString();
            }
            t = t.getCause();
        }

        // Renders the full trace of the original throwable, causes included, into a string; the
        // writer is flushed before closing so no buffered text is lost.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        IOUtils.closeQuietly(pw);

        return sw.toString();
    }
}
