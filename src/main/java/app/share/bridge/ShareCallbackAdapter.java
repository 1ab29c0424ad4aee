/*
 * A ShareCallback subclass whose four callbacks each ask InstrumentAPI.support whether the static
 * $surgeonFlag handler takes that method's key, "1" to "4". If it does, surgeon$dispatch receives
 * the call, with the receiver first and then the arguments. Otherwise the ShareCallback
 * implementation runs. Because the field is static, every instance shares the same handler and
 * keys.
 */
package app.share.bridge;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import callback.ShareCallback;
import me.ele.hb.share.ShareError;

public class ShareCallbackAdapter extends ShareCallback {
    private static transient ISurgeon $surgeonFlag;

    public ShareCallbackAdapter() {
    }

    @Override
    public void onSuccess(int requestId) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, requestId});
        } else {
            super.onSuccess(requestId);
        }
    }

    @Override
    public void onError(int requestId, ShareError shareError) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, requestId, shareError});
        } else {
            super.onError(requestId, shareError);
        }
    }

    @Override
    public void onCancel(int requestId) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestId});
        } else {
            super.onCancel(requestId);
        }
    }

    @Override
    public void onStart(int requestId) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, requestId});
        } else {
            super.onStart(requestId);
        }
    }
}
