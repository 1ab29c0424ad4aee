// Stand-in for the ANet network SDK: host lookups done ahead and preset sessions; the stand-in resolves at connect time.
package anet.channel.strategy;

import java.util.List;

public final class StrategyTemplate {
    private static final StrategyTemplate INSTANCE = new StrategyTemplate();

    private StrategyTemplate() {
    }

    public static StrategyTemplate getInstance() {
        return INSTANCE;
    }

    public void localDnsLookupByHost(List<String> hosts) {
    }

    public void registerPresetSession(List<String> hosts, String appKey) {
    }
}
