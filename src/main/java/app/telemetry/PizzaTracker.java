/*
 * Logs how long each sendPizza callback took and, outside debug builds and unless the hb_oblevel
 * switch turns it off, commits that duration to the AppMonitor point HBMistPizza/ResponseDuration,
 * split by urlPath and success. registerMonitor declares the point once per process before the
 * first commit. Both methods first offer their call to the $surgeonFlag dispatcher.
 */
package app.telemetry;

import androidx.annotation.RestrictTo;

import com.alibaba.analytics.AnalyticsMgr;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import app.config4.AppInfo2;

import config.ConfigReader;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PizzaTracker {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile so a registration made on one thread is seen by callers on other threads.
     */
    private static volatile boolean monitorRegistered = false;

    private static void registerMonitor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }

        // Registration waits until AnalyticsMgr.h is true; until then the flag stays false and
        // each report tries again.
        if (!monitorRegistered && AnalyticsMgr.h) {
            monitorRegistered = true;
            Measure duration = new Measure("duration");
            // Accepted range 0 to 30000, in the same unit as the duration passed to
            // reportPizzaCallback.
            duration.setRange(0.0d, 30000.0d);
            MeasureSet measureSet = MeasureSet.create().addMeasure(duration);
            DimensionSet dimensionSet = DimensionSet.create().addDimension("urlPath").addDimension("success");
            AppMonitor.register("HBMistPizza", "ResponseDuration", measureSet, dimensionSet);
        }
    }

    public static void reportPizzaCallback(String urlPath, long duration, boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{urlPath, duration, success});
            return;
        }

        KLog.d("PizzaApi", "sendPizza callback execution time: " + duration + "; urlPath: " + urlPath + "; isSuccessCallback: " + success);

        if (!AppInfo2.isDebug()) {
            // The switch defaults to true, so reporting stays on unless config sets it false.
            boolean isMonitorEnabled = ConfigReader.getBoolean("hb_oblevel", "isReportSendPizzaResponseCallbackDurationEnabled", true);
            if (!isMonitorEnabled) {
                return;
            }

            registerMonitor();

            DimensionValueSet dimensions = DimensionValueSet.create()
                    .setValue("urlPath", urlPath)
                    .setValue("success", success ? "1" : "0");

            MeasureValueSet measures = MeasureValueSet.create()
                    .setValue("duration", duration);

            AppMonitor.Stat.commit("HBMistPizza", "ResponseDuration", dimensions, measures);
        }
    }

}
