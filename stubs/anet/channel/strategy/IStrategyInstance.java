// Stand-in for the ANet network SDK: the connect strategies of the hosts.
package anet.channel.strategy;

import android.content.Context;

import java.util.List;

public interface IStrategyInstance {

    void initialize(Context context);

    /** The known ways to connect to the host, best first. */
    List<IConnStrategy> getConnStrategyListByHost(String host);
}
