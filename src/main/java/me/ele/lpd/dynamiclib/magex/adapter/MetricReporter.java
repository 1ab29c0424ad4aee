/*
 * Bridges TrackingCallback to two sinks: AppMonitor, which receives registrations and every
 * trackMetrics commit, and VelveTro, which receives numeric and plain events under the fixed
 * source label "ObleVel". The filter held in the field is read through three helpers. One decides
 * sampling per monitor point or event name. The other two are switches that drop successful
 * CardRender reports, and successful ApiCalling reports for a fixed set of API names, before they
 * reach VelveTro. With no filter, everything is sampled and neither switch applies.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.text.TextUtils;

import app.callback2.TrackingCallback;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

/**
 * Forwards tracking calls to AppMonitor and VelveTro. An optional filter controls sampling and
 * suppression of successful events.
 */
public class MetricReporter implements TrackingCallback {

    /**
     * May be null; each helper below then answers as if everything is sampled and no suppression
     * is on.
     */
    private MonitorFilterStrategyAdapter filter;

    public MetricReporter(MonitorFilterStrategyAdapter filter) {
        this.filter = filter;
    }

    /**
     * Sampling decision keyed by monitor point in trackDetail and trackMetrics, and by event name
     * in trackEvent.
     */
    private boolean accept(String metricName) {
        if (filter == null) {
            return true;
        } else {
            return filter.shouldSample(metricName);
        }
    }

    /**
     * True only when a filter exists and asks to skip successful ApiCalling reports; consulted
     * only for that monitor point.
     */
    private boolean isApiCallFilterOn() {
        if (filter == null) {
            return false;
        } else {
            return filter.isIgnoreApiCallingSuccSls();
        }
    }

    /**
     * True only when a filter exists and asks to skip successful CardRender reports; consulted
     * only for that monitor point.
     */
    private boolean isCardRenderFilterOn() {
        if (filter == null) {
            return false;
        } else {
            return filter.isIgnoreCardRenderSuccSls();
        }
    }

    /**
     * Passes the lists straight through to AppMonitor; no sampling or filter applies to
     * registration.
     */
    @Override
    public void trackList(String module, String monitorPoint, List<String> measures, List<String> dimensions) {
        AppMonitor.register(module, monitorPoint, MeasureSet.create(dimensions), DimensionSet.create(measures));
    }


    /**
     * Drops the call entirely unless the monitor point is sampled. Only the levels "info",
     * "warning" and "error" reach VelveTro; any other level returns without reporting.
     */
    @Override
    public void trackDetail(String module, String monitorPoint, String logLevel, Map<String, String> measureValues, Map<String, Number> dimensionValues, Map<String, Object> otherAttributeMap) {

        // Sampling is checked before any map work, so an unsampled point returns at once.
        if (!accept(monitorPoint)) {
            return;
        }

        DimensionValueSet dimensionSet = DimensionValueSet.create();
        MeasureValueSet measureSet = MeasureValueSet.create();

        if (measureValues != null) {
            for (Map.Entry<String, String> entry : measureValues.entrySet()) {
                String value = entry.getValue();
                // Null or empty values become the literal "null", so each key keeps a non-empty
                // string.
                if (TextUtils.isEmpty(value)) {
                    value = "null";
                }
                dimensionSet.setValue(entry.getKey(), value);
            }
        }

        // attr keeps the original Number objects, nulls included, for VelveTro, while the measure
        // set gets 0 for a null; e.g. {cost=null} gives measure cost=0 and attr cost=null.
        HashMap<String, Number> attr = new HashMap<>();
        if (dimensionValues != null) {
            for (Map.Entry<String, Number> entry : dimensionValues.entrySet()) {
                measureSet.setValue(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue().doubleValue());
                attr.put(entry.getKey(), entry.getValue());
            }
        }

        APFAnswersLogLevel level;
        // logLevel must not be null, since a switch on a null String throws NullPointerException.
        switch (logLevel) {
            case "info":
                level = APFAnswersLogLevel.Info;
                break;
            case "warning":
                level = APFAnswersLogLevel.Warning;
                break;
            case "error":
                level = APFAnswersLogLevel.Error;
                break;
            default:
                return;
        }

        // Drops a CardRender report whose success value is above 0. A null map or missing success
        // entry throws inside the try and is swallowed, so the report goes on; e.g. success=1.0
        // returns, success=0 is sent.
        if ("CardRender".equals(monitorPoint) && isCardRenderFilterOn()) {
            try {
                double success = dimensionValues.get("success").doubleValue();
                if (success > 0) {
                    return;
                }
            } catch (Throwable throwable) {

            }
        }

        // Only the five listed API names are candidates; their successful calls are dropped, while
        // failures and other names still report. A missing apiName, map or success value is
        // swallowed and the event is sent.
        if ("ApiCalling".equals(monitorPoint) && isApiCallFilterOn()) {
            try {
                String apiName = measureValues.get("apiName");
                if ("getOrangeConfig".equals(apiName)
                        || "addGlobalData".equals(apiName)
                        || "getCustomData".equals(apiName)
                        || "setStorageSync".equals(apiName)
                        || "addCustomData".equals(apiName)
                        ) {

                    double success = dimensionValues.get("success").doubleValue();
                    if (success > 0) {
                        return;
                    }
                }
            } catch (Throwable throwable) {

            }
        }


        // measureValues and otherAttributeMap must be HashMap instances or null, or these casts
        // throw ClassCastException.
        if (accept(monitorPoint)) {
            VelveTro.getInstance().trackNumericEvent(
                    "ObleVel",
                    "",
                    monitorPoint,
                    attr,
                    (HashMap<String, String>) measureValues,
                    (HashMap<String, Object>) otherAttributeMap,
                    module,
                    level
            );
        }
    }

