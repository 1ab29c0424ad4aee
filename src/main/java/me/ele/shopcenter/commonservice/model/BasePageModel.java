/*
 * Gives paged results an addItems method that appends a further page to the list a subclass holds.
 */
package me.ele.shopcenter.commonservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageModel<T>{
    private static transient ISurgeon $surgeonFlag;

    public abstract List<T> getList();
    public abstract void setList(List<T> list);
    public abstract int getTotal();

    public void addItems(List<T> items){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, items});
            return;
        }
        // Null or empty input changes nothing. Otherwise a missing list is first replaced through
        // setList, so getList must then return that same list for addAll to keep the items.
        if(items != null && items.size() > 0) {
            if (getList() == null) {
                setList(new ArrayList<T>());
            }
            getList().addAll(items);
        }
    }
}
