package me.ele.shopcenter.model;

import java.util.List;

/**
 * Filter choices for bill records, each given as name-value pairs.
 */
public class BillFilterModel {
    public List<NameValue> source;
    public List<NameValue> type;

}
