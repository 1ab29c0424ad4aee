/*
 * Wraps a MeituanBindResultToken under a data field. getData returns null when nothing was set.
 */
package me.ele.shopcenter.model;

public class MeituanLoginResult {

    private MeituanBindResultToken data;

    public MeituanBindResultToken getData() {
        return data;
    }

    public void setData(MeituanBindResultToken data) {
        this.data = data;
    }

}
