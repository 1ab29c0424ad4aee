/*
 * Records the outcome of one third-party payment attempt to two sinks: an APFLog event built under
 * "pay_sdk" and an AppLog entry. Both sinks get the same map of extras. Each method first checks
 * whether the instrumentation hook claims its id, and if so passes the arguments to the hook and
 * skips its own body.
 */
package pay2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import me.ele.pay.APFLog;

import pay.rajax.AppLog;

public class ThirdPartyPayTracker {
    // Hotfix hook, looked up by name by the instrumentation
    private static transient ISurgeon $surgeonFlag;

    public ThirdPartyPayTracker() {
    }

    /**
     * The failure map is the only one with an "error_msg" key, and it is logged at error level.
     * Callers in WeixinPayApi pass either the raw parameter string or the pay URL as params.
     */
    public static void reportFailure(String payMethodName, String params, String error) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{payMethodName, params, error});
        } else {
            HashMap<String, Object> monitorParams = new HashMap<>();
            monitorParams.put("type", "third_party");
            monitorParams.put("pay_method", payMethodName);
            monitorParams.put("pay_info", params);
            monitorParams.put("error_msg", error);
            monitorParams.put("result", "failure");
            APFLog.track((new APFLog.Builder("pay_sdk", "1")).setExtras(monitorParams).build());
            AppLog.errorWithParams("third_party_trackFail", monitorParams);
        }
    }

    /**
     * The success map has no "error_msg" key and is logged at info level. Its keys are inserted in
     * a different order than in reportFailure, which does not matter for a HashMap.
     */
    public static void reportSuccess(String payMethodName, String params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{payMethodName, params});
        } else {
            HashMap<String, Object> monitorParams = new HashMap<>();
            monitorParams.put("pay_method", payMethodName);
            monitorParams.put("pay_info", params);
            monitorParams.put("type", "third_party");
            monitorParams.put("result", "success");
            APFLog.track((new APFLog.Builder("pay_sdk", "1")).setExtras(monitorParams).build());
            AppLog.infoWithParams("third_party_trackSuccess", monitorParams);
        }
    }
}
