/*
 * Implements the routed send-order service. Each method looks up the current top activity through
 * TopActivityHolder, starts or sets a result on a screen there, and does nothing when no top
 * activity exists. Three methods first call OrderApi.checkSendOrder with the account's user id and
 * token, and open their screen only from onSuccess. The add-order screen class is picked per call
 * from AggregateConfig.
 */
package me.ele.shopcenter.sendorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.ele.shopcenter.base.aggregate.AggregateConfig;
import me.ele.shopcenter.base.context.BaseActivity;
import me.ele.shopcenter.base.context.TopActivityHolder;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.router.SendorderService;
import me.ele.shopcenter.sendorder.activity.AddOrderActivity;
import me.ele.shopcenter.sendorder.activity.AddOrderNewActivity;
import me.ele.shopcenter.sendorder.activity.OcrCameraActivity;
import me.ele.shopcenter.sendorder.activity.OneClickSendOrderActivity;
import me.ele.shopcenter.sendorder.activity.OnekeyOrderSetActivity;
import me.ele.shopcenter.sendorder.activity.PTWVEBaiLoginActivity;
import me.ele.shopcenter.sendorder.activity.PTWVElemeLoginActivity;
import me.ele.shopcenter.sendorder.activity.SendOrderActivity;
import me.ele.shopcenter.sendorder.dialog.MessageDialog;
import me.ele.shopcenter.sendorder.model.SendOrderCheckModel;
import me.ele.shopcenter.sendorder.net.OrderApi;
import me.ele.shopcenter.sendorder.utils.PayManager;

/**
 * Registered with ARouter under this path, so callers reach the service through the router instead
 * of referring to this class directly.
 */
@Route(path = "/module_service_sor/sendorder")
public class SendOrderServiceImpl implements SendorderService
{

    /**
     * No setup is needed, because every method reads TopActivityHolder, ModuleManager or
     * AggregateConfig at call time.
     */
    @Override
    public void init(Context context) {

    }

    private Class<? extends BaseActivity> getOrderActivityClass()
    {
        // Because the flag is read on every call, a change to it affects the next intent that is
        // built.
        return AggregateConfig.isNewAddOrderEnabled() ? AddOrderNewActivity.class : AddOrderActivity.class;
    }

    @Override
    public void sendOrderWithParams(int requestCode, Bundle bundle) {
        if (TopActivityHolder.getTopActivity() != null) {
            Activity topAct = TopActivityHolder.getTopActivity();
            Intent intent = new Intent(topAct, OcrCameraActivity.class);
            // A null bundle simply opens the camera screen without extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The result comes back to the top activity's onActivityResult with the caller's
            // requestCode, not to this service.
            topAct.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void clearSendOrderCache() {
        if (TopActivityHolder.getTopActivity() != null) {
            PTWVEBaiLoginActivity.start(TopActivityHolder.getTopActivity(), 1100);
        }
    }

    @Override
    public void dispatchOrderEvent(int eventType, String message) {
        if (TopActivityHolder.getTopActivity() != null) {
            Bundle data = new Bundle();
            PTWVElemeLoginActivity.start(TopActivityHolder.getTopActivity(), 1100, eventType, message, data);
        }
    }

    @Override
    public void dispatchOrderEventWithBundle(int eventType, Bundle data) {
        if (TopActivityHolder.getTopActivity() != null) {
            Activity topAct = TopActivityHolder.getTopActivity();
            Intent intent = new Intent(topAct, getOrderActivityClass());
            intent.putExtras(data);
            // This only sets the top activity's result, with eventType as the result code. The
            // intent is never started, so it reaches the previous screen only when that activity
            // finishes.
            topAct.setResult(eventType, intent);
        }
    }

    @Override
    public void openSendOrderPage() {
        if (TopActivityHolder.getTopActivity() != null) {
            Activity topAct = TopActivityHolder.getTopActivity();
            Intent intent = new Intent(topAct, OnekeyOrderSetActivity.class);
            topAct.startActivity(intent);
        }
    }

    @Override
    public void startSendOrder(Context context, String text) {
        // The dialog uses the context the caller passes in, not the top activity.
        MessageDialog dialog = new MessageDialog(context, text);
        dialog.show();
    }

    @Override
    public void restoreSendOrderState(Bundle bundle) {
        // The top activity is looked up inside onSuccess, after the reply arrives, so the screen
        // opens on whichever activity is on top at that moment. The bundle parameter is captured
        // by the callback.
        OrderApi.checkSendOrder(ModuleManager.getAccountService().getUserId(), ModuleManager.getAccountService().getToken(), new ResponseCallback<SendOrderCheckModel>() {

            @Override
            public void onSuccess(SendOrderCheckModel t) {
                super.onSuccess(t);
                if (TopActivityHolder.getTopActivity() != null) {
                    Activity topAct = TopActivityHolder.getTopActivity();
                    Intent intent = new Intent(topAct, getOrderActivityClass());
                    intent.putExtras(bundle);
                    topAct.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void updateSendOrderStatus(boolean enabled, String message) {
        if (TopActivityHolder.getTopActivity() != null) {
            PTWVEBaiLoginActivity.startWithStatus(TopActivityHolder.getTopActivity(), 1100, enabled, message);
        }
    }

    @Override
    public void refreshSendOrder() {
        // Starts payment in the YUE_PAY style through the shared PayManager instance; no activity
        // is looked up here.
        PayManager.getInstance().startPay(EnumPayStyle.YUE_PAY);
    }

    @Override
    public void cancelSendOrder() {
        OrderApi.checkSendOrder(ModuleManager.getAccountService().getUserId(), ModuleManager.getAccountService().getToken(), new ResponseCallback<SendOrderCheckModel>() {
            @Override
            public void onSuccess(SendOrderCheckModel t) {
                super.onSuccess(t);
                if (TopActivityHolder.getTopActivity() != null) {
                    Activity topAct = TopActivityHolder.getTopActivity();
                    Intent intent = new Intent(topAct, OneClickSendOrderActivity.class);
                    topAct.startActivity(intent);
                }
            }
        });
    }

    @Override
    public String getSendOrderUnavailableMessage() {
        // Returns a fixed Chinese message telling the developer that the send-order module is not
        // integrated and must be added in the gradle file.
        return "您没有集成发单模块，请在gradle文件里面增加发单模块";
    }

    @Override
    public void setSendOrderEnabled(boolean enabled, boolean status) {
        // Same check-then-open flow as restoreSendOrderState, but the target is SendOrderActivity.
        OrderApi.checkSendOrder(ModuleManager.getAccountService().getUserId(), ModuleManager.getAccountService().getToken(), new ResponseCallback<SendOrderCheckModel>() {
            @Override
            public void onSuccess(SendOrderCheckModel t) {
                super.onSuccess(t);
                if (TopActivityHolder.getTopActivity() != null) {
                    Activity topAct = TopActivityHolder.getTopActivity();
                    Intent intent = new Intent(topAct, SendOrderActivity.class);
                    // The enabled and status parameters are captured by the callback, so the
                    // values passed at call time are sent even though the activity opens later.
                    intent.putExtra("ocr_flag", enabled);
                    intent.putExtra("poi_flag", status);
                    topAct.startActivity(intent);
                }
            }
        });
    }
}
