/*
 * Groups discount options into one list; getDiscountList returns the stored list itself.
 */
package me.ele.shopcenter.sendorder.model;

import java.util.ArrayList;

public class PTCounpSelectGroup {
    private ArrayList<PTCounpSelectType> discountList;

    public ArrayList<PTCounpSelectType> getDiscountList() {
        return discountList;
    }
}
