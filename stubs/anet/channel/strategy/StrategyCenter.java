// Stand-in for the ANet network SDK: the holder of the strategy instance.
package anet.channel.strategy;

import android.content.Context;

public final class StrategyCenter {
    private static volatile IStrategyInstance instance = new IStrategyInstance() {
        @Override
        public void initialize(Context context) {
        }
    };

    private StrategyCenter() {
    }

    public static IStrategyInstance getInstance() {
        return instance;
    }

    public static void setInstance(IStrategyInstance value) {
        instance = value;
    }
}
