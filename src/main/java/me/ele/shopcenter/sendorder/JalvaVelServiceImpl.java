/*
 * Exposes a service under an ARouter path and forwards each call to one of two controllers, which
 * resolveService picks afresh on each call from the aggregate-capacity downgrade flag. Every
 * method first asks InstrumentAPI whether its numbered id is supported on the shared $surgeonFlag.
 * If it is, the call and its arguments go to surgeon$dispatch and the normal body is skipped. The
 * class holds no other state, so the activity and listeners are handed to whichever controller is
 * current at the moment of each call. Submitting orders and opening the mark-order popup also
 * record a page tracking event.
 */
package me.ele.shopcenter.sendorder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import tracking.UtTracker;

import jalvavel.JalvaVelPresenter;
import jalvavel.XJalvaVelManager;
import jalvavel.MarkOrderPopHelper;

import app.jalvavel.JalvaVelController;

import capacity.AggregateCapacityConfig;

import app.lifecycle2.BaseActivity2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.sendorderservice.api.jalvavel.JalvaVelService;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IMarkOrderStatusCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;

/**
 * Registers the class with ARouter under this path, so ARouter can resolve it by the path.
 */
@Route(path = "/module_service_sor/bulk_invoice")
public class JalvaVelServiceImpl implements JalvaVelService {
    /**
     * Shared by every method in the class; each method passes its own id to InstrumentAPI.support,
     * from "1" for init up to "17" for the popup.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void init(Context context) {
        // Only the dispatch check exists here, so without support the call does nothing.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        }
    }

    /**
     * Picked afresh on every call and never cached, so each call follows the current downgrade
     * flag. When downgraded it uses JalvaVelPresenter, otherwise XJalvaVelManager.
     */
    private JalvaVelController resolveService() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // The dispatched result replaces the flag-based choice and is cast to the controller
            // type.
            return (JalvaVelController) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        if (AggregateCapacityConfig.isDowngraded()) {
            return JalvaVelPresenter.getInstance();
        }
        return XJalvaVelManager.getInstance();
    }

    @Override
    public void setActivity(BaseActivity2 activity) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, activity});
            return;
        }
        resolveService().setActivity(activity);
    }

    @Override
    public void setOnTransportSetUpdateListener(OnTransportSetUpdateListener updateListener) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, updateListener});
            return;
        }
        resolveService().setOnTransportSetUpdateListener(updateListener);
    }

    @Override
    public void setJalvaVelHomeBottomLayout(IJalvaVelBottomLayout invoiceBottomLayout) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, invoiceBottomLayout});
            return;
        }
        resolveService().setJalvaVelHomeBottomLayout(invoiceBottomLayout);
    }

    @Override
    public void setOnJalvaVelStatusChangeListener(OnJalvaVelStatusChangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, listener});
            return;
        }
        resolveService().setOnJalvaVelStatusChangeListener(listener);
    }

    @Override
    public void setOnOrderListUpdateListener(OnOrderListUpdateListener pOnOrderListUpdateListener) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, pOnOrderListUpdateListener});
            return;
        }
        resolveService().setOnOrderListUpdateListener(pOnOrderListUpdateListener);
    }

    @Override
    public void resetJalvaVelStatus() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // Runs as three separate resolveService calls: deactivate, empty the order list, then
        // refresh, so the refresh runs after both changes. All three reach the same controller
        // only while the downgrade flag stays unchanged between them.
        resolveService().setJalvaVelActive(false);
        resolveService().clearJalvaVelOrderList();
        resolveService().refreshJalvaVelStatus();
    }

    @Override
    public boolean isJalvaVelStatus() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            // The dispatched Object is cast to Boolean and unboxed, so that dispatch must return a
            // Boolean.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        }
        return resolveService().isJalvaVelStatus();
    }

    @Override
    public boolean isProgressJalvaVel() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        return resolveService().isProgressJalvaVel();
    }

    @Override
    public void clearJalvaVelOrderList() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        resolveService().clearJalvaVelOrderList();
    }

    @Override
    public void refreshJalvaVelStatus() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        resolveService().refreshJalvaVelStatus();
    }

    @Override
    public void selectOrderItem(ElemeOrderModel.ElemeOrderInfo pInfo, IRefreshPriceCallback priceCallback) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, pInfo, priceCallback});
            return;
        }
        // A null item does nothing, and the callback is never invoked. An item already in checked
        // status gets a silent price refresh; otherwise the regular price refresh runs.
        if (pInfo != null) {
            if (pInfo.isHasCheckedStatus()) {
                resolveService().refreshOrderPriceSilently(pInfo, priceCallback);
            } else {
                resolveService().refreshOrderPrice(pInfo, priceCallback);
            }
        }
    }

    @Override
    public void updateDefaultTransportSet() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        resolveService().updateDefaultTransportSet();
    }

    @Override
    public void resetTransportSetTextView() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        resolveService().resetTransportSetTextView();
    }

    @Override
    public void submitOrders(Activity pActivity) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, pActivity});
            return;
        }
        // The event is sent before the controller is reached, so it is recorded even if submission
        // then throws.
        UtTracker.trackPageEvent("pg_onekey", "batch_submit_ck");
        resolveService().submitOrders(pActivity);
    }

    @Override
    public void showMarkOrderPopWindow(View rootLayout, ElemeOrderModel.ElemeOrderInfo mCurrentItem, IMarkOrderStatusCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, rootLayout, mCurrentItem, callback});
            return;
        }
        UtTracker.trackPageEvent("pg_onekey", "order_mark_ck");
        // The popup goes straight to MarkOrderPopHelper rather than through resolveService, so the
        // downgrade flag has no effect on it.
        MarkOrderPopHelper.show(mCurrentItem, rootLayout, callback);
    }
}
