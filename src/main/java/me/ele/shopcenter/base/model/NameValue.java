/*
 * Name/value pair with an optional type string and an optional list of Detail entries; each Detail
 * is a text/val pair. Name, value and type are fixed by whichever constructor is used, and only
 * the detail list has a setter. Every accessor first lets surgeon$dispatch answer when
 * InstrumentAPI.support accepts its key.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class NameValue {
    private transient static ISurgeon $surgeonFlag;
    private List<Detail> detail;
    private String name;
    private String type;
    private String value;

    /**
     * Declared as a non-static inner class, so creating one with new needs an enclosing NameValue
     * instance.
     */
    public class Detail {
        private transient static ISurgeon $surgeonFlag;
        private String text;
        private String val;

        public String getText() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return text;
        }

        public String getVal() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return val;
        }

        public void setText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, text});
            } else {
                this.text = text;
            }
        }

        public void setVal(String val) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, val});
            } else {
                this.val = val;
            }
        }
    }

    /**
     * Leaves name, value and type null, and no setter exists to fill them afterwards.
     */
    public NameValue() {
    }

    /**
     * The type stays null with this constructor.
     */
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameValue(String name, String value, String type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    /**
     * Returns the stored list reference, which is null until setDetail assigns one.
     */
    public List<Detail> getDetail() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return detail;
    }

    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return name;
    }

    public String getType() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return type;
    }

    public String getValue() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return value;
    }

    /**
     * Stores the given reference as it is, so later changes to that list show through getDetail.
     */
    public void setDetail(List<Detail> detail) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, detail});
        } else {
            this.detail = detail;
        }
    }
}
