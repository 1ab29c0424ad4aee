/*
 * Two name/value option lists, one for bill source and one for bill type.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.base.model.NameValue;

import java.util.List;

public class BillFilterModel {
    public List<NameValue> source;
    public List<NameValue> type;

}
