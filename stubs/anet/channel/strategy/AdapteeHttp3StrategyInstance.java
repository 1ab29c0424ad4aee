// Stand-in for the ANet network SDK: the strategy instance that prefers HTTP/3; the stand-in connects by HTTP only.
package anet.channel.strategy;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class AdapteeHttp3StrategyInstance implements IStrategyInstance {

    @Override
    public void initialize(Context context) {
    }

    /** No strategies are fetched: every host is reached through its own lookup. */
    @Override
    public List<IConnStrategy> getConnStrategyListByHost(String host) {
        return Collections.emptyList();
    }
}
