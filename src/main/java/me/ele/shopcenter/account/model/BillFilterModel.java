/*
 * Holds two lists of name/value pairs, source and type, used for filtering bill records.
 */
package me.ele.shopcenter.account.model;

import java.util.List;

import me.ele.shopcenter.base.model.NameValue;

public class BillFilterModel {
    public List<NameValue> source;
    public List<NameValue> type;
}
