/*
 * Holds two suggestion lists, history entries and map entries, behind read-only getters that a
 * supporting ISurgeon handler can replace under keys "1" and "2".
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import me.ele.shopcenter.sendorderservice.model.HistorySugListModel;
import me.ele.shopcenter.sendorderservice.model.MapSugListModel;

//解析返回的地址列表
public class ReceiveAddrSugModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * These fields have no setters. The getters return the field reference itself, so callers
     * share and can change the same list, and they get null if the list was never filled.
     */
    private List<HistorySugListModel> history_sug_list;
    private List<MapSugListModel> map_sug_list;

    public List<HistorySugListModel> getHistory_sug_list() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List<HistorySugListModel>) surgeon.surgeon$dispatch("1",
                    new Object[]{this});
        }
        return history_sug_list;
    }

    public List<MapSugListModel> getMap_sug_list() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<MapSugListModel>) surgeon.surgeon$dispatch("2",
                    new Object[]{this});
        }
        return map_sug_list;
    }
}
