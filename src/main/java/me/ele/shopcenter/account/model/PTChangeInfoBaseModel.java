/*
 * Holds one editable value of type T in three stages, an original value, a value being changed and
 * a value after editing, plus a changed flag, on top of the title and hint settings passed to the
 * superclass. getFinalValue reads the stages in priority order: a non-null edit-after value beats
 * a non-null changing value, which beats the original. Every accessor first asks
 * InstrumentAPI.support whether the static ISurgeon hook takes its own key; if so, it returns or
 * does whatever surgeon$dispatch yields and leaves the fields alone.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;

/**
 * 可以更改的value
 *
 */

public class PTChangeInfoBaseModel<T> extends PTTitleInfoBaseModel {
    private static transient ISurgeon $surgeonFlag;

    private T originValue;
    private T changingValue;
    private T editAfterValue;
    /**
     * Package-private and false until the two-argument setEditAfterValue sets it. The one-argument
     * form leaves it untouched, so an earlier true survives a later plain edit.
     */
    boolean changed = false;

    public PTChangeInfoBaseModel(String valueHint, int type, int subtitleAlign, int hintAlign) {
        super(valueHint, type, subtitleAlign, hintAlign);
    }

    /**
     * Only this constructor seeds originValue. With the other one it stays null, and getFinalValue
     * returns null when no stage is set.
     */
    public PTChangeInfoBaseModel(String valueHint, int type, int subtitleAlign, int hintAlign, T originValue) {
        super(valueHint, type, subtitleAlign, hintAlign);
        this.originValue = originValue;
    }

    public T getChangingValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (T) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return changingValue;
    }

    public T getEditAfterValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (T) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return editAfterValue;
    }

    public T getOriginValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return originValue;
    }

    public boolean isChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return changed;
    }

    public void setEditAfterValue(T editAfterValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, editAfterValue});
            return;
        }
        this.editAfterValue = editAfterValue;
    }

    public void setEditAfterValue(T editAfterValue, boolean changed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, editAfterValue, changed});
            return;
        }
        this.editAfterValue = editAfterValue;
        this.changed = changed;
    }

    /**
     * Falls through the stages by null checks. For example, origin 5, changing null and edit-after
     * null gives 5. Setting changing to 7 gives 7, and then setting edit-after to 9 gives 9.
     * Setting a stage back to null makes it fall through again.
     */
    public T getFinalValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (T) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (editAfterValue != null) {
            return editAfterValue;
        }
        return changingValue != null ? changingValue : originValue;
    }

    public void setChangingValue(T changingValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, changingValue});
            return;
        }
        this.changingValue = changingValue;
    }
}
