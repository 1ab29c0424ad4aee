/*
 * A Monitor whose tracking calls do nothing, so code can be handed a monitor that records no
 * timings or items. Each override forwards to the static surgeon hook when it supports that
 * method's id, and otherwise returns without work. getMonitorItem then returns null and toString a
 * fixed name. setApmRenderPercent is the only override that falls through to Monitor's own code.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EmptyMonitor extends Monitor {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared instance; the constructor is still public, so other instances can be made, and since
     * EmptyMonitor declares no instance fields they all act alike.
     */
    public static final EmptyMonitor INSTANCE = new EmptyMonitor();

    public EmptyMonitor() {
        // Passes a fixed name to Monitor, so every instance carries the same name.
        super("Empty Monitor");
    }

    @Override
    public void addEndMonitorItem(MonitorItem monitorItem, boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, monitorItem, success});
        }
    }

    @Override
    public void end(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, tag});
        }
    }

    @Override
    public void end(String tag, long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tag, time});
        }
    }

    @Override
    public void end(String tag, long time, String extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, tag, time, extra});
        }
    }

    @Override
    public void end(String tag, String extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, tag, extra});
        }
    }

    @Override
    public void end(String tag, MonitorItem monitorItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, tag, monitorItem});
        }
    }

    @Override
    public void end(String tag, MonitorItem monitorItem, String extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, tag, monitorItem, extra});
        }
    }

    /**
     * Returns null unless the hook handles the call, so callers must check the result before using
     * it.
     */
    @Override
    public MonitorItem getMonitorItem(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (MonitorItem) surgeon.surgeon$dispatch("11", new Object[]{this, tag});
        }
        return null;
    }

    @Override
    public void log() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
        }
    }

    /**
     * Keeps Monitor's behavior here: the percent goes to the superclass and its returned Monitor
     * is passed back.
     */
    @Override
    public Monitor setApmRenderPercent(float percent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Monitor) surgeon.surgeon$dispatch("10", new Object[]{this, percent});
        }
        return super.setApmRenderPercent(percent);
    }

    @Override
    public void start(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tag});
        }
    }

    @Override
    public void start(String tag, String extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tag, extra});
        }
    }

    /**
     * Returns a fixed string without consulting Monitor, so every instance prints as EmptyMonitor.
     */
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return "EmptyMonitor";
    }
}
