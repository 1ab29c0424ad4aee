/*
 * Receives push failures as a numeric type code plus a text message.
 */
package me.ele.mt.push.impl;

public interface ErrorCallback {

    void onErrorListener(int type, String errorMsg);
}
