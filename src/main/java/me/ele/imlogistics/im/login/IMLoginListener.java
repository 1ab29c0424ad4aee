/*
 * Callback contract reporting a login outcome: an error code and message, or a user id.
 */
package me.ele.imlogistics.im.login;

public interface IMLoginListener {

    void onFailed(String errorCode, String errorMsg);

    void onSuccess(String userId);

}
