/*
 * Receives monitor callbacks from the Mist SDK and turns runtime errors into a numeric "fail"
 * event with a string map of error details, sent through VelveTro. monitor filters by type and
 * catches exceptions from reporting, so they are logged rather than thrown back to the SDK.
 * reportMistError checks the required keys, applies the name allow-list and builds the payload.
 * The allow-list is read lazily from config by shouldReportError and cached in errorReportNames
 * for the life of the reporter.
 */
package me.ele.lpd.dynamiclib.config;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorrezo.android.mist.api.Config;
import com.socks.library.KLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import config.ConfigReader;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

/**
 * Forwards only "mist_runtime_error" monitor events to VelveTro. An error is sent only if its
 * name is on a list read from remote config, or if it is forced.
 */
public class MistMonitorReporter implements Config.Monitor2 {


    /**
     * Cached allow-list of error names; null means not loaded yet. Once parsed it is kept, so
     * config changes after the first check are not seen by this instance.
     */
    private JSONArray errorReportNames;


    public MistMonitorReporter() {
        errorReportNames = null;
    }

    @Override
    public void monitor(String monitorType, String templateUrl, Object data, Map info, String... args) {
        if (TextUtils.equals("mist_runtime_error", monitorType)) {
            try {
                reportMistError(monitorType, templateUrl, data, info, args);
                // Runs after reportMistError returns, including its early returns, so this line is
                // also logged for events that were dropped or ignored.
                Log.d("ObleVel.MistMonitor", "report mist error: "
                        + " type=" + monitorType
                        + " biz=" + templateUrl
                        + " window=" + data
                        + " params=" + JSON.toJSONString(info)
                        + " args=" + Arrays.deepToString(args));
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("ObleVel.MistMonitor", "上报异常：" + e.getMessage());
            }
        }

    }

    private void reportMistError(String type, String biz, Object data, Map params, String[] args) {
        if (params == null || params.isEmpty()) {
            return;
        }

        // Both values are cast to String; a value of another type throws ClassCastException, which
        // monitor catches and logs.
        String errType = (String) params.get("err_type");
        String errName = (String) params.get("err_name");
        if (TextUtils.isEmpty(errType) || TextUtils.isEmpty(errName)) {
            KLog.e("ObleVel.MistMonitor", "monitor info incorrect.");
            return;
        }
        // Only a Boolean true forces the report; a string "true" does not. Because of
        // short-circuiting, a forced event never triggers the config lookup.
        if (!Boolean.TRUE.equals(params.get("force_report")) && !shouldReportError(errName)) {
            KLog.d("ObleVel.MistMonitor", "MIST.Monitor", "mist runtime error ignored:" + errName
                    + " params=" + JSON.toJSONString(params)
                    + " args=" + Arrays.deepToString(args));
            return;
        }
        // Copies params so the extra keys below are not written into the caller's map. For args
        // {"a","b","c","d"} the payload gets param1=a, param2=b, param3=c and drops "d".
        HashMap<String, String> exception = new HashMap<>(params);
        exception.put("window", String.valueOf(data));
        if (args != null && args.length > 0) {
            // at most the first three arguments are reported
            for (int i = 0, n = Math.min(args.length, 3); i < n; ++i) {
                exception.put("param" + (i + 1), args[i]);
            }
        }
        HashMap<String, Number> detail = new HashMap<>();
        // Each reported error counts as a single failure.
        detail.put("fail", 1.0);
        VelveTro.getInstance().trackNumericEvent("MIST", "", type, detail, exception, null, "MIST", APFAnswersLogLevel.Error);
    }

    private boolean shouldReportError(String errName) {
        try {
            if (null == errorReportNames) {
                // The "[]" default yields an empty list when the key is absent, so no unforced
                // error is reported. A null parse result leaves the field null, and the read is
                // retried on the next call.
                errorReportNames = JSON.parseArray(ConfigReader.getString("hb_oblevel", "error_report_names", "[]"));
            }

            // contains uses equals, so names must match exactly, including case.
            return errorReportNames == null ? false : errorReportNames.contains(errName);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("ObleVel.MistMonitor", "getReportErrorNames exception: " + e.getMessage());
            return false;
        }
    }


}
