// Stand-in for the ANet network SDK: the strategy instance that prefers HTTP/3; the stand-in connects by HTTP only.
package anet.channel.strategy;

import android.content.Context;

public class AdapteeHttp3StrategyInstance implements IStrategyInstance {

    @Override
    public void initialize(Context context) {
    }
}
