/*
 * Listener set through setOnOrderListUpdateListener; its flag says whether the list needs
 * updating.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel.listener;

public interface OnOrderListUpdateListener {
	void onOrderListUpdate(boolean needUpdate);
}
