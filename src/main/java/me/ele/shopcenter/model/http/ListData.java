package me.ele.shopcenter.model.http;

import java.util.List;

/**
 * One page of a list and the total number of items.
 */
public class ListData<T> {
    private int count;
    private List<T> list;

    public int getCount() {
        return count;
    }

    public List<T> getList() {
        return list;
    }
}
