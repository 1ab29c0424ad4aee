/*
 * Gson target for the check reply's JSON envelope, whose code, data and msg keys fill the fields;
 * UpgradeChecker treats code 200 as success, null data as no newer version, and message as the
 * error text otherwise.
 */
package me.ele.upgrademanager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

public class UpgradeResult {
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private AppVersionInfo data;
    @SerializedName("msg")
    private String message;

    /**
     * Gson builds instances through this constructor; keys missing from the reply keep Java
     * defaults, so an absent code reads 0 and counts as an error.
     */
    UpgradeResult() {
    }

    public int getCode() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
    } else {
        return this.code;
    }
  }

    public AppVersionInfo getData() {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      return (AppVersionInfo) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
    } else {
        return this.data;
    }
  }

    public String getMessage() {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
    } else {
        return this.message;
    }
  }

    @Override
    public String toString() {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
    } else {
        return "UpgradeResult{data=" + this.data + ", message='" + this.message + '\'' + ", code=" + this.code + '}';
    }
  }
}
