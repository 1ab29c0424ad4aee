/*
 * Callback reporting a request's success, or failure with an error code and message.
 */
package me.ele.mt.push.impl;

public interface RequestCallback {
    public void onSuccess();

    public void onFailure(String errorCode, String errorMessage);
}
