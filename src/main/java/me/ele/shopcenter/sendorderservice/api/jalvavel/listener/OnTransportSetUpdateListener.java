/*
 * Listener set through setOnTransportSetUpdateListener; it receives an autorun flag and a text
 * colour string.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel.listener;

public interface OnTransportSetUpdateListener {
	void onTransportSetUpdate(boolean autorun, String textColor);
}
