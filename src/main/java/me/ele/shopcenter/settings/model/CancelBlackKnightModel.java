/*
 * Carries a single public result flag, read directly with no getter.
 */
package me.ele.shopcenter.settings.model;

public class CancelBlackKnightModel {

    public boolean result;
}
