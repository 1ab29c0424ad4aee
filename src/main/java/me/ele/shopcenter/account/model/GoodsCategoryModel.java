/*
 * Holds a goods category as two strings, a name and a number, behind getters and setters.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class GoodsCategoryModel {
    private static transient ISurgeon $surgeonFlag;

    private String category_name;
    private String category_num;

    public String getCategory_name() {
        // Each accessor asks InstrumentAPI.support whether the shared $surgeonFlag object takes
        // this method's id; if so, surgeon$dispatch gets the instance and any argument, and its
        // result replaces the field access.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.category_name;
    }

    public String getCategory_num() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.category_num;
    }

    public void setCategory_name(String category_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, category_name});
            // Returning here skips the assignment below, so a dispatched setter leaves the field
            // as it was.
            return;
        }
        this.category_name = category_name;
    }

    public void setCategory_num(String category_num) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, category_num});
            return;
        }
        this.category_num = category_num;
    }
}
