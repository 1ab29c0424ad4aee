// Stand-in for the ANet network SDK: a way to connect to a host (address and port).
package anet.channel.strategy;

public interface IConnStrategy {

    String getIp();

    int getPort();

    /** Where the address came from (local lookup, dispatch ...). */
    int getIpSource();
}
