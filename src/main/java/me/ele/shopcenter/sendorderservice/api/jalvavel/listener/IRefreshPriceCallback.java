/*
 * Result callback for selectOrderItem: one price, a price list, or a failure message.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel.listener;

import java.util.List;

public interface IRefreshPriceCallback {
	void successCallback(String price);

	void xSuccessCallback(List<String> prices);

	void failCallback(String failMsg);
}
