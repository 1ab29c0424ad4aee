/*
 * Outcome callback passed to showMarkOrderPopWindow, told of success or failure.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel.listener;

public interface IMarkOrderStatusCallback {
	void success();

	void fail();
}
