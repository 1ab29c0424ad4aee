/*
 * Carries the outcome of a phone check as a result event: either a message string or a
 * CheckPhoneModel, tagged with the page that started the check. The page tag is fixed at
 * construction. The isPageFrom methods compare it with the values of the three PAGE_FROM
 * constants.
 */
package me.ele.shopcenter.sendorder.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.base.event.ResultEvent;
import me.ele.shopcenter.sendorder.model.CheckPhoneModel;

public class CheckPhoneEvent extends ResultEvent<String> {

    private static transient ISurgeon $surgeonFlag;

    /**
     * These values are what the isPageFrom checks test for; any other number makes all three
     * return false.
     */
    public static final int PAGE_FROM_ADD = 0;
    public static final int PAGE_FROM_SENDER = 1;
    public static final int PAGE_FROM_OCR_RESULT = 2;
    private final int pageFrom;
    private CheckPhoneModel checkPhoneModel;

    public CheckPhoneEvent(String msg, int pageFrom) {
        super(msg);
        this.pageFrom = pageFrom;
    }

    /**
     * Model path; checkPhoneModel stays null when the message constructor is used instead.
     */
    public CheckPhoneEvent(CheckPhoneModel model, int pageFrom) {
        this.checkPhoneModel = model;
        this.pageFrom = pageFrom;
    }


    /**
     * Returns the model rather than an event; it is null for events built from a message.
     */
    public CheckPhoneModel getCheckPhoneEvent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CheckPhoneModel) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return checkPhoneModel;
    }

    public boolean isPageFromAdd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
       // Compares with the literal 0, the same value as PAGE_FROM_ADD.
       return this.pageFrom == 0;
    }

    public boolean isPageFromSender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.pageFrom == 1;
    }

    public boolean isPageFromOcr() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.pageFrom == 2;
    }
}
