/*
 * Initializes ANet's StrategyCenter with the given context, logs that it finished, then installs a
 * DefaultAppMonitor as the AppMonitor instance.
 */
package network;

import android.content.Context;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.appmonitor.DefaultAppMonitor;
import anet.channel.strategy.StrategyCenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.log8.Logger2;

public class StrategyInitializer {

    public static void init(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        StrategyCenter.getInstance().initialize(context);
        Logger2.debug("StrategyCenterInitializer", "StrategyCenter init finish..");
        // Runs only after StrategyCenter.initialize returns, so if that call throws, the monitor
        // stays unset.
        AppMonitor.setInstance(new DefaultAppMonitor());
    }

    private static transient ISurgeon $surgeonFlag;
}
