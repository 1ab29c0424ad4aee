/*
 * Sends a phone number check through OrderApi and posts the outcome on the default EventBus as a
 * CheckPhoneEvent carrying the caller's type. Success posts an event built from the returned
 * model, and failure posts one built from the error message. Subscribers tell the two apart by the
 * event's contents and match them to requests by type. The checker is reached through getInstance,
 * and each method, the callback's included, first offers the call to a static hook.
 */
package app.orderapi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.http.HttpCallBack;

import me.ele.shopcenter.sendorder.event.CheckPhoneEvent;
import me.ele.shopcenter.sendorder.model.CheckPhoneModel;

import org.greenrobot.eventbus.EventBus;

public class PhoneChecker {
    private static transient ISurgeon $surgeonFlag;

    private static volatile PhoneChecker instance = null;

    public static PhoneChecker getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PhoneChecker) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The instance is created on the first call while holding the class lock, and the stored
        // one is returned once it is set.
        if (instance == null) {
            synchronized (PhoneChecker.class) {
                instance = new PhoneChecker();
            }
        }
        return instance;
    }

    public void checkPhone(final String phone, final int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, phone, type});
            return;
        }
        OrderApi.checkPhone(phone, new HttpCallBack<CheckPhoneModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int code, String message) {
                ISurgeon callbackSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(callbackSurgeon, "2")) {
                    callbackSurgeon.surgeon$dispatch("2", new Object[]{this, code, message});
                    return;
                }
                // The inherited error handling runs before subscribers hear of the failure.
                super.handleError(code,message);
                EventBus.getDefault().post(new CheckPhoneEvent(message,type));
            }

            @Override
            public void onSuccess(CheckPhoneModel model) {
                ISurgeon callbackSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(callbackSurgeon, "1")) {
                    callbackSurgeon.surgeon$dispatch("1", new Object[]{this, model});
                    return;
                }
                super.onSuccess(model);
                EventBus.getDefault().post(new CheckPhoneEvent (model,type));
            }
        });
    }
}
