/*
 * Carries one price line made of a name, a value as text, an integer type and an integer
 * supportDiscount. Only getters exist, so no method here sets the fields, and each getter routes
 * to the class-wide $surgeonFlag dispatcher when InstrumentAPI.support accepts its key.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class PriceItemInfo implements Serializable {

    private String name;
    private String value;
    private int type;
    private int supportDiscount;

    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {return (String) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});}
        return name;
    }

    public int getSupportDiscount() {
        // The dispatched result is cast to Integer and unboxed, so a null result throws
        // NullPointerException rather than returning 0.
        if (InstrumentAPI.support($surgeonFlag, "3")) {return ((Integer)$surgeonFlag.surgeon$dispatch("3", new Object[]{this})).intValue();}
        return supportDiscount;
    }

    public int getType() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {return ((Integer)$surgeonFlag.surgeon$dispatch("2", new Object[]{this})).intValue();}
        return type;
    }

    public String getValue() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {return (String) $surgeonFlag.surgeon$dispatch("4",new Object[]{this});}
        return value;
    }

    private static transient ISurgeon $surgeonFlag;
}
