/*
 * Holds one complaint record in four public fields (title, text, order_no, complaint_id), each
 * with a getter and a setter. Every accessor first asks InstrumentAPI.support whether $surgeonFlag
 * handles that method's key. When it does, the call is passed to surgeon$dispatch and the plain
 * field access is skipped; reading or writing the public fields directly bypasses this check.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ComplainRecordModel {
    /**
     * Shared by every instance; each accessor tests it with InstrumentAPI.support before it falls
     * back to its own field.
     */
    private static transient ISurgeon $surgeonFlag;

    public String title;
    public String text;
    public String order_no;
    public int complaint_id;

    public int getComplaint_id() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            // The dispatched result is unboxed from Integer, so the handler must return a non-null
            // Integer for this key.
            return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return this.complaint_id;
    }

    public String getOrder_no() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.order_no;
    }

    public String getText() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.text;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.title;
    }

    public void setComplaint_id(int complaint_id) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            // The int is boxed because surgeon$dispatch takes its arguments as one Object array
            // with the receiver first; returning here leaves complaint_id unchanged.
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(complaint_id)});
            return;
        }
        this.complaint_id = complaint_id;
    }

    public void setOrder_no(String order_no) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, order_no});
            return;
        }
        this.order_no = order_no;
    }

    public void setText(String text) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, title});
            return;
        }
        this.title = title;
    }
}
