/*
 * Bridge plugin named by getName that, when executed, fetches the vibrator from the page host's
 * context, runs it for 200 ms and reports the outcome through the optional callback; param and
 * meta are not read.
 */
package app.vibrate;

import android.content.Context;
import android.os.Vibrator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.android.oblevel.PageHost;

import app.log6.ObleVelLogger;

import bridge.BridgePlugin;

/**
 * Bridge action that vibrates the device briefly.
 */
public class VibrateAction implements BridgePlugin<Object> {
    // Hot-patch hook: when set and it supports a method's id, that call is handed to it.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Object execute(PageHost pageHost, Object param, Map<String, Object> meta, ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, param, meta, callback});
        }
        Vibrator vibrator = (Vibrator) pageHost.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // A missing service and hardware without a vibrator both end here: the error is logged,
        // the callback (if any) gets code VIBRATE_ERROR, and null is returned without vibrating.
        if (vibrator == null || !vibrator.hasVibrator()) {
            ObleVelLogger.logErrorMessage("vibrate","vibrator is null");
            if (callback != null) {
                callback.onError(pageHost, "VIBRATE_ERROR", null);
            }
            return null;
        }
        // Vibrator.vibrate takes milliseconds, so 200L is a 0.2 s pulse.
        vibrator.vibrate(200L);

        if (callback != null) {
            callback.onSuccess(pageHost, null, null);
        }

        return null;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "vibrate";
    }
}
