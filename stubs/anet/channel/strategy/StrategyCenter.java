// Stand-in for the ANet network SDK: the holder of the strategy instance.
package anet.channel.strategy;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class StrategyCenter {
    /** No strategies are fetched: every host is reached through its own lookup. */
    private static volatile IStrategyInstance instance = new IStrategyInstance() {
        @Override
        public void initialize(Context context) {
        }

        @Override
        public List<IConnStrategy> getConnStrategyListByHost(String host) {
            return Collections.emptyList();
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
