/*
 * Holds a display name, a string value and a selected flag for one selectable item. Each accessor
 * and toString uses the same hook check as MenuModel: a hook accepted by InstrumentAPI.support
 * answers the call through surgeon$dispatch, and otherwise the field is used directly.
 */
package me.ele.shopcenter.order.view.filter.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class SelectItemModel implements Serializable {

    // Hot-patch hook, assigned externally by the Surgeon runtime
    private static transient ISurgeon $surgeonFlag;
    private String name;
    private String val;
    private boolean isSelected;

    /**
     * The no-arg form leaves name and val null and isSelected false until setters fill them.
     */
    public SelectItemModel() {
    }

    public SelectItemModel(String name, String val, boolean isSelected) {
        this.name = name;
        this.val = val;
        this.isSelected = isSelected;
    }

    /**
     * isSelected is not assigned, so it stays at its default of false.
     */
    public SelectItemModel(String name, String val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return name;
    }

    public String getVal() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return val;
    }

    public boolean isSelected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The Boolean from the hook is cast and unboxed to the primitive result.
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return isSelected;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setSelected(boolean selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, selected});
            // Returning skips the assignment below, leaving isSelected unchanged unless the hook
            // sets it.
            return;
        }
        isSelected = selected;
    }

    public void setVal(String val) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, val});
            return;
        }
        this.val = val;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // For new SelectItemModel("A", "1") this gives SelectItemModel{name='A', val='1',
        // isSelected=false}; a null name prints as name='null'.
        return "SelectItemModel{" +
                "name='" + name + '\'' +
                ", val='" + val + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
