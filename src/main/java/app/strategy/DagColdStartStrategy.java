/*
 * Builds the cold-start launch strategy. loadStrategy prepares AltriaXConfig, reads the cached
 * device score, creates the cold generator, logs the configured URLs and the chosen strategy, and
 * stores DAG_ALTRIAX_COLD in the static strategyKey before returning.
 */
package app.strategy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.launcher.device.Device;

import launch.AltriaXGenerators;

import app.executor.AltriaXTracker;

import config.AltriaXConfig;

import strategy.StrategyResult;

public class DagColdStartStrategy {
    private transient static  ISurgeon $surgeonFlag;
    /**
     * Null until loadStrategy has run, then always "DAG_ALTRIAX_COLD".
     */
    public static String strategyKey;

    public static StrategyResult<String> loadStrategy(@NonNull Context context) {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (StrategyResult<String>)$surgeonFlag.surgeon$dispatch("1",new Object[]{context});
        }
        AltriaXConfig.prepare();
        // The returned score is not used here.
        Device.getCachedScore();
        StrategyResult<String> result = AltriaXGenerators.createColdGenerator(context);

        logExternalUrls();

        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "DAG Strategy", null, "DAG_ALTRIAX_COLD"));

        strategyKey = "DAG_ALTRIAX_COLD";
        // A null result triggers one more createColdGenerator call, and that second result is
        // returned even if it is also null.
        return result == null ? AltriaXGenerators.createColdGenerator(context) : result;

     }

    private static void logExternalUrls() {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{});
            return;
        }
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "externalLinkUrl", null, String.valueOf(AltriaXConfig.externalLinkUrl)));
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "realUrlHost", null, String.valueOf(AltriaXConfig.realUrlHost)));
        // This entry records otherUrlHost, under the same realUrlHost label as the entry above.
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "realUrlHost", null, String.valueOf(AltriaXConfig.otherUrlHost)));
    }

}
