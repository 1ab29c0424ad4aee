/*
 * Groups address suggestions into a history list and a map list; each getter returns its list as
 * stored, which is null when absent.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class ReceiveAddrSugModel {

    private List<HistorySugListModel> history_sug_list;
    private List<MapSugListModel> map_sug_list;

    public List<HistorySugListModel> getHistory_sug_list () {
        return history_sug_list;
    }

    public List<MapSugListModel> getMap_sug_list () {
        return map_sug_list;
    }
}
