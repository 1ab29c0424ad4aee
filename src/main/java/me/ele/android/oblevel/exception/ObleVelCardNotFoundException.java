/*
 * Card-not-found failure that sets no code of its own, so it reports the base default UNKNOW.
 */
package me.ele.android.oblevel.exception;

public class ObleVelCardNotFoundException extends ObleVelException {
    public ObleVelCardNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
