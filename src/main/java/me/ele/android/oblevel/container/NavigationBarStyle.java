/*
 * Holds the look of a navigation bar: whether it is hidden, its title, and its background color.
 * Every setter returns this so a style can be built in one chain. Each accessor first lets the
 * surgeon hook take the call by its own key, then falls back to the field.
 */
package me.ele.android.oblevel.container;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class NavigationBarStyle implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * hidden starts as false, and title and backgroundColor start as null until set.
     */
    private boolean hidden;
    private String title;
    private String backgroundColor;

    public String getBackgroundColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return backgroundColor;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return title;
    }

    public boolean isHidden() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return hidden;
    }

    /**
     * When the hook handles key "6", the dispatched object is what gets returned, which can differ
     * from this.
     */
    public NavigationBarStyle setBackgroundColor(String backgroundColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (NavigationBarStyle) surgeon.surgeon$dispatch("6", new Object[]{this, backgroundColor});
        }
        this.backgroundColor = backgroundColor;
        return this;
    }

    public NavigationBarStyle setHidden(boolean hidden) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (NavigationBarStyle) surgeon.surgeon$dispatch("2", new Object[]{this, hidden});
        }
        this.hidden = hidden;
        return this;
    }

    public NavigationBarStyle setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (NavigationBarStyle) surgeon.surgeon$dispatch("4", new Object[]{this, title});
        }
        this.title = title;
        return this;
    }
}
