/*
 * Wraps one record field as its current value, a value not yet in effect, and a validity flag, all
 * read-only.
 */
package me.ele.shopcenter.base.model;

public class RecordModel<T>{

    private boolean valid;

    private T value;

    private T valueToBeEffective;

    public T getValue() {
        return value;
    }

    public T getValueToBeEffective() {
        return valueToBeEffective;
    }

    public boolean isValid() {
        return valid;
    }
}