    /**
     * Always commits to AppMonitor regardless of sampling or filters. VelveTro is reached only
     * when the remote switch is on and the suppression rules pass.
     */
    @Override
    public void trackMetrics(String module, String monitorPoint, Map<String, String> measureValues,
                             Map<String, Double> dimensionValues, Map<String, Object> otherAttributeMap) {
        // Value sets are built exactly as in trackDetail, with no sampling check first.
        DimensionValueSet dimensionSet = DimensionValueSet.create();
        MeasureValueSet measureSet = MeasureValueSet.create();

        if (measureValues != null) {
            for (Map.Entry<String, String> entry : measureValues.entrySet()) {
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    value = "null";
                }
                dimensionSet.setValue(entry.getKey(), value);
            }
        }

        HashMap<String, Number> attr = new HashMap<>();
        if (dimensionValues != null) {
            for (Map.Entry<String, Double> entry : dimensionValues.entrySet()) {
                measureSet.setValue(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue().doubleValue());
                attr.put(entry.getKey(), entry.getValue());
            }
        }

        // Commit
        AppMonitor.Stat.commit(module, monitorPoint, dimensionSet, measureSet);

        // Everything below feeds VelveTro only; with the remote switch off, the AppMonitor commit
        // above is the only output.
        if (RemoteConfigAdapter.isApfReportEnabled()) {
            // Same success suppression as trackDetail, applied after the commit so AppMonitor
            // still counts successful reports.
            if ("CardRender".equals(monitorPoint) && isCardRenderFilterOn()) {
                try {
                    double success = dimensionValues.get("success").doubleValue();
                    if (success > 0) {
                        return;
                    }
                } catch (Throwable throwable) {

                }
            }

            if ("ApiCalling".equals(monitorPoint) && isApiCallFilterOn()) {
                try {
                    String apiName = measureValues.get("apiName");
                    if ("getOrangeConfig".equals(apiName)
                            || "addGlobalData".equals(apiName)
                            || "getCustomData".equals(apiName)
                            || "setStorageSync".equals(apiName)
                            || "addCustomData".equals(apiName)
                            ) {

                        double success = dimensionValues.get("success").doubleValue();
                        if (success > 0) {
                            return;
                        }
                    }
                } catch (Throwable throwable) {

                }
            }


            if (accept(monitorPoint)) {
                // An absent or empty errorCode gives Info and any non-empty value gives Error;
                // e.g. errorCode "TIMEOUT" reports at Error.
                APFAnswersLogLevel level = measureValues == null || TextUtils.isEmpty(measureValues.get("errorCode")) ? APFAnswersLogLevel.Info : APFAnswersLogLevel.Error;

                VelveTro.getInstance().trackNumericEvent(
                        "ObleVel",
                        "",
                        monitorPoint,
                        attr,
                        (HashMap<String, String>) measureValues,
                        (HashMap<String, Object>) otherAttributeMap,
                        module,
                        level
                );
            }
        }
    }

    /**
     * Only sampling by event name applies; the level is fixed at Info and value is forwarded
     * unchanged.
     */
    @Override
    public void trackEvent(String value, String event, Map<String, String> attr, Map<String, Object> otherAttr) {
        if (accept(event)) {
            VelveTro.getInstance().trackEventDetailed("ObleVel", "", event, (HashMap<String, Object>) otherAttr, (HashMap<String, String>) attr, value, APFAnswersLogLevel.Info);
        }
    }
}
