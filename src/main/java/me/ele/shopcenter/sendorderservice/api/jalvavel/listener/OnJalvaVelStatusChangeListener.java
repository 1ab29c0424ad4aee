/*
 * Listener set through setOnJalvaVelStatusChangeListener; it receives the current boolean status.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel.listener;

public interface OnJalvaVelStatusChangeListener {
	void onJalvaVelStatusChange(boolean isJalvaVel);
}
