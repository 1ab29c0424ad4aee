/*
 * ARouter provider contract for sending orders; ModuleManager implements it by forwarding each
 * call to the provider at sendorderPath, and uses getSendOrderUnavailableMessage as the toast when
 * that provider is missing.
 */
package me.ele.shopcenter.base.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SendorderService extends IProvider {

    void openSendOrderPage();

    void setSendOrderEnabled(boolean restartService, boolean forceSync);

    void dispatchOrderEvent(int command, String msg);

    void sendOrderWithParams(final int command, final Bundle bundle);

    void dispatchOrderEventWithBundle(int command, Bundle msg);

    void clearSendOrderCache();

    void startSendOrder(Context context, String shopId);

    void restoreSendOrderState(Bundle bundle);

    void updateSendOrderStatus(boolean enable, String failedReason);

    void refreshSendOrder();

    void cancelSendOrder();

    String getSendOrderUnavailableMessage();
}
