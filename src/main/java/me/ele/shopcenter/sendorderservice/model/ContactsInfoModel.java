/*
 * Holds a contact's name, phone number and an optional suffix, set through either constructor or
 * the setters. getSuffix is the only accessor that changes what it returns: a null or empty suffix
 * comes back as an empty string. Each accessor first hands its call to the static hook when
 * InstrumentAPI.support accepts the accessor's id, and otherwise works on the private field.
 */
package me.ele.shopcenter.sendorderservice.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ContactsInfoModel {
    private static transient ISurgeon $surgeonFlag;
    private String name;
    private String suffix;
    private String tel;

    /**
     * Leaves suffix null, so getSuffix on such an instance returns "" rather than null.
     */
    public ContactsInfoModel(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    public ContactsInfoModel(String name, String tel, String suffix) {
        this.name = name;
        this.tel = tel;
        this.suffix = suffix;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Name and tel are returned as stored and may be null.
        return this.name;
    }

    public String getSuffix() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // TextUtils.isEmpty covers both null and "", so either reads back as "" and callers can
        // concatenate without a null check; a suffix of " " is returned unchanged.
        if (TextUtils.isEmpty(this.suffix)) {
            return "";
        }
        return this.suffix;
    }

    public String getTel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.tel;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setSuffix(String suffix) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, suffix});
            return;
        }
        this.suffix = suffix;
    }

    public void setTel(String tel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tel});
            return;
        }
        this.tel = tel;
    }
}
