/*
 * Holds one trigger-point configuration mapped by Gson, with the "activeTime" array becoming a
 * list of ActiveTimeModel time windows and "type" an int. Getters and setters are plain field
 * access unless the static $surgeonFlag dispatcher supports the method's key: getType 1, setType
 * 2, getActiveTimeModelList 3, setActiveTimeModelList 4. In that case the call goes to
 * surgeon$dispatch, and the field is neither read nor written here.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 触发点配置
 */
public class TriggerModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 有效时间段列表
     */
    @SerializedName("activeTime")
    private List<ActiveTimeModel> activeTimeModelList;

    /**
     * 触发点类型
     */
    @SerializedName("type")
    private int type;

    public List<ActiveTimeModel> getActiveTimeModelList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // Raw List cast, so the dispatched object is returned without any check of its element
            // type.
            return (List) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return activeTimeModelList;
    }

    public int getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // Unboxed from Integer, so the dispatched value must be a non-null Integer.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return type;
    }

    public void setActiveTimeModelList(List<ActiveTimeModel> activeTimeModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, activeTimeModelList});
            return;
        }
        this.activeTimeModelList = activeTimeModelList;
    }

    public void setType(int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, type});
            return;
        }
        this.type = type;
    }
}
