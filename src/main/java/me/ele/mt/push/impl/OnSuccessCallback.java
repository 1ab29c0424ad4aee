/*
 * Callback that receives a message string when an operation succeeds.
 */
package me.ele.mt.push.impl;

public interface OnSuccessCallback {
    void onSuccess(String msg);
}
