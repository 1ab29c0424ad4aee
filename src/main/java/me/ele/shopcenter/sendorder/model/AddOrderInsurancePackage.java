/*
 * Wraps a list of InsuranceModel entries behind a dispatch-guarded getter and setter, keeping the
 * list reference exactly as given.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class AddOrderInsurancePackage {
    private static transient ISurgeon $surgeonFlag;
    public List<InsuranceModel> package_list;

    public List<InsuranceModel> getPackage_list() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The dispatch result is cast to the raw List type, so its element type is not checked
            // here.
            return (List) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.package_list;
    }

    public void setPackage_list(List<InsuranceModel> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, list});
            return;
        }
        // Stores the caller's list object itself, so later changes to it show through
        // getPackage_list; null is accepted.
        this.package_list = list;
    }
}
