/*
 * Extends BaseModel with a single boolean result flag, which is false until set.
 */
package me.ele.shopcenter.base.model;

public class PTBaseModel extends BaseModel {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
