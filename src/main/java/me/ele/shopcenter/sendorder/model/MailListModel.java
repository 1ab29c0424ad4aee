/*
 * Pairs a name with a list of telephone number strings, behind accessors guarded by the same
 * InstrumentAPI.support and surgeon$dispatch check.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class MailListModel {
    private static transient ISurgeon $surgeonFlag;

    private String name;
    private List<String> telNumber;

    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.name;
    }

    public List<String> getTelNumber() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            // The raw List cast performs no element check, and the field's list is returned by
            // reference, so a caller that modifies it changes this model's list.
            return (List) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.telNumber;
    }

    public void setName(String name) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setTelNumber(List<String> telNumber) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, telNumber});
            return;
        }
        // Stores the caller's list itself, not a copy; null is accepted.
        this.telNumber = telNumber;
    }
}
