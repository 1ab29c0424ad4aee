/*
 * Wraps a network callback so that each request outcome is logged to two tracking sinks, together
 * with the params string the caller supplied. onFailure and onResponse record the Call2 before
 * handing off to the parent, which lets trackError and trackSuccess add the request path to their
 * records. On failure the subclass hook notifyError runs first and trackError runs after it.
 * reportError lets subclasses raise their own errors, and it tracks first. Each method first
 * checks the static hotpatch flag; when the flag supports that method's key, the call is
 * dispatched there and the body is skipped.
 */
package app.pay.api;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import me.ele.android.network.exception.NetworkException;
import me.ele.pay.APFLog;
import me.ele.zb.common.api.model.response.ErrorResponse;

import pay.rajax.AppLog;
import net.eltaria.Call2;
import net.melsatia.ApiCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class ApiTrackingCallback<T> extends ApiCallback<T> {
    // Set at runtime by the hotpatch framework
    private static transient ISurgeon $surgeonFlag;
    /**
     * The last call seen by onFailure or onResponse. It stays null until one of them runs, and
     * while it is null the tracking records leave out the api path.
     */
    private Call2 request;
    /**
     * Opaque text that is copied into every tracking record under the params key.
     */
    private final String params;


    public ApiTrackingCallback(String params) {
        this.params = params;
    }

    @Override
    public void onFailure(Call2 call, NetworkException e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, call, e});
            return;
        }
        // Stored before anything else so that trackError below can read the request path.
        this.request = call;
        super.onFailure(call, e);
        String errorCode = String.valueOf(e.getCode());
        String errorMsg = e.getMessage();
        // The subclass is notified before the failure is tracked, which is the reverse of
        // reportError. The error code is the exception's numeric code turned into a string.
        notifyError(errorCode, errorMsg);
        trackError(errorCode, errorMsg);
    }

    @Override
    public void onResponse(Call2 call, int code, T model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, call, code, model});
            return;
        }
        this.request = call;
        super.onResponse(call, code, model);
    }



    /**
     * Final, so subclasses cannot replace error delivery and instead see failures through
     * notifyError.
     */
    @Override
    public final void deliverError(ErrorResponse errorResponse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, errorResponse});
        }
    }

    /**
     * 报错
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    protected abstract void notifyError(String errorCode, String errorMsg);

    /**
     * 报错 会先打点 然后调用 notifyError(errorCode, errorMsg);
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    protected void reportError(String errorCode, String errorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, errorCode, errorMsg});
            return;
        }
        trackError(errorCode, errorMsg);
        notifyError(errorCode, errorMsg);
    }

    /**
     * 打点 错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    protected void trackError(String errorCode, String errorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, errorCode, errorMsg});
            return;
        }
        // Both sinks get the same map: type, the optional api path, code, message, params and a
        // failure result.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "api");
        if (request != null) {
            map.put("api", request.request().getPath());
        }
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        map.put("params", params);
        map.put("result", "failure");
        APFLog.track(new APFLog.Builder("pay_sdk", "1").setExtras(map).build());
        AppLog.errorWithParams("api_trackError", map);
    }


    /**
     * 打点 正常
     */
    protected void trackSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "api");
        if (request != null) {
            map.put("api", request.request().getPath());
        }
        map.put("params", params);
        map.put("result", "success");
        APFLog.track(new APFLog.Builder("pay_sdk", "1").setExtras(map).build());
        AppLog.infoWithParams("api_trackSuccess", map);
    }

}
