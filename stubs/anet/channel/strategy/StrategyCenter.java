// Stand-in for the ANet network SDK's connection strategy center (anet.channel.strategy).
package anet.channel.strategy;

import android.content.Context;

public class StrategyCenter {

    private static final StrategyCenter INSTANCE = new StrategyCenter();

    private volatile boolean initialized;

    public static StrategyCenter getInstance() {
        return INSTANCE;
    }

    /** No strategies are fetched: every host is reached by its own address. */
    public void initialize(Context context) {
        initialized = true;
    }
}
