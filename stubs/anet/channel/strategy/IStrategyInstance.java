// Stand-in for the ANet network SDK: the connect strategies of the hosts.
package anet.channel.strategy;

import android.content.Context;

public interface IStrategyInstance {

    void initialize(Context context);
}
