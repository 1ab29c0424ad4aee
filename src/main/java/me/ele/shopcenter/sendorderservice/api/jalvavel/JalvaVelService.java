/*
 * Service contract, looked up through ARouter as an IProvider, for a mode named JalvaVel on a host
 * screen. Callers supply a BaseActivity2, a bottom layout and listeners, then query or reset the
 * mode, mark and select orders, and submit them with a plain Activity. Apart from the two boolean
 * queries every method returns void, so results reach callers only through the passed callbacks
 * and the registered listeners.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.lifecycle2.BaseActivity2;

import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IMarkOrderStatusCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;

public interface JalvaVelService extends IProvider {
	void setActivity(BaseActivity2 activity);

	void setJalvaVelHomeBottomLayout(IJalvaVelBottomLayout bulkLay);

	void showMarkOrderPopWindow(View schedulePosition, ElemeOrderModel.ElemeOrderInfo orderModel, IMarkOrderStatusCallback iMarkOrderStatusCallback);

	void refreshJalvaVelStatus();

	void resetJalvaVelStatus();

	void setOnTransportSetUpdateListener(OnTransportSetUpdateListener listener);

	void setOnOrderListUpdateListener(OnOrderListUpdateListener listener);

	void resetTransportSetTextView();

	boolean isJalvaVelStatus();

	/**
	 * The price outcome for the chosen item comes back through the callback rather than a return
	 * value: one price, a list of prices, or a failure message.
	 */
	void selectOrderItem(ElemeOrderModel.ElemeOrderInfo item, IRefreshPriceCallback iRefreshPriceCallback);

	void submitOrders(Activity activity);

	void setOnJalvaVelStatusChangeListener(OnJalvaVelStatusChangeListener listener);

	boolean isProgressJalvaVel();

	void clearJalvaVelOrderList();

	void updateDefaultTransportSet();

}
