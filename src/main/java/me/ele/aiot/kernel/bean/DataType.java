/*
 * Gson pair of a type string and a Specs block under the keys type and specs; either stays null if
 * its key is absent.
 */
package me.ele.aiot.kernel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataType implements Serializable {
    @SerializedName("specs")
    private Specs specs;
    @SerializedName("type")
    private String type;

    public Specs getSpecs() {
        return specs;
    }

    public String getType() {
        return type;
    }

    public void setSpecs(Specs specs) {
        this.specs = specs;
    }

    public void setType(String type) {
        this.type = type;
    }
}
