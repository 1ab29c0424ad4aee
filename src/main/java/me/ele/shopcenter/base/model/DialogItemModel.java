/*
 * One selectable entry of a dialog list: an id, a key, a value, an optional real value and a
 * selected flag. Key and value are set only by the constructors, while id, realValue and the
 * selection can change later through setters. Every accessor defers to surgeon$dispatch when
 * InstrumentAPI.support reports its key.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DialogItemModel {
    private transient static ISurgeon $surgeonFlag;
    private int id;
    private boolean isSelected;
    private String key;
    /**
     * Neither constructor sets this field, so it stays null until setRealValue is called.
     */
    private String realValue;
    private String value;

    public DialogItemModel(int id, String key, String value, boolean isSelected) {
        this.key = key;
        this.id = id;
        this.value = value;
        this.isSelected = isSelected;
    }

    /**
     * Leaves id at its int default of 0, so every item built this way reports id 0 until setId is
     * called.
     */
    public DialogItemModel(String key, String value, boolean isSelected) {
        this.key = key;
        this.value = value;
        this.isSelected = isSelected;
    }

    public int getId() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        return id;
    }

    public String getKey() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return key;
    }

    public String getRealValue() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return realValue;
    }

    public String getValue() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return value;
    }

    public boolean isSelected() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        }
        return isSelected;
    }

    public void setId(int id) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(id)});
        } else {
            this.id = id;
        }
    }

    public void setRealValue(String realValue) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, realValue});
        } else {
            this.realValue = realValue;
        }
    }

    public void setSelected(boolean selected) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            // When the call is dispatched, the flag is boxed and sent to the dispatcher, and
            // isSelected keeps its previous value.
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(selected)});
        } else {
            isSelected = selected;
        }
    }
}
