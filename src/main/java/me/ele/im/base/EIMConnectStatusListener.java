/*
 * Callbacks for IM connection state, each receiving the returned user id.
 */
package me.ele.im.base;

public interface EIMConnectStatusListener {

    String getUserId();

    void onConnected(String returnedUserId);

    void onConnecting(String returnedUserId);

    void onDisconnected(String returnedUserId);

}
