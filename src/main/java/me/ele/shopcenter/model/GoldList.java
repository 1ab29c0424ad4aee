/*
 * A list of Gold records together with a lastId value, both read-only.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class GoldList {

    private List<Gold> list;
    private long lastId;

    public List<Gold> getList() {
        return list;
    }

    public long getLastId() {
        return lastId;
    }
}
