/*
 * Adds nothing to BaseConnectStatusListener, so its inherited handling applies unchanged.
 */
package me.ele.imlogistics.im.listener;

import imsdk.BaseConnectStatusListener;

public class ConnectStatusListener extends BaseConnectStatusListener {
}
